package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * Client for three work-time actions; each posts JSON to its own path and expects a
 * WebServiceResult wrapping a RidangoWorkJiraTable on status 200.
 */
class RidangoWorkTimeService {
    /**
     * Must be assigned before any call; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webUtilsService: WebUtilsService

    suspend fun ridangoWorkTimeActionPublishUserWorkToJira(postBody: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        val url = url("/ridangoWorkTimeActionPublishUserWorkToJira")
        // A null postBody is still posted, with an empty body rather than the JSON literal null.
        var postBodyText = ""
        if (postBody != null) {
            postBodyText = Json.encodeToString(
                RidangoWorkJiraTable.serializer(),
                postBody
            )
        }
        val response = webUtilsService.client.post {
            this.url(webUtilsService.url(url))
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(postBodyText)
        }
        val responseText = response.bodyAsText()
        var result2: RidangoWorkJiraTable? = null

        // Only exactly 200 counts as success; any other code, including other 2xx codes, goes to
        // the error branch and throws.
        if (response.status.value == HttpStatusCode.OK.value) {
            // Both the wrapper and its result are nullable, so a body of null or a wrapper without
            // a result decodes without error and yields null.
            val result =
                webUtilsService.json().decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable, responseText
                )
            // Runs before the result is read, so any failure it reports takes effect before a
            // value is returned.
            webUtilsService.checkResponse(result)
            result?.let {
                result2 = result.result
            }
            return result2
        } else {
            // The request is logged in full before throwing, including the posted JSON; the
            // exception message is only the response body.
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBodyText")
            throw Exception(responseText)
        }
    }

    suspend fun ridangoWorkTimeActionStartUserWorkJiraTime(postBody: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        val url = url("/ridangoWorkTimeActionStartUserWorkJiraTime")
        // Same empty-body rule as the publish call when postBody is null.
        var postBodyText = ""
        if (postBody != null) {
            postBodyText = Json.encodeToString(
                RidangoWorkJiraTable.serializer(),
                postBody
            )
        }
        val response = webUtilsService.client.post {
            this.url(webUtilsService.url(url))
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(postBodyText)
        }
        val responseText = response.bodyAsText()
        var result2: RidangoWorkJiraTable? = null

        // Same status rule as the publish call: anything but 200 throws with the response body as
        // message.
        if (response.status.value == HttpStatusCode.OK.value) {
            val result =
                webUtilsService.json().decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable, responseText
                )
            webUtilsService.checkResponse(result)
            result?.let {
                result2 = result.result
            }
            return result2
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBodyText")
            throw Exception(responseText)
        }
    }

    /**
     * Takes an issue table but returns a work table, so the request and response serializers
     * differ here.
     */
    suspend fun ridangoWorkTimeActionAddNewWorkIssueByIssueKey(postBody: RidangoJiraIssueTable?): RidangoWorkJiraTable? {
        val url = url("/ridangoWorkTimeActionAddNewWorkIssueByIssueKey")
        var postBodyText = ""
        if (postBody != null) {
            postBodyText = Json.encodeToString(
                RidangoJiraIssueTable.serializer(),
                postBody
            )
        }
        val response = webUtilsService.client.post {
            this.url(webUtilsService.url(url))
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(postBodyText)
        }
        val responseText = response.bodyAsText()
        var result2: RidangoWorkJiraTable? = null

        // Same status rule as the other calls: anything but 200 throws with the response body as
        // message.
        if (response.status.value == HttpStatusCode.OK.value) {
            val result =
                webUtilsService.json().decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable, responseText
                )
            webUtilsService.checkResponse(result)
            result?.let {
                result2 = result.result
            }
            return result2
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBodyText")
            throw Exception(responseText)
        }
    }
}
