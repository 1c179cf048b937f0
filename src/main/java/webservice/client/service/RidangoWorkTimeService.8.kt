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

/**
 * Client for the work-time endpoints; every call POSTs JSON with the shared authorization header
 * and unwraps the result from a WebServiceResult envelope.
 */
class RidangoWorkTimeService(private val webUtilsService: WebUtilsService) {

    suspend fun ridangoWorkTimeActionSaveUserSettings(requestData: RidangoUserTable?): RidangoUserTable? {
        var webServiceResult: WebServiceResult<RidangoUserTable?>? = null

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(url("/ridangoWorkTimeActionSaveUserSettings"))) {
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)
            // A null request is sent as an empty body, not as the JSON literal null.
            setBody(if (requestData == null) "" else Json.encodeToString(RidangoUserTable.serializer(), requestData))
        }
        val responseBody: String = response.bodyAsText()

        // Only status 200 counts as success; any other code, including other 2xx codes, goes to
        // the error branch.
        if (response.status.value == 200) {
            webServiceResult = webUtilsService.json().decodeFromString<WebServiceResult<RidangoUserTable?>?>(responseBody)
            // Runs after decoding so the envelope itself can be inspected; a 200 reply may still
            // carry a failure that this call handles.
            webUtilsService.checkResponse(webServiceResult)
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(url("/ridangoWorkTimeActionSaveUserSettings"))}")
            println("Post body: ${if (requestData == null) "" else Json.encodeToString(RidangoUserTable.serializer(), requestData)}")
            // The response body becomes the exception message, so callers see the server's error
            // text; the printed lines above are the only record of the URL and request.
            throw Exception(responseBody)
        }

        // Null when the envelope decodes to null or carries no result, so callers must handle null
        // even on success.
        return webServiceResult?.result
    }

    /**
     * Same request and response handling as the save call; only the endpoint path differs.
     */
    suspend fun ridangoWorkTimeActionGetUserSettings(requestData: RidangoUserTable?): RidangoUserTable? {
        var webServiceResult: WebServiceResult<RidangoUserTable?>? = null

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(url("/ridangoWorkTimeActionGetUserSettings"))) {
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(if (requestData == null) "" else Json.encodeToString(RidangoUserTable.serializer(), requestData))
        }
        val responseBody: String = response.bodyAsText()

        if (response.status.value == 200) {
            webServiceResult = webUtilsService.json().decodeFromString<WebServiceResult<RidangoUserTable?>?>(responseBody)
            webUtilsService.checkResponse(webServiceResult)
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(url("/ridangoWorkTimeActionGetUserSettings"))}")
            println("Post body: ${if (requestData == null) "" else Json.encodeToString(RidangoUserTable.serializer(), requestData)}")
            throw Exception(responseBody)
        }

        return webServiceResult?.result
    }

    /**
     * Same pattern with RidangoExportReportTable as both the request and the result type.
     */
    suspend fun ridangoWorkTimeActionExportReport(requestData: RidangoExportReportTable?): RidangoExportReportTable? {
        var webServiceResult: WebServiceResult<RidangoExportReportTable?>? = null

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(url("/ridangoWorkTimeActionExportReport"))) {
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(if (requestData == null) "" else Json.encodeToString(RidangoExportReportTable.serializer(), requestData))
        }
        val responseBody: String = response.bodyAsText()

        if (response.status.value == 200) {
            webServiceResult = webUtilsService.json().decodeFromString<WebServiceResult<RidangoExportReportTable?>?>(responseBody)
            webUtilsService.checkResponse(webServiceResult)
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(url("/ridangoWorkTimeActionExportReport"))}")
            println("Post body: ${if (requestData == null) "" else Json.encodeToString(RidangoExportReportTable.serializer(), requestData)}")
            throw Exception(responseBody)
        }

        return webServiceResult?.result
    }

}
