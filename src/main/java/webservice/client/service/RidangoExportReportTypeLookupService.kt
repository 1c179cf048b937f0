/*
 * Fetches the full list of report type lookups by POSTing an optional filter as JSON and decoding
 * a wrapped list from the reply. Each endpoint path gets the controller-name prefix from url, and
 * that result goes through webUtilsService's own url. The request uses webUtilsService's client
 * and authorization value. Its decoder and checkResponse handle the reply.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoExportReportTypeLookupService(var webUtilsService: WebUtilsService) {
    private val controllerName = "RidangoExportReportTypeLookupController"

    /**
     * The two parts are joined with no separator, so "/x" becomes
     * "RidangoExportReportTypeLookupController/x".
     */
    fun url(url: String): String {
        return "$controllerName$url"
    }

    suspend fun ridangoExportReportTypeLookupGetAll(filter: RidangoExportReportTypeLookupFilter?): List<RidangoExportReportTypeLookup> {
        val path = url("/ridangoExportReportTypeLookupGetAll")
        // A null filter sends an empty body rather than JSON null. A non-null filter encodes to {}
        // because the class has no fields.
        val postBody = filter?.let {
            Json.encodeToString(RidangoExportReportTypeLookupFilter.serializer(), it)
        } ?: ""
        val response = webUtilsService.client.request(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            method = HttpMethod.Post
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()
        // Only 200 is decoded, so any other code, including other 2xx statuses, takes the error
        // branch.
        if (response.status.value == 200) {
            // The wrapper is decoded as nullable so that a JSON null reply yields null instead of
            // failing.
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(ListSerializer(RidangoExportReportTypeLookup.serializer())).nullable, responseBody
            )
            webUtilsService.checkResponse(result)
            // Returns an empty list when either the wrapper or its result field is null.
            return result?.result ?: listOf()
        } else {
            // Writes diagnostics to stdout, then throws with the raw response body as the message.
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }
}
