/*
 * Fetches all company lookup records by POSTing an optional JSON filter to a controller route and
 * decoding a wrapped list. Paths are built in two steps: url prefixes the controller name, then
 * WebUtilsService.url makes the final address. WebUtilsService also supplies the client,
 * authorization header and JSON decoder.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoCompanyLookupService(var webUtilsService: WebUtilsService) {

    private var controllerName = "RidangoCompanyLookupController"

    fun url(url: String): String {
        // No separator is added, so "/ridangoCompanyLookupGetAll" becomes
        // "RidangoCompanyLookupController/ridangoCompanyLookupGetAll"; paths must begin with a
        // slash.
        return "${controllerName}${url}"
    }

    // ###---------------RidangoCompanyLookupGetAll----------------###

    suspend fun ridangoCompanyLookupGetAll(filter: RidangoCompanyLookupFilter?): List<RidangoCompanyLookup> {
        // Stays empty for a null filter, so the request then carries an empty body rather than
        // JSON null.
        var postBody = ""
        if (filter != null) {
            postBody = Json.encodeToString(RidangoCompanyLookupFilter.serializer(), filter)
        }
        var url = url("/ridangoCompanyLookupGetAll")
        var response: HttpResponse = webUtilsService.client.post {
            url(webUtilsService.url(url))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()
        // Only status 200 is decoded; any other status, including other 2xx codes, logs the
        // request details and throws with the response text as the message.
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult
                .serializer(ListSerializer(RidangoCompanyLookup.serializer())).nullable, responseBody)
            webUtilsService.checkResponse(result)
            // A null envelope or a null result both yield an empty list.
            return result?.result ?: listOf()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

}
