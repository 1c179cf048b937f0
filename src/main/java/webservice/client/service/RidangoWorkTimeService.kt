package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * Client for the RidangoWorkTimeController actions; every call is a JSON POST carrying the
 * authorization from WebUtilsService, and any status other than 200 is printed and thrown.
 */
class RidangoWorkTimeService(private var webUtilsService: WebUtilsService) {
    private var controllerName: String = "RidangoWorkTimeController"
    /**
     * Prefixes an action path with the controller name, e.g. "/x" becomes
     * "RidangoWorkTimeController/x"; webUtilsService.url then builds the full address.
     */
    fun url(url: String): String = controllerName + url
    suspend fun ridangoWorkTimeActionSaveWorkTime(__serviceObject: RidangoWorkTimeTable?,): RidangoWorkTimeTable? {
        val __actionName = "/ridangoWorkTimeActionSaveWorkTime"
        // A null argument is sent as an empty body, not as the JSON literal null.
        val __params = if (__serviceObject == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), __serviceObject)
        val __request = webUtilsService.client.post(webUtilsService.url(url(__actionName))) {
            contentType(ContentType.Application.Json)
            // Sets Content-Type a second time as a raw header next to contentType(...) above.
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.getAuthorization())
            setBody(__params)
        }
        val __responseContent = __request.bodyAsText()
        if (__request.status.value == 200) {
            // Both the wrapper and its result may be null, so a body of "null" decodes without
            // error and the call returns null.
            val __result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, __responseContent)
            // Runs after decoding and before the result is returned, so checkResponse sees the
            // wrapper, which may be null.
            webUtilsService.checkResponse(__result)
            return __result?.result
        } else {
            println("Response code: ${__request.status.value}")
            println("Body: ${__responseContent}")
            println("Url: ${webUtilsService.url(url(__actionName))}")
            println("Post body: ${__params}")
            // The exception message is the raw response body; the request body, which may hold the
            // work time data, goes to standard output just above.
            throw Exception(__responseContent)
        }
    }
    suspend fun ridangoWorkTimeActionTryToRepublishWorkTime(__serviceObject: RidangoWorkTimeTable?,): RidangoWorkTimeTable? {
        val __actionName = "/ridangoWorkTimeActionTryToRepublishWorkTime"
        val __params = if (__serviceObject == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), __serviceObject)
        val __request = webUtilsService.client.post(webUtilsService.url(url(__actionName))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.getAuthorization())
            setBody(__params)
        }
        val __responseContent = __request.bodyAsText()
        if (__request.status.value == 200) {
            val __result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, __responseContent)
            webUtilsService.checkResponse(__result)
            return __result?.result
        } else {
            println("Response code: ${__request.status.value}")
            println("Body: ${__responseContent}")
            println("Url: ${webUtilsService.url(url(__actionName))}")
            println("Post body: ${__params}")
            throw Exception(__responseContent)
        }
    }
    /**
     * Despite the parameter name, a single RidangoWorkTimeTable is encoded, while the response is
     * decoded as a list.
     */
    suspend fun ridangoWorkTimeActionBulkSaveWorkTime(__workTimeListAsJsonForBulkSave: RidangoWorkTimeTable?,): List<RidangoWorkTimeTable> {
        val __actionName = "/ridangoWorkTimeActionBulkSaveWorkTime"
        val __params = if (__workTimeListAsJsonForBulkSave == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), __workTimeListAsJsonForBulkSave)
        val __request = webUtilsService.client.post(webUtilsService.url(url(__actionName))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.getAuthorization())
            setBody(__params)
        }
        val __responseContent = __request.bodyAsText()
        if (__request.status.value == 200) {
            val __result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoWorkTimeTable.serializer())).nullable, __responseContent)
            webUtilsService.checkResponse(__result)
            // A null wrapper or null result yields an empty list, so callers never get null here.
            return __result?.result ?: listOf()
        } else {
            println("Response code: ${__request.status.value}")
            println("Body: ${__responseContent}")
            println("Url: ${webUtilsService.url(url(__actionName))}")
            println("Post body: ${__params}")
            throw Exception(__responseContent)
        }
    }
}
