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

// Suspending calls that post user, project and task queries to the work-time
// endpoints and read back the resulting lists.
class RidangoWorkTimeService(private var webUtilsService: WebUtilsService) {



    suspend fun ridangoWorkTimeActionAdminGetUsers(ridangoUserTable: RidangoUserTable?) : List<RidangoUserTable> {

        // `url` is not defined in this class, so it resolves to another declaration; its result is
        // then passed through webUtilsService.url to form the request address.
        val post = url("/ridangoWorkTimeActionAdminGetUsers")

        // A null filter is sent as an empty body rather than the JSON literal null.
        val postBody: String = if(ridangoUserTable == null) {
            ""
        } else {
            Json.encodeToString(ridangoUserTable)
        }

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(post)) {
            contentType(ContentType.Application.Json)
            // The content type is set twice, once through contentType and once as a raw header.
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization,webUtilsService.authorization)
            setBody(postBody)
        }

        val txt = response.bodyAsText()

        if (response.status.value == 200) {
            // The whole envelope may decode to null, so it is typed as nullable.
            val ret = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoUserTable>>?>(txt)

            // Runs on every 200 response, even when the envelope decoded to null, before the
            // result is read.
            webUtilsService.checkResponse(ret)

            // A null envelope or a null result both yield an empty list, so callers never receive
            // null.
            return ret?.result ?: return emptyList()
        }

        // Any status other than 200 is printed with the body, address and request, then raised
        // with the response text as the message.
        println("Response code: " + response.status.value)
        println("Body: " + txt)
        println("Url: " + webUtilsService.url(post))
        println("Post body: " + postBody)

        throw Exception(txt)
    }

    /**
     * Same request and response handling as the user query, for projects.
     */
    suspend fun ridangoWorkTimeActionGetProjectsList(ridangoProjectTable: RidangoProjectTable?) : List<RidangoProjectTable> {

        val post = url("/ridangoWorkTimeActionGetProjectsList")

        val postBody: String = if(ridangoProjectTable == null) {
            ""
        } else {
            Json.encodeToString(ridangoProjectTable)
        }

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(post)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization,webUtilsService.authorization)
            setBody(postBody)
        }

        val txt = response.bodyAsText()

        if (response.status.value == 200) {
            val ret = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoProjectTable>>?>(txt)

            webUtilsService.checkResponse(ret)


            return ret?.result ?: return emptyList()


        }

        println("Response code: " + response.status.value)
        println("Body: " + txt)
        println("Url: " + webUtilsService.url(post))
        println("Post body: " + postBody)

        throw Exception(txt)
    }

    /**
     * Same request and response handling as the user query, for tasks.
     */
    suspend fun ridangoWorkTimeActionGetTasksList(ridangoTaskTable: RidangoTaskTable?) : List<RidangoTaskTable> {

        val post = url("/ridangoWorkTimeActionGetTasksList")

        val postBody: String = if(ridangoTaskTable == null) {
            ""
        } else {
            Json.encodeToString(ridangoTaskTable)
        }

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(post)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization,webUtilsService.authorization)
            setBody(postBody)
        }

        val txt = response.bodyAsText()

        if (response.status.value == 200) {
            val ret = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoTaskTable>>?>(txt)

            webUtilsService.checkResponse(ret)


            return ret?.result ?: return emptyList()


        }

        println("Response code: " + response.status.value)
        println("Body: " + txt)
        println("Url: " + webUtilsService.url(post))
        println("Post body: " + postBody)

        throw Exception(txt)
    }

}
