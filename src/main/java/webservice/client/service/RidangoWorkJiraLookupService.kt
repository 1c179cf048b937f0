/*
 * Posts a lookup filter as JSON and returns the decoded list of lookups. The injected web
 * utilities supply the HTTP client, base address, authorization value, JSON decoder and response
 * check. Only a 200 reply is decoded. Any other status is logged and thrown.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoWorkJiraLookupService(var webUtilsService: WebUtilsService) {
     private val controllerName = "RidangoWorkJiraLookupController"
  /**
   * Prepends the controller name with no separator, so "/x" becomes
   * "RidangoWorkJiraLookupController/x". Callers must start the path with a slash.
   */
  fun url(url: String): String {
      return "$controllerName$url"
  }
    suspend fun ridangoWorkJiraLookupGetAll(filter: RidangoWorkJiraLookupFilter?): List<RidangoWorkJiraLookup> {
        val service = webUtilsService
        val path = url("/ridangoWorkJiraLookupGetAll")
        // A null filter sends an empty body rather than the JSON literal null.
        val postBody = if (filter == null) "" else Json.encodeToString(RidangoWorkJiraLookupFilter.serializer(), filter)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        // Decoding happens only on an exact 200. Other 2xx codes take the error branch.
        if(response.status.value == HttpStatusCode.OK.value) {
            // The nullable decoder accepts a "null" body, which the return below turns into an empty list.
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoWorkJiraLookup.serializer())).nullable, body)
            webUtilsService.checkResponse(result)
            return result?.result ?: emptyList()
        } else {
            // Writes the status, body, full URL and request body to standard output, then throws
            // with the raw body as the message.
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${service.url(path)}")
            println("Post body: $postBody")
            throw Exception(body)
          }
      }
}
