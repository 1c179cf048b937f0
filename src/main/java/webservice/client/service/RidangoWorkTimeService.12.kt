package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

// Suspending calls that post a JSON body to a work-time endpoint, read the text reply and
// return the decoded result.
class RidangoWorkTimeService(private val webUtilsService: WebUtilsService) {
    /**
     * A null argument is sent as an empty body, not as the JSON literal null, so the server
     * receives no payload at all.
     */
    suspend fun ridangoWorkTimeActionPasswordResetCheckConfirmationCode(objForSend: RidangoUserTable?): RidangoUserTable? =
        webUtilsService.let { executor ->
            val jsonBody = objForSend?.let { Json.encodeToString(RidangoUserTable.serializer(), it) } ?: ""

            val urlString = url("/ridangoWorkTimeActionPasswordResetCheckConfirmationCode")
            val response = executor.client.request {
                url(executor.url(urlString))
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, executor.authorization)

                method = HttpMethod.Post
                setBody(jsonBody)
            }
            response.let {
                // The body is read before the status check so both branches can use it. The
                // response body can be consumed only once.
                val responseBodyString = it.bodyAsText()

                // Only exactly 200 counts as success. Any other status, including other 2xx codes,
                // goes to the error branch.
                if (it.status.value == 200) {
                    // Both the wrapper and its payload are decoded as nullable. A reply of the
                    // JSON literal null yields null, and a wrapper with a null result also yields
                    // null. checkResponse runs on the wrapper before the result is taken, even
                    // when the wrapper is null.
                    executor.json().decodeFromString(
                        WebServiceResult.serializer(
                            RidangoUserTable.serializer().nullable
                        ).nullable,
                        responseBodyString
                    ).also { result -> executor.checkResponse(result) }?.result
                } else {
                    println("Response code: ${it.status.value}")
                    println("Body: $responseBodyString")
                    println("Url: ${executor.url(urlString)}")
                    println("Post body: $jsonBody")
                    // The raw response text becomes the exception message, so callers see the
                    // server's own error body rather than the status code.
                    throw Exception(responseBodyString)
                }
            }
        }

    /**
     * Same request and decoding flow as the confirmation-code check, sent to a different endpoint.
     * A null argument again posts an empty body.
     */
    suspend fun ridangoWorkTimeActionConfirmAccountEmail(objForSend: RidangoUserTable?): RidangoUserTable? =
        webUtilsService.let { executor ->
            val jsonBody = objForSend?.let { Json.encodeToString(RidangoUserTable.serializer(), it) } ?: ""

            val urlString = url("/ridangoWorkTimeActionConfirmAccountEmail")
            val response = executor.client.request {
                url(executor.url(urlString))
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, executor.authorization)

                method = HttpMethod.Post
                setBody(jsonBody)
            }
            response.let {
                val responseBodyString = it.bodyAsText()

                if (it.status.value == 200) {
                    executor.json().decodeFromString(
                        WebServiceResult.serializer(
                            RidangoUserTable.serializer().nullable
                        ).nullable,
                        responseBodyString
                    ).also { result -> executor.checkResponse(result) }?.result
                } else {
                    println("Response code: ${it.status.value}")
                    println("Body: $responseBodyString")
                    println("Url: ${executor.url(urlString)}")
                    println("Post body: $jsonBody")
                    throw Exception(responseBodyString)
                }
            }
        }

    /**
     * Same flow, but it sends and decodes RidangoUserExternalAccountTable instead of
     * RidangoUserTable. Both the serializer used for the body and the one used for the reply must
     * change together.
     */
    suspend fun ridangoWorkTimeActionSendBambooHrConfirmationCode(objForSend: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? =
        webUtilsService.let { executor ->
            val jsonBody = objForSend?.let { Json.encodeToString(RidangoUserExternalAccountTable.serializer(), it) } ?: ""

            val urlString = url("/ridangoWorkTimeActionSendBambooHrConfirmationCode")
            val response = executor.client.request {
                url(executor.url(urlString))
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, executor.authorization)

                method = HttpMethod.Post
                setBody(jsonBody)
            }
            response.let {
                val responseBodyString = it.bodyAsText()

                if (it.status.value == 200) {
                    executor.json().decodeFromString(
                        WebServiceResult.serializer(
                            RidangoUserExternalAccountTable.serializer().nullable
                        ).nullable,
                        responseBodyString
                    ).also { result -> executor.checkResponse(result) }?.result
                } else {
                    println("Response code: ${it.status.value}")
                    println("Body: $responseBodyString")
                    println("Url: ${executor.url(urlString)}")
                    println("Post body: $jsonBody")
                    throw Exception(responseBodyString)
                }
            }
        }
}
