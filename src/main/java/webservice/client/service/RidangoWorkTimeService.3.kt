package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * Suspend web-service calls that post to the Ridango work-time endpoints and decode their responses.
 */
class RidangoWorkTimeService(
    private val webUtilsService: WebUtilsService
) {
    /**
     * Posts an empty body and returns the account list; a 200 whose JSON decodes to null or has a
     * null result yields an empty list, any other status throws.
     */
    suspend fun ridangoWorkTimeActionGetUserExternalAccounts(): List<RidangoUserExternalAccountTable> {
        // path is built with the request builder's url function, so it is not a String; it is only
        // passed on to webUtilsService.url and printed.
        val path = url("/ridangoWorkTimeActionGetUserExternalAccounts")
        val postBody = ""

        val response = webUtilsService.client.post {
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            // Sets Content-Type as a raw header as well as through contentType, so the request
            // carries the JSON type both ways.
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }

        val responseBody = response.bodyAsText()
        // Only exactly 200 counts as success; other 2xx codes go to the throwing branch.
        return if (response.status.value == 200) {
            webUtilsService.json().let { json ->
                json.serializersModule
                json.decodeFromString(
                    WebServiceResult.serializer(
                        ListSerializer(RidangoUserExternalAccountTable.serializer())
                    ).nullable,
                    responseBody
                )
            }.also { webUtilsService.checkResponse(it) }?.result ?: listOf()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            // The exception message is the raw response body, after the status, body, url and post
            // body have been printed to stdout.
            throw Exception(responseBody)
        }
    }

    suspend fun ridangoWorkTimeActionGetUserWorkJiraList(ridangoWorkJiraTable: RidangoWorkJiraTable?): List<RidangoWorkJiraTable> {
        val path = url("/ridangoWorkTimeActionGetUserWorkJiraList")
        // A null filter sends an empty string rather than JSON null, while postBody is typed
        // nullable but never holds null.
        val postBody: String? = if (ridangoWorkJiraTable == null) "" else Json.run {
            serializersModule
            encodeToString(
                serializer = RidangoWorkJiraTable.serializer(),
                value = ridangoWorkJiraTable
            )
        }

        val response = webUtilsService.client.post {
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }

        val responseBody = response.bodyAsText()
        return if (response.status.value == 200) {
            webUtilsService.json().let { json ->
                json.serializersModule
                json.decodeFromString(
                    WebServiceResult.serializer(
                        ListSerializer(RidangoWorkJiraTable.serializer())
                    ).nullable,
                    responseBody
                )
            }.also { webUtilsService.checkResponse(it) }?.result ?: listOf()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    suspend fun ridangoWorkTimeActionSaveUserWorkJiraList(ridangoWorkJiraTableList: List<RidangoWorkJiraTable>?): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkTimeActionSaveUserWorkJiraList")
        // A null list sends an empty body, while an empty list encodes as [].
        val postBody: String? = if (ridangoWorkJiraTableList == null) "" else Json.run {
            serializersModule
            encodeToString(
                serializer = ListSerializer(RidangoWorkJiraTable.serializer()),
                value = ridangoWorkJiraTableList
            )
        }

        val response = webUtilsService.client.post {
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }

        val responseBody = response.bodyAsText()
        return if (response.status.value == 200) {
            webUtilsService.json().let { json ->
                json.serializersModule
                json.decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable,
                    responseBody
                )
            }.also { webUtilsService.checkResponse(it) }?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }
}
