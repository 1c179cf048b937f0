package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

// Each call posts the given object as JSON and returns the result unwrapped from the
// server's WebServiceResult; a status other than 200 is logged and thrown as an Exception.
class RidangoWorkTimeService(
    private var webUtilsService: WebUtilsService,
) {

    /**
     * Sends a null obj as an empty body, not as the JSON literal null, so the server has to accept
     * an empty POST.
     */
    suspend fun ridangoWorkTimeActionCreateUserAccount(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionCreateUserAccount")
        // Encodes with the default Json while the response is decoded with webUtilsService.json(),
        // so the two may use different settings.
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            // Sets Content-Type both through contentType() and as a raw header; both carry the
            // same application/json value.
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        // Only exactly 200 counts as success; any other status, including other 2xx codes, takes
        // the throwing branch.
        if (response.status.value == 200) {
            // The serializer is nullable at both levels, so a JSON null body decodes to a null
            // result, and so does a null result field.
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                responseBody
            )
            // Runs before the value is unwrapped, so anything checkResponse rejects is never
            // returned.
            webUtilsService.checkResponse(result)
            // Returns null when either the whole response or its result field is null; callers
            // cannot tell these two cases apart.
            return result?.result
        } else {
            // Prints the request body with the error, so anything in obj ends up on standard
            // output.
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body}")
            // The exception message is the raw response body, with no status code attached.
            throw Exception(responseBody)
        }
    }

    suspend fun ridangoWorkTimeActionCheckUserLogin(obj: RidangoUserApiKeyTable?): RidangoUserApiKeyTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionCheckUserLogin")
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserApiKeyTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoUserApiKeyTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    suspend fun ridangoWorkTimeActionConfirmUser(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionConfirmUser")
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

}
