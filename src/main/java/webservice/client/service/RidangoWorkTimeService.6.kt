package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.nullable

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

// Suspend calls that post a Jira work-time action to the server and read back the table.
class RidangoWorkTimeService {

    /**
     * Must be assigned before any call; reading a lateinit property while it is unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webUtilsService: WebUtilsService

    /**
     * Sends the table to the play-state endpoint and returns the table from the server's result,
     * or null.
     */
    suspend fun ridangoWorkTimeActionWorkIssueToPlayState(
        postBodyData: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        webUtilsService.run {
            val url: String = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionWorkIssueToPlayState")
            // A null input is sent as an empty string rather than the JSON literal null, so the
            // request still goes out with no body.
            val postBody: String = postBodyData?.let { data: RidangoWorkJiraTable ->
                Json.encodeToString(RidangoWorkJiraTable.serializer(), data)
            } ?: ""

            // url(url) here is the web utils' url, applied to this service's url
            val response = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                // The authorization value comes from webUtilsService and is sent unchanged on
                // every call.
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }

            // Read once, before the status branch, so the same text serves both decoding and the
            // thrown error message.
            val responseText: String = response.bodyAsText()
            // Only a 200 status is decoded as a result. Every other status prints diagnostics and
            // throws, so callers never get a null for an HTTP failure.
            when (response.status.value) {
                200 -> {
                    // Both the wrapper and its inner table are nullable, so the JSON literal null
                    // at either level decodes without throwing and ends up as a null return.
                    val result:
                            WebServiceResult<RidangoWorkJiraTable?>? = json().decodeFromString(
                        WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable, responseText)

                    // Runs before the table is returned, so whatever checkResponse rejects never
                    // reaches the caller.
                    checkResponse(result)
                    return result?.result
                }
                else -> {
                    println("Response code: ${response.status.value}")
                    println("Body: ${responseText}")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    // The exception message is the raw response body, which may be empty.
                    throw Exception(responseText)
                }
            }
        }
    }

    /**
     * Same request and error handling as the play-state call, but against the pause-state
     * endpoint.
     */
    suspend fun ridangoWorkTimeActionWorkIssueToPauseState(
        postBodyData: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        webUtilsService.run {
            val url: String = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionWorkIssueToPauseState")
            val postBody: String = postBodyData?.let { data: RidangoWorkJiraTable ->
                Json.encodeToString(RidangoWorkJiraTable.serializer(), data)
            } ?: ""

            val response = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }

            val responseText: String = response.bodyAsText()
            when (response.status.value) {
                200 -> {
                    val result:
                            WebServiceResult<RidangoWorkJiraTable?>? = json().decodeFromString(
                        WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable, responseText)

                    checkResponse(result)
                    return result?.result
                }
                else -> {
                    println("Response code: ${response.status.value}")
                    println("Body: ${responseText}")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseText)
                }
            }
        }
    }

    /**
     * Same request and error handling as the play-state call, but against the endpoint that sets
     * work seconds.
     */
    suspend fun ridangoWorkTimeActionWorkIssueSetWorkSeconds(
        postBodyData: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        webUtilsService.run {
            val url: String = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionWorkIssueSetWorkSeconds")
            val postBody: String = postBodyData?.let { data: RidangoWorkJiraTable ->
                Json.encodeToString(RidangoWorkJiraTable.serializer(), data)
            } ?: ""

            val response = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }

            val responseText: String = response.bodyAsText()
            when (response.status.value) {
                200 -> {
                    val result:
                            WebServiceResult<RidangoWorkJiraTable?>? = json().decodeFromString(
                        WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable, responseText)

                    checkResponse(result)
                    return result?.result
                }
                else -> {
                    println("Response code: ${response.status.value}")
                    println("Body: ${responseText}")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseText)
                }
            }
        }
    }

}
