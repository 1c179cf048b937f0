/*
 * Fetches work-time lookup records from a remote controller endpoint, matching an optional filter.
 * The path is built from a controller prefix. The filter is posted as JSON through the shared
 * client, with the authorization and base URL taken from webUtilsService. An HTTP 200 reply is
 * decoded as a WebServiceResult wrapper. Any other status is printed to stdout and thrown.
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

class RidangoWorkTimeLookupService(var webUtilsService: WebUtilsService) {
    private var controllerName = "RidangoWorkTimeLookupController"
    /**
     * Only prepends the controller name, for example "/x" becomes
     * "RidangoWorkTimeLookupController/x"; webUtilsService.url is applied to that afterwards.
     */
    fun url(url:String) : String = controllerName + url
    /**
     * Posts the filter as JSON and returns the matching lookups, or an empty list when none are returned.
     */
    suspend fun ridangoWorkTimeLookupGetAll(filter: RidangoWorkTimeLookupFilter?) : List<RidangoWorkTimeLookup> {
        val url = url("/ridangoWorkTimeLookupGetAll")
        // A null filter sends an empty body rather than the JSON literal null.
        val    rawPostBody : String? = if (filter == null) "" else
        Json.encodeToString(filter)
        val response = webUtilsService.client.post(webUtilsService.url(url)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(rawPostBody)
        }

        val rawResponseText = response.bodyAsText()
        if (response.status.value == 200)
        {
            val result =
                webUtilsService.json().decodeFromString<WebServiceResult<java.util.ArrayList<RidangoWorkTimeLookup>>?>(rawResponseText)

            // The decoded wrapper goes to checkResponse before its payload is read.
            webUtilsService.checkResponse(result)
            // A null wrapper or a null result field both yield an empty list.
            return result?.result ?: emptyList()
        }
        else
        {
            println("Response code: " + response.status.value)
            println("Body: " + rawResponseText)
            println("Url: " + webUtilsService.url(url))
            println("Post body: " + rawPostBody)
            // The exception message is the raw response body, so callers see the server's error
            // text.
            throw Exception(rawResponseText)
        }
    }

}
