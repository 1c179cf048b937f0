/*
 * Posts an optional lookup filter as JSON to a remote controller endpoint and decodes the returned
 * list of lookups. The shared WebUtilsService supplies the HTTP client, base URL, authorization
 * header and JSON decoder, and checks the wrapped result. Non-200 responses are printed to
 * standard output and then raised as exceptions.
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
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoUserExternalAccountLookupService(
    var webUtilsService: WebUtilsService
)
{
    private val controllerName = "RidangoUserExternalAccountLookupController"

    /**
     * Appends the path to the controller name, so "/x" gives
     * "RidangoUserExternalAccountLookupController/x", which is then passed to webUtilsService.url
     * to build the request address.
     */
    fun url(url: String): String
    {
        return controllerName + url
    }

    suspend fun ridangoUserExternalAccountLookupGetAll(filter: RidangoUserExternalAccountLookupFilter?): List<RidangoUserExternalAccountLookup>
    {
        val path = url("/ridangoUserExternalAccountLookupGetAll")
        // A null filter sends an empty body rather than a JSON object.
        val postBody = if (filter === null) "" else Json.encodeToString(RidangoUserExternalAccountLookupFilter.serializer(), filter)

        val response: HttpResponse =
            webUtilsService.client.post(
                urlString = webUtilsService.url(path),
                block = {
                    this.contentType(ContentType.Application.Json)
                    this.header(
                        key = HttpHeaders.ContentType,
                        value = ContentType.Application.Json.toString()
                    )
                    this.header(
                        key = HttpHeaders.Authorization,
                        value = webUtilsService.getAuthorization()
                    )
                    this.setBody(postBody)
                }
            )

        val responseText = response.bodyAsText()

        // Only status 200 is decoded, so any other code, including other 2xx codes, takes the
        // error path.
        if (response.status.value == 200)
        {
            val result: WebServiceResult<MutableList<RidangoUserExternalAccountLookup>>? = webUtilsService.json().decodeFromString<WebServiceResult<MutableList<RidangoUserExternalAccountLookup>>?>(responseText)
            webUtilsService.checkResponse(result)
            // A null wrapper or a null result yields an empty list rather than null.
            return result?.result ?: listOf<RidangoUserExternalAccountLookup>()
        }
        else
        {
            println("Response code: " + response.status.value)
            println("Body: $responseText")
            println("Url: " + webUtilsService.url(path))
            println("Post body: $postBody")
            // The raw response text becomes the exception message.
            throw Exception(responseText)
        }
    }

}
