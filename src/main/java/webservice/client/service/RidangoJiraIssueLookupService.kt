/*
 * Posts an optional filter as JSON to a remote controller endpoint and turns the reply into a list
 * of issue lookup records. The injected WebUtilsService supplies the base URL, the authorization
 * header, the HTTP client and the JSON decoder. Its checkResponse is given the decoded envelope
 * before the list is returned.
 */
package webservice.client.service

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoJiraIssueLookupService(var webUtilsService: WebUtilsService) {

    private val controllerName = "RidangoJiraIssueLookupController"
    /**
     * Prefixes the controller name, so url("/x") gives "RidangoJiraIssueLookupController/x";
     * service.url then turns that into the full request address.
     */
    fun url(url: String) = controllerName + url

    /**
     * Fetches all records in DB table.
     * @return [List] Of [RidangoJiraIssueLookup]
     */
    suspend fun ridangoJiraIssueLookupGetAll(filter: RidangoJiraIssueLookupFilter?): List<RidangoJiraIssueLookup> {
        val service = webUtilsService
        val path = url("/ridangoJiraIssueLookupGetAll")
        var postBody: String
        // A null filter sends an empty body rather than a JSON encoding of the filter.
        if (filter == null) {
            postBody = ""
        } else {
            postBody = Json.encodeToString(filter)
        }
        val builder = HttpRequestBuilder()
        builder.url(service.url(path))
        builder.contentType(ContentType.Application.Json)
        builder.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
        builder.header(HttpHeaders.Authorization, service.authorization)
        builder.setBody(postBody)
        builder.method = HttpMethod.Post
        val response = HttpStatement(builder, service.client).execute()
        val bodyText = response.bodyAsText()
        // Only status 200 is decoded; any other status is printed to stdout along with the request
        // details, then thrown as an Exception carrying the raw response text.
        if (response.status.value == 200) {
            val result = webUtilsService.json()
                .decodeFromString<WebServiceResult<ArrayList<RidangoJiraIssueLookup>>?>(bodyText)
            webUtilsService.checkResponse(result)
            // A null envelope or a null result gives an empty list instead of null.
            return result?.result ?: emptyList()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $bodyText")
            println("Url: ${service.url(path)}")
            println("Post body: ${postBody}")
            throw Exception(bodyText)
        }
    }
}
