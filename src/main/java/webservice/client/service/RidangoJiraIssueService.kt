/*
 * Wraps five POST endpoints of one remote controller: add, update and remove take a record, while
 * get-all and create take a filter. Each method prefixes its endpoint with the controller name and
 * serializes its argument to JSON, sending an empty body when it is null. It posts with the
 * authorization value held by the shared WebUtilsService. On status 200 it decodes a
 * WebServiceResult envelope, hands it to checkResponse and returns the payload; any other status
 * prints diagnostics and throws. The HTTP client, address building, header value and decoding Json
 * instance all come from the injected WebUtilsService.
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

class RidangoJiraIssueService(
    var webUtilsService: WebUtilsService
){

    /**
     * Prefix that url() joins to every endpoint path of this class.
     */
    private var controllerName = "RidangoJiraIssueController";

    /**
     * Concatenates with no separator, so endpoint arguments carry their own leading slash:
     * url("/ridangoJiraIssueTableAdd") gives
     * "RidangoJiraIssueController/ridangoJiraIssueTableAdd", which is then passed to
     * webUtilsService.url.
     */
    fun url(url:String):String{
        return controllerName + url;
    }

    suspend fun ridangoJiraIssueTableAdd(
        obj:RidangoJiraIssueTable?
    ):RidangoJiraIssueTable?{
        var path = url("/ridangoJiraIssueTableAdd")
        // A null record becomes an empty body rather than the JSON literal null. Encoding uses the
        // default Json instance, whereas decoding below uses webUtilsService.json(), so that
        // instance's settings do not affect outgoing bodies.
        var body:String? = if(obj == null){""}else{Json.encodeToString(obj)}
        var response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(body)
        }
        var responseBody = response.bodyAsText();
        // Only exactly 200 counts as success; any other code, including 201 or 204, goes to the
        // error branch.
        if(response.status.value == 200){
            // The envelope and the payload are both nullable, so a response body of null decodes
            // to a null envelope and this method returns null without throwing.
            var result = webUtilsService.json().decodeFromString<WebServiceResult<RidangoJiraIssueTable?>?>(responseBody)
            // checkResponse sees the envelope before the payload is returned, so anything it
            // throws stops the return.
            webUtilsService.checkResponse(result)
            return result?.result
        }else{
            // The status, response body, resolved address and request body are printed to standard
            // output before the exception is thrown.
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            // The exception message is the raw response body; the status code appears only in the
            // printed output.
            throw Exception(responseBody)
        }
    }

    /**
     * Same request and response handling as the add call, against the update endpoint.
     */
    suspend fun ridangoJiraIssueTableUpdate(
        obj:RidangoJiraIssueTable?
    ):RidangoJiraIssueTable?{
        var path = url("/ridangoJiraIssueTableUpdate")
        var body:String? = if(obj == null){""}else{Json.encodeToString(obj)}
        var response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(body)
        }
        var responseBody = response.bodyAsText();
        if(response.status.value == 200){
            var result = webUtilsService.json().decodeFromString<WebServiceResult<RidangoJiraIssueTable?>?>(responseBody)
            webUtilsService.checkResponse(result)
            return result?.result
        }else{
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    /**
     * Same handling against the remove endpoint; whatever record the server returns is decoded and
     * passed back.
     */
    suspend fun ridangoJiraIssueTableRemove(
        obj:RidangoJiraIssueTable?
    ):RidangoJiraIssueTable?{
        var path = url("/ridangoJiraIssueTableRemove")
        var body:String? = if(obj == null){""}else{Json.encodeToString(obj)}
        var response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(body)
        }
        var responseBody = response.bodyAsText();
        if(response.status.value == 200){
            var result = webUtilsService.json().decodeFromString<WebServiceResult<RidangoJiraIssueTable?>?>(responseBody)
            webUtilsService.checkResponse(result)
            return result?.result
        }else{
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    /**
     * Unlike the other calls, this one returns a non-null list.
     */
    suspend fun ridangoJiraIssueTableGetAll(
        filter:RidangoJiraIssueFilter?
    ):List<RidangoJiraIssueTable>{
        var path = url("/ridangoJiraIssueTableGetAll")
        var body:String? = if(filter == null){""}else{Json.encodeToString(filter)}
        var response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(body)
        }
        var responseBody = response.bodyAsText();
        if(response.status.value == 200){
            // The payload is decoded as a non-null ArrayList of non-null records, so a null
            // element inside the list fails to decode.
            var result = webUtilsService.json().decodeFromString<WebServiceResult<ArrayList<RidangoJiraIssueTable>>?>(responseBody)
            webUtilsService.checkResponse(result)
            // A null envelope or a null payload both yield an empty list, so callers cannot tell
            // either case apart from an empty result set.
            return result?.result?: listOf()
        }else{
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }

    /**
     * Takes a filter rather than a record and returns the single record decoded from the response,
     * which may be null.
     */
    suspend fun ridangoJiraIssueTableCreate(
        filter:RidangoJiraIssueFilter?
    ):RidangoJiraIssueTable?{
        var path = url("/ridangoJiraIssueTableCreate")
        var body:String? = if(filter == null){""}else{Json.encodeToString(filter)}
        var response = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(body)
        }
        var responseBody = response.bodyAsText();
        if(response.status.value == 200){
            var result = webUtilsService.json().decodeFromString<WebServiceResult<RidangoJiraIssueTable?>?>(responseBody)
            webUtilsService.checkResponse(result)
            return result?.result
        }else{
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${body}")
            throw Exception(responseBody)
        }
    }
}
