/*
 * Posts an optional filter as JSON to the controller's get-all endpoint and decodes the reply into
 * a list of RidangoProjectLookup. The shared WebUtilsService supplies the client, base URL,
 * authorization value and JSON decoder; only a 200 reply is decoded, others are printed and
 * thrown.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoProjectLookupService(var webUtilsService: WebUtilsService) {
    private var controllerName: String = "RidangoProjectLookupController"

    /**
     * Prefixes a route with the controller name, so "/ridangoProjectLookupGetAll" becomes
     * "RidangoProjectLookupController/ridangoProjectLookupGetAll" before webUtilsService.url
     * builds the full address.
     */
    fun url(url: String) = controllerName + url

    suspend fun ridangoProjectLookupGetAll(filter: RidangoProjectLookupFilter?): List<RidangoProjectLookup> {
        val controllerUrl = url("/ridangoProjectLookupGetAll")
        val postObject = filter
        // A null filter sends an empty body, not the JSON literal null.
        val postBody = if (postObject == null) "" else Json.encodeToString(postObject)

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(controllerUrl)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBody = response.bodyAsText()

        // Any other status, including other 2xx codes, skips decoding and ends in the throw below.
        if (response.status.value == 200) {
            val webResult =
                webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoProjectLookup>>?>(responseBody)
            webUtilsService.checkResponse(webResult)
            // A null decoded object or null result field gives an empty list rather than null.
            return webResult?.result ?: listOf()
        }

        // Dump request details before failing
        println("Response code: " + response.status.value)
        println("Body: " + responseBody)
        println("Url: " + webUtilsService.url(controllerUrl))
        println("Post body: " + postBody)
        throw Exception(responseBody)
    }

}
