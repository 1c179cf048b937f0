/*
 * Fetches all task lookup records by POSTing an optional JSON filter to a controller route and
 * decoding a wrapped list. WebUtilsService supplies the HTTP client, full address, authorization,
 * JSON parser and result check. Only a 200 status is decoded; any other status is logged and
 * thrown.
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

//
// Controller --> RidangoTaskLookupController
//
class RidangoTaskLookupService(
var webUtilsService: WebUtilsService
) {

    private var controllerName = "RidangoTaskLookupController"


    /**
     * Joins the controller name and the path with no separator, so callers pass a leading '/':
     * '/x' gives 'RidangoTaskLookupController/x'.
     */
    fun url(url: String): String {
        return "$controllerName$url";
    }


    suspend fun ridangoTaskLookupGetAll(filter: RidangoTaskLookupFilter?): List<RidangoTaskLookup> {
        val webService = webUtilsService
        val urlTemplate = url("/ridangoTaskLookupGetAll")

        // A null filter sends an empty body rather than a JSON null.
        val postBody =
        if (filter == null)
            ""
        else
            Json.encodeToString(filter);

        val response = webService.client.post(webService.url(urlTemplate)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webService.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()

        if (response.status.value == 200) {
            val json = webUtilsService.json()
            // The nullable type lets a JSON null decode without throwing, and the return then
            // falls back to an empty list.
            val result = json.decodeFromString<WebServiceResult<List<RidangoTaskLookup>>?>(body)
            webUtilsService.checkResponse(result)
            return result?.result ?: emptyList()
        }

        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${webService.url(urlTemplate)}")
        println("Post body: $postBody")
        // Every non-200 status ends here, with the raw body as the exception message.
        throw Exception(body)
    }


}
