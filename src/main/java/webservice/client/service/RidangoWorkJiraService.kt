/*
 * Wraps five POST endpoints of a remote controller that add, update, remove, create and list
 * RidangoWorkJiraTable records. Each method builds a controller-relative path with url(), lets
 * webUtilsService turn it into the full address and supply the authorization header, and sends the
 * argument as a JSON string. A 200 reply is decoded into a WebServiceResult wrapper with
 * webUtilsService.json(), passed to checkResponse, and its result is returned. Any other status
 * prints the request details and throws an Exception carrying the response text. The only shared
 * state is webUtilsService (client, authorization, JSON settings) and the fixed controller name.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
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
 * webUtilsService is a var, so replacing it redirects every later call to the new client, base
 * address and authorization value.
 */
class RidangoWorkJiraService(var webUtilsService: WebUtilsService) {

    /**
     * Prefix for every endpoint path; for example, url("/ridangoWorkJiraTableAdd") gives
     * "RidangoWorkJiraController/ridangoWorkJiraTableAdd".
     */
    private var controllerName = "RidangoWorkJiraController"

    /**
     * Plain concatenation with no separator added, so callers must pass a path that starts with
     * "/".
     */
    fun url(url: String): String {
        return "${controllerName}${url}"
    }

    /**
     * Sends a record to be added and returns the record from the reply, or null when the reply
     * carries none.
     */
    public suspend fun ridangoWorkJiraTableAdd(obj: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkJiraTableAdd")
        // A null argument is sent as an empty body, not the JSON literal null. Encoding uses the
        // default Json instance, so options set in webUtilsService.json() apply only to decoding
        // replies.
        val body = if (obj == null) "" else Json.encodeToString(RidangoWorkJiraTable.serializer(), obj)
        val response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody<String>(body)
        }
        val responseBody: String = response.bodyAsText()
        // Only exactly 200 counts as success; any other code, including 201 or 204, takes the
        // error branch.
        return if (response.status.value == 200) {
            // Both the wrapper and its result are nullable, so a reply body of JSON null decodes
            // to a null objRes and the method returns null instead of failing.
            val objRes: WebServiceResult<RidangoWorkJiraTable?>? = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable,
                responseBody
            )
            // The wrapper goes through checkResponse before its result is read, so whatever checks
            // it applies happen before any value reaches the caller.
            webUtilsService.checkResponse(objRes)
            objRes?.result
        } else {
            // These lines go to standard output, including the full request body, before the
            // exception is thrown.
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            // The exception message is the raw response text, so callers see the server's error
            // body as it was sent.
            throw Exception(responseBody)
        }
    }

    /**
     * Same request and reply handling as the add call, against the update endpoint.
     */
    public suspend fun ridangoWorkJiraTableUpdate(obj: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkJiraTableUpdate")
        val body = if (obj == null) "" else Json.encodeToString(RidangoWorkJiraTable.serializer(), obj)
        val response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody<String>(body)
        }
        val responseBody: String = response.bodyAsText()
        return if (response.status.value == 200) {
            val objRes: WebServiceResult<RidangoWorkJiraTable?>? = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(objRes)
            objRes?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    /**
     * Same request and reply handling as the add call, against the remove endpoint; the record
     * itself is posted as the body.
     */
    public suspend fun ridangoWorkJiraTableRemove(obj: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkJiraTableRemove")
        val body = if (obj == null) "" else Json.encodeToString(RidangoWorkJiraTable.serializer(), obj)
        val response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody<String>(body)
        }
        val responseBody: String = response.bodyAsText()
        return if (response.status.value == 200) {
            val objRes: WebServiceResult<RidangoWorkJiraTable?>? = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(objRes)
            objRes?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    /**
     * Posts an optional filter and returns the matching records as a list, never null.
     */
    public suspend fun ridangoWorkJiraTableGetAll(filter: RidangoWorkJiraFilter?): List<RidangoWorkJiraTable> {
        val path = url("/ridangoWorkJiraTableGetAll")
        val body = if (filter == null) "" else Json.encodeToString(RidangoWorkJiraFilter.serializer(), filter)
        val response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody<String>(body)
        }
        val responseBody: String = response.bodyAsText()
        return if (response.status.value == 200) {
            val objRes: WebServiceResult<List<RidangoWorkJiraTable>>? = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(ListSerializer(RidangoWorkJiraTable.serializer())).nullable,
                responseBody
            )
            webUtilsService.checkResponse(objRes)
            // A JSON null reply leaves objRes null, and the elvis turns that into an empty list,
            // so callers need no null check.
            objRes?.result ?: listOf()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    /**
     * Takes a filter rather than a record and returns a single record, or null, decoded the same
     * way as in the add call.
     */
    public suspend fun ridangoWorkJiraTableCreate(filter: RidangoWorkJiraFilter?): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkJiraTableCreate")
        val body = if (filter == null) "" else Json.encodeToString(RidangoWorkJiraFilter.serializer(), filter)
        val response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody<String>(body)
        }
        val responseBody: String = response.bodyAsText()
        return if (response.status.value == 200) {
            val objRes: WebServiceResult<RidangoWorkJiraTable?>? = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(objRes)
            objRes?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }
}
