/*
 * Sends record operations to one web-service controller as JSON POST requests and decodes each
 * reply. Every method follows the same path: it joins the controller name with an operation
 * suffix, serializes its argument (or sends an empty body for null), and posts it with the shared
 * client and authorization header from webUtilsService. A 200 reply is decoded as a
 * WebServiceResult wrapper, passed to checkResponse, and unwrapped. Any other status prints
 * diagnostics and throws. The methods hold no state between calls, so they can be called in any
 * order.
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
 * webUtilsService is read anew on every call, so reassigning it changes the client, address and
 * authorization used by all later requests.
 */
class RidangoJiraCustomerProjectLinkService(var webUtilsService: WebUtilsService) {
    /**
     * Prefix for every request path, for example
     * "RidangoJiraCustomerProjectLinkController/ridangoJiraCustomerProjectLinkTableAdd". Because
     * it is a var, changing it moves every operation at once.
     */
    private var controllerName: String = "RidangoJiraCustomerProjectLinkController"

    /**
     * Joins the two strings with no separator, so each suffix must start with "/". The result is
     * passed on to webUtilsService.url to form the full address.
     */
    fun url(url: String): String {
        return controllerName + url
    }

    /**
     * Returns the record from the reply, or null when either the wrapper or its result field is
     * null.
     */
    suspend fun ridangoJiraCustomerProjectLinkTableAdd(obj: RidangoJiraCustomerProjectLinkTable?): RidangoJiraCustomerProjectLinkTable? {
        val path = url("/ridangoJiraCustomerProjectLinkTableAdd")
        // A null argument becomes an empty body rather than the JSON literal null. Encoding uses
        // the default Json instance, while decoding uses webUtilsService.json(), so a change to
        // one configuration does not affect the other.
        val postBody = obj?.let { 
            Json.encodeToString(RidangoJiraCustomerProjectLinkTable.serializer(), it)
        } ?: ""
        val response = webUtilsService.client.post(webUtilsService.url(path)) { 
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        // The body is read before the status is checked so that both branches can use it: the
        // decoder on success and the exception message on failure.
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            // Both the wrapper and its payload are nullable, so a body of "null", or a wrapper
            // with a null result, decodes without error and leads to a null return.
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoJiraCustomerProjectLinkTable.serializer().nullable).nullable, responseBody)
            // Runs on the whole wrapper, even when it is null, before anything is returned, so
            // what it does with a failed result takes effect before the caller sees the value.
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            // Only exactly 200 counts as success. Any other status, including another 2xx code,
            // logs the request to standard output, including the serialized record, and throws
            // with the raw reply body as the message.
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Same flow as the add call except for the path suffix.
     */
    suspend fun ridangoJiraCustomerProjectLinkTableUpdate(obj: RidangoJiraCustomerProjectLinkTable?): RidangoJiraCustomerProjectLinkTable? {
        val path = url("/ridangoJiraCustomerProjectLinkTableUpdate")
        val postBody = obj?.let { 
            Json.encodeToString(RidangoJiraCustomerProjectLinkTable.serializer(), it)
        } ?: ""
        val response = webUtilsService.client.post(webUtilsService.url(path)) { 
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoJiraCustomerProjectLinkTable.serializer().nullable).nullable, responseBody)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Same flow as the add call. It returns whatever record the reply carries.
     */
    suspend fun ridangoJiraCustomerProjectLinkTableRemove(obj: RidangoJiraCustomerProjectLinkTable?): RidangoJiraCustomerProjectLinkTable? {
        val path = url("/ridangoJiraCustomerProjectLinkTableRemove")
        val postBody = obj?.let { 
            Json.encodeToString(RidangoJiraCustomerProjectLinkTable.serializer(), it)
        } ?: ""
        val response = webUtilsService.client.post(webUtilsService.url(path)) { 
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoJiraCustomerProjectLinkTable.serializer().nullable).nullable, responseBody)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Takes a filter instead of a record and serializes it with the filter serializer.
     */
    suspend fun ridangoJiraCustomerProjectLinkTableGetAll(filter: RidangoJiraCustomerProjectLinkFilter?): List<RidangoJiraCustomerProjectLinkTable> {
        val path = url("/ridangoJiraCustomerProjectLinkTableGetAll")
        val postBody = filter?.let { 
            Json.encodeToString(RidangoJiraCustomerProjectLinkFilter.serializer(), it)
        } ?: ""
        val response = webUtilsService.client.post(webUtilsService.url(path)) { 
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            // List elements are not nullable, so a null entry in the reply array fails decoding,
            // while a null wrapper or null list becomes an empty list on the next line.
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoJiraCustomerProjectLinkTable.serializer())).nullable, responseBody)
            webUtilsService.checkResponse(result)
            return result?.result ?: emptyList()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Posts a filter but decodes a single nullable record, like the add call.
     */
    suspend fun ridangoJiraCustomerProjectLinkTableCreate(filter: RidangoJiraCustomerProjectLinkFilter?): RidangoJiraCustomerProjectLinkTable? {
        val path = url("/ridangoJiraCustomerProjectLinkTableCreate")
        val postBody = filter?.let { 
            Json.encodeToString(RidangoJiraCustomerProjectLinkFilter.serializer(), it)
        } ?: ""
        val response = webUtilsService.client.post(webUtilsService.url(path)) { 
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoJiraCustomerProjectLinkTable.serializer().nullable).nullable, responseBody)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

}
