/*
 * Sends an optional filter as a JSON POST to the lookup controller and decodes the user lookup
 * records it returns. The request uses the injected service's client, URL builder and
 * authorization value; non-200 replies are logged and thrown.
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

class RidangoUserLookupService (var webUtilsService: WebUtilsService) {
    private var controllerName = "RidangoUserLookupController"
    
    /**
     * Prefixes the controller name, so "/x" becomes "RidangoUserLookupController/x".
     */
    fun url(url: String) = controllerName + url
    
    suspend fun ridangoUserLookupGetAll(filter: RidangoUserLookupFilter?): List<RidangoUserLookup> {
        val service = webUtilsService
        val path = url("/ridangoUserLookupGetAll")
        // A null filter sends an empty body rather than JSON.
        val postBody = if (filter == null) "" else Json.encodeToString(filter)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        // Only status 200 is decoded; other success codes such as 201 fall through to the throw.
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoUserLookup>>?>(body)
            webUtilsService.checkResponse(result)
            // A null wrapper or a null result field yields an empty list.
            return result?.result ?: emptyList()
        }
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        println("Post body: $postBody")
        // The raw reply body becomes the exception message.
        throw Exception(body)
    }
}
