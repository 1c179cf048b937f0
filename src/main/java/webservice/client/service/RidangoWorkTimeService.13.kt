package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

// Each call posts its table as JSON to an endpoint and decodes the wrapped result.
public class RidangoWorkTimeService {
    /**
     * Must be assigned before any call, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webUtilsService: WebUtilsService

    public suspend fun ridangoWorkTimeActionCheckBambooHrConfirmationCode(obj: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? {
        with(webUtilsService) {
            val postUrl = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionCheckBambooHrConfirmationCode")

            // A null argument is sent as an empty body, not as the JSON text null.
            val postBody = if (obj == null) "" else Json.encodeToString(RidangoUserExternalAccountTable.serializer(), obj)
            val response = client.post {
                url(this@with.url(postUrl))
                contentType(ContentType.Application.Json)
                header(
                    HttpHeaders.ContentType, ContentType.Application.Json
                )
                header(
                    HttpHeaders.Authorization,
                    authorization
                )
                setBody(postBody)
            }
            // The body is read before the status check so that it can go into the error output and
            // the exception.
            val httpBody = response.bodyAsText()

            // Only exactly 200 counts as success, so any other status, other 2xx codes included,
            // throws with the response body as the message.
            if (response.status.value != 200) {
                println("Response code: ${response.status.value}")
                println("Body: $httpBody")
                println("Url: ${url(postUrl)}")
                println("Post body: $postBody")
                throw Exception(httpBody)
            }
            // Both the wrapper and its result are decoded as nullable, so a literal null body or a
            // null result ends in a null return instead of an exception.
            val result = json().decodeFromString(WebServiceResult.serializer(RidangoUserExternalAccountTable.serializer().nullable).nullable, httpBody)

            // Runs on the decoded wrapper before its result is returned.
            checkResponse(result)
            return result?.result
        }
    }

    public suspend fun ridangoWorkTimeTableAdd(obj: RidangoWorkTimeTable?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val postUrl = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableAdd")

            // A null argument is sent as an empty body, not as the JSON text null.
            val postBody = if (obj == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), obj)
            val response = client.post {
                url(this@with.url(postUrl))
                contentType(ContentType.Application.Json)
                header(
                    HttpHeaders.ContentType, ContentType.Application.Json
                )
                header(
                    HttpHeaders.Authorization,
                    authorization
                )
                setBody(postBody)
            }
            val httpBody = response.bodyAsText()

            // Any status other than 200 throws, with the response body as the message.
            if (response.status.value != 200) {
                println("Response code: ${response.status.value}")
                println("Body: $httpBody")
                println("Url: ${url(postUrl)}")
                println("Post body: $postBody")
                throw Exception(httpBody)
            }
            // A null wrapper or null result both give a null return.
            val result = json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, httpBody)

            checkResponse(result)
            return result?.result
        }
    }

    public suspend fun ridangoWorkTimeTableUpdate(obj: RidangoWorkTimeTable?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val postUrl = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableUpdate")

            // A null argument is sent as an empty body, not as the JSON text null.
            val postBody = if (obj == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), obj)
            val response = client.post {
                url(this@with.url(postUrl))
                contentType(ContentType.Application.Json)
                header(
                    HttpHeaders.ContentType, ContentType.Application.Json
                )
                header(
                    HttpHeaders.Authorization,
                    authorization
                )
                setBody(postBody)
            }
            val httpBody = response.bodyAsText()

            // Any status other than 200 throws, with the response body as the message.
            if (response.status.value != 200) {
                println("Response code: ${response.status.value}")
                println("Body: $httpBody")
                println("Url: ${url(postUrl)}")
                println("Post body: $postBody")
                throw Exception(httpBody)
            }
            // A null wrapper or null result both give a null return.
            val result = json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, httpBody)

            checkResponse(result)
            return result?.result
        }
    }

}
