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

/**
 * Each call POSTs to one endpoint with a JSON content type and the shared authorization header,
 * then decodes a WebServiceResult envelope only when the status is exactly 200; any other status,
 * including other 2xx codes, is printed and thrown.
 */
class RidangoWorkTimeService {

    /**
     * Never assigned here, so calling any method before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webUtilsService: WebUtilsService

    /**
     * Poslovni komentar
     * Završava evidenciju vremena korisnika na JIRA tabeli
     */

    suspend fun ridangoWorkTimeActionEndUserWorkJiraTime(
        ridangoWorkJiraItem: RidangoWorkJiraTable?
    ): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkTimeActionEndUserWorkJiraTime")
        // A null item sends an empty body rather than the JSON literal null.
        val postBody = ridangoWorkJiraItem?.let { Json.encodeToString(it) } ?: ""
        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBodyRaw: String = response.bodyAsText()
        // The raw body is read before the status check so it can be printed and used as the
        // exception message.
        return if (response.status.value == 200) {
                // The envelope itself may decode as null; checkResponse still runs on it, and a
                // null envelope or null result yields null.
                webUtilsService.json().decodeFromString<WebServiceResult<RidangoWorkJiraTable?>?>(
                    responseBodyRaw
                ).also { result ->
                    webUtilsService.checkResponse(result)
                }?.result
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $responseBodyRaw")
                println("Url: ${webUtilsService.url(path)}")
                // This prints the full request body, including the serialized item, to standard
                // output.
                println("Post body: $postBody")
                throw Exception(responseBodyRaw)
            }
    }

    /**
     * Poslovni komentar
     * Uzmi dnevnu listu tabela koje trenutni korisnik
     * koristi za evidenciju vremena uloženog u JIRA task
     */
    suspend fun ridangoWorkTimeActionUserWorkJiraTodayList(
    ): List<RidangoWorkJiraTable>{
        val path = url("/ridangoWorkTimeActionUserWorkJiraTodayList")
        // The server identifies the user from the authorization header, so no body is sent.
        val postBody = ""
        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBodyRaw: String = response.bodyAsText()
        return if (response.status.value == 200) {
                // A null envelope or null result becomes an empty list, so callers cannot tell "no
                // items" from "no data".
                webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoWorkJiraTable>>?>(
                    responseBodyRaw
                ).also { result ->
                    webUtilsService.checkResponse(result)
                }?.result ?: emptyList()
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $responseBodyRaw")
                println("Url: ${webUtilsService.url(path)}")
                println("Post body: $postBody")
                throw Exception(responseBodyRaw)
            }
    }

    /**
     * Poslovni komentar
     * Osvježavanje liste dnevnih zaduzenja iz JIRA sistema
     */

    suspend fun ridangoWorkTimeActionRefreshUserJiraIssuesForToday(
    ): Unit?{
        val path = url("/ridangoWorkTimeActionRefreshUserJiraIssuesForToday")
        val postBody = ""
        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBodyRaw: String = response.bodyAsText()
        return if (response.status.value == 200) {
                // Only success matters here; the result carries no value beyond Unit or null.
                webUtilsService.json().decodeFromString<WebServiceResult<Unit?>?>(
                    responseBodyRaw
                ).also { result ->
                    webUtilsService.checkResponse(result)
                }?.result
            } else {
                println("Response code: ${response.status.value}")
                println("Body: $responseBodyRaw")
                println("Url: ${webUtilsService.url(path)}")
                println("Post body: $postBody")
                throw Exception(responseBodyRaw)
            }
    }
}
