/*
 * Fetches every work location lookup entry by POSTing an optional JSON filter to a controller
 * endpoint through the shared WebUtilsService, which supplies the HTTP client, base URL,
 * authorization header and JSON decoder. A 200 response is decoded as a WebServiceResult wrapper
 * and passed to checkResponse before its list is returned. Any other status is printed to stdout
 * and thrown.
 */
package webservice.client.service

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoWorkLocationLookupService(var webUtilsService: WebUtilsService) {
    private val controllerName = "RidangoWorkLocationLookupController"

    /**
     * Prefixes the controller name, so "/ridangoWorkLocationLookupGetAll" becomes
     * "RidangoWorkLocationLookupController/ridangoWorkLocationLookupGetAll"; service.url then
     * builds the full address from that path.
     */
    fun url(url: String) = controllerName + url

    suspend fun ridangoWorkLocationLookupGetAll(filter: RidangoWorkLocationLookupFilter?): List<RidangoWorkLocationLookup> {
        val service = webUtilsService
        val url = url("/ridangoWorkLocationLookupGetAll")
        // A missing filter is sent as an empty body
        val postBody: String = if (filter == null) "" else Json.encodeToString(filter)
        val client = service.client
        val fullUrl = service.url(url)
        val builder = HttpRequestBuilder()
        builder.url(fullUrl)
        builder.contentType(ContentType.Application.Json)
        builder.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
        builder.header(HttpHeaders.Authorization, service.getAuthorization())
        builder.setBody(postBody)
        builder.method = HttpMethod.Post
        val statement: HttpStatement = HttpStatement(builder, client)
        val response: HttpResponse = statement.execute()
        // The body is read before the status check so that an error body can be printed and
        // thrown.
        val responseText: String = response.bodyAsText()
        if (response.status.value == 200) {
            // Decodes with the service's own Json configuration, while the filter above is encoded
            // with the default Json.
            val result: WebServiceResult<List<RidangoWorkLocationLookup>>? = webUtilsService.json().decodeFromString(responseText)
            webUtilsService.checkResponse(result)
            // A null wrapper or a null result list both yield an empty list, never null.
            return result?.result ?: emptyList()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${service.url(url)}")
            println("Post body: $postBody")
            // Every non-200 status, including other 2xx codes, raises a plain Exception carrying
            // the raw response body.
            throw Exception(responseText)
        }
    }
}
