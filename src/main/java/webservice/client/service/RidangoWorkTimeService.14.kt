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

class RidangoWorkTimeService {

    /**
     * Must be assigned before any call, or access throws `UninitializedPropertyAccessException`.
     */
    lateinit var webUtilsService: WebUtilsService

    suspend fun ridangoWorkTimeTableGetAll(filter: RidangoWorkTimeFilter?): List<RidangoWorkTimeTable> {
        with(webUtilsService) {
            val url = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableGetAll")
            // A null filter is sent as an empty body, not as the JSON literal `null`. The header
            // still declares JSON.
            val postBody = if (filter == null) "" else Json.encodeToString(filter)
            val responseData = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }
            val responseBody = responseData.bodyAsText()
            return when (responseData.status.value) {
                200 -> {
                    val data = webUtilsService.json()
                        .decodeFromString<WebServiceResult<List<RidangoWorkTimeTable>>?>(responseBody)
                    // `checkResponse` runs on a 200 response before any result is read. It
                    // receives `data` even when `data` is null.
                    webUtilsService.checkResponse(data)
                    // Returns an empty list, never null, when the envelope or its result is null.
                    data?.result ?: listOf()
                }
                else -> {
                    // Any non-200 status prints the status, body, URL and request body, then
                    // throws with the raw body as the message. No status other than 200 is treated
                    // as success.
                    println("Response code: ${responseData.status.value}")
                    println("Body: $responseBody")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseBody)
                }
            }
        }
    }

    suspend fun ridangoWorkTimeTableCreate(filter: RidangoWorkTimeFilter?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val url = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableCreate")
            val postBody = if (filter == null) "" else Json.encodeToString(filter)
            val responseData = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }
            val responseBody = responseData.bodyAsText()
            return when (responseData.status.value) {
                200 -> {
                    val data = webUtilsService.json()
                        .decodeFromString<WebServiceResult<RidangoWorkTimeTable?>?>(responseBody)
                    webUtilsService.checkResponse(data)
                    // Null is returned both when the envelope is null and when it has no result.
                    // Callers cannot tell these cases apart.
                    data?.result
                }
                else -> {
                    println("Response code: ${responseData.status.value}")
                    println("Body: $responseBody")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseBody)
                }
            }
        }
    }

    suspend fun ridangoWorkTimeTableRemove(obj: RidangoWorkTimeTable?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val url = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableRemove")
            // The whole object is posted as JSON. A null object becomes an empty body.
            val postBody = if (obj == null) "" else Json.encodeToString(obj)
            val responseData = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }
            val responseBody = responseData.bodyAsText()
            return when (responseData.status.value) {
                200 -> {
                    val data = webUtilsService.json()
                        .decodeFromString<WebServiceResult<RidangoWorkTimeTable?>?>(responseBody)
                    webUtilsService.checkResponse(data)
                    data?.result
                }
                else -> {
                    println("Response code: ${responseData.status.value}")
                    println("Body: $responseBody")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseBody)
                }
            }
        }
    }
}
