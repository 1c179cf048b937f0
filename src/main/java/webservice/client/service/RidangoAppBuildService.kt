/*
 * Calls the RidangoAppBuildController endpoints for RidangoAppBuildTable records through the HTTP
 * client and settings held by WebUtilsService. Each endpoint method serializes its argument to
 * JSON, or sends an empty body when the argument is null, and POSTs it with a JSON content type
 * and the shared Authorization value. On status 200 the text body is decoded into a
 * WebServiceResult wrapper, passed to checkResponse, and its result is returned. Any other status
 * is printed to standard output and thrown as an Exception whose message is the response body.
 * Each endpoint path is the controller name plus a method suffix, then passed through
 * WebUtilsService.url.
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
 * The client, the JSON settings and the authorization value are read from webUtilsService at each
 * call, so replacing this property redirects later requests.
 */
class RidangoAppBuildService(var webUtilsService: WebUtilsService) {
    private var controllerName = "RidangoAppBuildController"

    /**
     * Only prepends the controller name, so url("/ridangoAppBuildTableAdd") gives
     * "RidangoAppBuildController/ridangoAppBuildTableAdd"; the leading slash must come from the
     * caller.
     */
    fun url(url: String) = "$controllerName$url"

    /**
     * Sends the record to the add endpoint and returns the record in the server's reply, which may
     * be null.
     */
    suspend fun ridangoAppBuildTableAdd(obj: RidangoAppBuildTable?): RidangoAppBuildTable? {
        var result: WebServiceResult<RidangoAppBuildTable?>?
        val postBody = if (obj == null) "" else Json.encodeToString(RidangoAppBuildTable.serializer(), obj)
        val response = webUtilsService.client.post(webUtilsService.url(url("/ridangoAppBuildTableAdd"))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            // The Authorization value is read fresh for each request, so a token changed in
            // webUtilsService applies to the next call.
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        // Only an exact 200 takes the decode path; any other status, including other 2xx codes,
        // falls through to the logging branch and throws.
        if (response.status.value == 200) {
            // Both the wrapper and its result are decoded as nullable, so a body of the JSON
            // literal null gives a null result here.
            result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, body)
            // checkResponse receives the decoded wrapper, which may be null, before its result is
            // returned.
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(url("/ridangoAppBuildTableAdd"))}")
            println("Post body: $postBody")
            // The message holds only the response body; the status code and URL reach standard
            // output only through the println calls above.
            throw Exception(body)
        }
    }
    /**
     * Same request and decode flow as the add call, posted to the update endpoint.
     */
    suspend fun ridangoAppBuildTableUpdate(obj: RidangoAppBuildTable?): RidangoAppBuildTable? {
        var result: WebServiceResult<RidangoAppBuildTable?>?
        val postBody = if (obj == null) "" else Json.encodeToString(RidangoAppBuildTable.serializer(), obj)
        val response = webUtilsService.client.post(webUtilsService.url(url("/ridangoAppBuildTableUpdate"))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, body)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(url("/ridangoAppBuildTableUpdate"))}")
            println("Post body: $postBody")
            throw Exception(body)
        }
    }
    /**
     * Same request and decode flow as the add call, posted to the remove endpoint; it returns
     * whatever record the server sends back.
     */
    suspend fun ridangoAppBuildTableRemove(obj: RidangoAppBuildTable?): RidangoAppBuildTable? {
        var result: WebServiceResult<RidangoAppBuildTable?>?
        val postBody = if (obj == null) "" else Json.encodeToString(RidangoAppBuildTable.serializer(), obj)
        val response = webUtilsService.client.post(webUtilsService.url(url("/ridangoAppBuildTableRemove"))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, body)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(url("/ridangoAppBuildTableRemove"))}")
            println("Post body: $postBody")
            throw Exception(body)
        }
    }
    /**
     * A null filter sends an empty body, and the server decides what that means.
     */
    suspend fun ridangoAppBuildTableGetAll(filter: RidangoAppBuildFilter?): List<RidangoAppBuildTable> {
        var result: WebServiceResult<List<RidangoAppBuildTable>>?
        val postBody = if (filter == null) "" else Json.encodeToString(RidangoAppBuildFilter.serializer(), filter)
        val response = webUtilsService.client.post(webUtilsService.url(url("/ridangoAppBuildTableGetAll"))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            // List elements are decoded as non-null records, so a null entry in the returned array
            // fails decoding.
            result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoAppBuildTable.serializer())).nullable, body)
            webUtilsService.checkResponse(result)
            // A null wrapper or null list becomes an empty list, so callers never get null from
            // this method.
            return result?.result ?: emptyList()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(url("/ridangoAppBuildTableGetAll"))}")
            println("Post body: $postBody")
            throw Exception(body)
        }
    }
    /**
     * Takes a filter rather than a record and returns the single record in the server's reply,
     * which may be null.
     */
    suspend fun ridangoAppBuildTableCreate(filter: RidangoAppBuildFilter?): RidangoAppBuildTable? {
        var result: WebServiceResult<RidangoAppBuildTable?>?
        val postBody = if (filter == null) "" else Json.encodeToString(RidangoAppBuildFilter.serializer(), filter)
        val response = webUtilsService.client.post(webUtilsService.url(url("/ridangoAppBuildTableCreate"))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, body)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(url("/ridangoAppBuildTableCreate"))}")
            println("Post body: $postBody")
            throw Exception(body)
        }
    }

}
