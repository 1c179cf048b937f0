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

class RidangoWorkTimeService {
    private lateinit var webUtilsService: WebUtilsService

    suspend fun ridangoWorkTimeActionGetUserWorkTimes(
        obj: RidangoWorkTimeTable?,
    ): List<RidangoWorkTimeTable> {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionGetUserWorkTimes")
        // A null argument is sent as an empty body rather than the JSON literal null. The request
        // is encoded with the default Json settings, while the reply is decoded with
        // webUtilsService.json().
        val postBody = if (obj == null) "" else Json.encodeToString(obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        // Only status 200 counts as success. Any other code, including other 2xx codes, falls
        // through to the logging and the exception below.
        if (response.status.value == 200) {
            // The whole envelope may decode as null. checkResponse receives it before any result
            // is read.
            val result = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoWorkTimeTable>>?>(body)
            webUtilsService.checkResponse(result)
            // A null envelope or a null result both become an empty list, so callers never get
            // null from this method.
            return result?.result ?: emptyList()
        }
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        println("Post body: $postBody")
        // The exception message is the raw response body. The status code, URL and request body
        // are only printed above, not carried in the exception.
        throw Exception(body)
    }

    suspend fun ridangoWorkTimeActionRemoveWorkTime(
        obj: RidangoWorkTimeTable?,
    ): RidangoWorkTimeTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionRemoveWorkTime")
        val postBody = if (obj == null) "" else Json.encodeToString(obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString<WebServiceResult<RidangoWorkTimeTable?>?>(body)
            webUtilsService.checkResponse(result)
            // Unlike the list call, a null result is passed through unchanged.
            return result?.result
        }
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        println("Post body: $postBody")
        throw Exception(body)
    }

    suspend fun ridangoWorkTimeActionSaveUserExternalAccount(
        obj: List<RidangoUserExternalAccountTable>?,
    ): Unit? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionSaveUserExternalAccount")
        val postBody = if (obj == null) "" else Json.encodeToString(obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString<WebServiceResult<Unit?>?>(body)
            webUtilsService.checkResponse(result)
            // A successful call yields Unit, or null when the envelope or its result is null.
            return result?.result
        }
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        println("Post body: $postBody")
        throw Exception(body)
    }
}
