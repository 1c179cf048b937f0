package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * Suspending calls that post JSON to the ridango work-time actions and decode
 * the wrapped app build and user results.
 */
class RidangoWorkTimeService {

    /**
     * Must be assigned before any call, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webUtilsService: WebUtilsService

    suspend fun ridangoWorkTimeActionAddAppBuild(obj: RidangoAppBuildTable?): RidangoAppBuildTable? {
        val url = url("/ridangoWorkTimeActionAddAppBuild")
        // A null argument posts an empty body rather than the JSON text null.
        val body = if(obj == null) {
            ""
        } else {
            // Encoding uses the default Json instance, while decoding uses webUtilsService.json(),
            // so their settings may differ.
            Json.encodeToString(obj)
        }
        val response = with(webUtilsService) {
            client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json)
                header(HttpHeaders.Authorization, authorization)
                setBody(body)
            }
        }
        val responseBodyAsText = response.bodyAsText()
        // Only status 200 is decoded; any other code, including other 2xx codes, goes to the error
        // branch.
        if(response.status.value == 200) {
            // Both the wrapper and its result are nullable, so a literal null body or a null
            // result field returns null instead of failing to decode.
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, responseBodyAsText)
            // Runs on the decoded wrapper before its result is returned, so whatever it rejects
            // never reaches the caller.
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            // Prints the status, raw reply, resolved URL and posted body, then throws with the
            // reply text as the message.
            println("Response code: ${response.status.value}")
            println("Body: $responseBodyAsText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $body")
            throw Exception(responseBodyAsText)
        }
    }

    suspend fun ridangoWorkTimeActionLastAppBuild(): RidangoAppBuildTable? {
        val url = url("/ridangoWorkTimeActionLastAppBuild")
        // This action takes no input, so the body is always empty.
        val body = ""
        val response = with(webUtilsService) {
            client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json)
                header(HttpHeaders.Authorization, authorization)
                setBody(body)
            }
        }
        val responseBodyAsText = response.bodyAsText()
        if(response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, responseBodyAsText)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBodyAsText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $body")
            throw Exception(responseBodyAsText)
        }
    }

    suspend fun ridangoWorkTimeActionPasswordRecoverSendEmail(obj: RidangoUserTable?): RidangoUserTable? {
        val url = url("/ridangoWorkTimeActionPasswordRecoverSendEmail")
        // As with the app build call, a null user posts an empty body.
        val body = if(obj == null) {
            ""
        } else {
            Json.encodeToString(obj)
        }
        val response = with(webUtilsService) {
            client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json)
                header(HttpHeaders.Authorization, authorization)
                setBody(body)
            }
        }
        val responseBodyAsText = response.bodyAsText()
        if(response.status.value == 200) {
            // Same nullable wrapper decoding as the app build calls, here with the user
            // serializer.
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable, responseBodyAsText)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBodyAsText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $body")
            throw Exception(responseBodyAsText)
        }
    }

}
