/*
 * Sends JSON POST requests for task records to a remote controller and returns the decoded
 * results. Each method takes one record or filter, serializes it, and posts it with the
 * authorization value from the shared WebUtilsService. On status 200 the method decodes a
 * WebServiceResult wrapper and passes it to checkResponse before returning its result. Any other
 * status prints diagnostics and throws. The methods keep no state between calls, so they may be
 * called in any order.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * The injected webUtilsService supplies the HTTP client, the authorization header value, the
 * json() decoder and checkResponse, all used inside its apply blocks.
 */
class RidangoTaskService(
    var webUtilsService: WebUtilsService,
) {

    /**
     * Prefix that url() puts before every endpoint path.
     */
    private var controllerName = "RidangoTaskController"

    /**
     * Joins the prefix and the path with no separator, so the path argument has to bring its own
     * leading slash.
     */
    fun url(url: String): String =
        "${controllerName}$url"

    /**
     * Posts a record to the add endpoint and returns the record decoded from the response's result
     * field, which may be null.
     */
    suspend fun ridangoTaskTableAdd(obj: RidangoTaskTable?): RidangoTaskTable? {
        val serviceUrlName = url("/ridangoTaskTableAdd")
        webUtilsService.apply {
            // A null argument is sent as an empty body rather than as the JSON literal null.
            val json = if (obj == null) "" else Json.encodeToString(obj)
            val response = client.post(url(serviceUrlName)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(json)
            }
            val bodyText = response.bodyAsText()
            // Only exactly 200 counts as success, so any other code, including other 2xx codes,
            // takes the throwing branch.
            if (response.status.value == 200) {
                // The wrapper is decoded as nullable, so a body of null yields a null receiver
                // here and the method returns null.
                json().decodeFromString<WebServiceResult<RidangoTaskTable?>?>(bodyText).apply {
                    checkResponse(this)
                    // This return leaves ridangoTaskTableAdd itself, not just the apply lambda,
                    // because apply is inline.
                    return this?.result
                }
            } else {
                // These lines print the status, the response body, the same URL string passed to
                // post, and the request body to standard output before the failure is raised.
                println("Response code: ${response.status.value}")
                println("Body: $bodyText")
                println("Url: ${url(serviceUrlName)}")
                println("Post body: $json")
                // The raw response text becomes the exception message, so callers receive the
                // server's error body as the message.
                throw Exception(bodyText)
            }
        }
    }

    /**
     * Follows the same request, decode and error path as the add call, but against the update
     * endpoint.
     */
    suspend fun ridangoTaskTableUpdate(obj: RidangoTaskTable?): RidangoTaskTable? {
        val serviceUrlName = url("/ridangoTaskTableUpdate")
        webUtilsService.apply {
            val json = if (obj == null) "" else Json.encodeToString(obj)
            val response = client.post(url(serviceUrlName)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(json)
            }
            val bodyText = response.bodyAsText()
            if (response.status.value == 200) {
                json().decodeFromString<WebServiceResult<RidangoTaskTable?>?>(bodyText).apply {
                    checkResponse(this)
                    return this?.result
                }
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $bodyText")
                println("Url: ${url(serviceUrlName)}")
                println("Post body: $json")
                throw Exception(bodyText)
            }
        }
    }

    /**
     * Follows the same request, decode and error path as the add call, but against the remove
     * endpoint.
     */
    suspend fun ridangoTaskTableRemove(obj: RidangoTaskTable?): RidangoTaskTable? {
        val serviceUrlName = url("/ridangoTaskTableRemove")
        webUtilsService.apply {
            val json = if (obj == null) "" else Json.encodeToString(obj)
            val response = client.post(url(serviceUrlName)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(json)
            }
            val bodyText = response.bodyAsText()
            if (response.status.value == 200) {
                json().decodeFromString<WebServiceResult<RidangoTaskTable?>?>(bodyText).apply {
                    checkResponse(this)
                    return this?.result
                }
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $bodyText")
                println("Url: ${url(serviceUrlName)}")
                println("Post body: $json")
                throw Exception(bodyText)
            }
        }
    }

    /**
     * Sends the filter rather than a record and expects a list in the result field.
     */
    suspend fun ridangoTaskTableGetAll(filter: RidangoTaskFilter?): List<RidangoTaskTable>? {
        val serviceUrlName = url("/ridangoTaskTableGetAll")
        webUtilsService.apply {
            val json = if (filter == null) "" else Json.encodeToString(filter)
            val response = client.post(url(serviceUrlName)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(json)
            }
            val bodyText = response.bodyAsText()
            if (response.status.value == 200) {
                json().decodeFromString<WebServiceResult<List<RidangoTaskTable>>?>(bodyText).apply {
                    checkResponse(this)
                    // A null wrapper or a null result gives an empty list, so on the success path
                    // this method never returns null, despite its nullable return type.
                    return this?.result ?: listOf()
                }
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $bodyText")
                println("Url: ${url(serviceUrlName)}")
                println("Post body: $json")
                throw Exception(bodyText)
            }
        }
    }

    /**
     * Posts a filter to the create endpoint and decodes a single, possibly null, record from the
     * result field.
     */
    suspend fun ridangoTaskTableCreate(filter: RidangoTaskFilter?): RidangoTaskTable? {
        val serviceUrlName = url("/ridangoTaskTableCreate")
        webUtilsService.apply {
            val json = if (filter == null) "" else Json.encodeToString(filter)
            val response = client.post(url(serviceUrlName)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(json)
            }
            val bodyText = response.bodyAsText()
            if (response.status.value == 200) {
                json().decodeFromString<WebServiceResult<RidangoTaskTable?>?>(bodyText).apply {
                    checkResponse(this)
                    return this?.result
                }
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $bodyText")
                println("Url: ${url(serviceUrlName)}")
                println("Post body: $json")
                throw Exception(bodyText)
            }
        }
    }

}
