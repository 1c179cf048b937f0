package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.nullable
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * Each action posts one RidangoUserTable as JSON to its own path and returns the user from the
 * WebServiceResult wrapper, or null.
 */
public class RidangoWorkTimeService(
    private var webUtilsService: WebUtilsService
    ) {

    suspend fun ridangoWorkTimeActionAdminDeleteUserAccount(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val url = url("/ridangoWorkTimeActionAdminDeleteUserAccount")
        // A missing user is sent as an empty body
        val post = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(url)) {
            contentType(ContentType.Application.Json)
            // The Content-Type is set twice, once through contentType and once as a raw header,
            // both to application/json.
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(
                HttpHeaders.Authorization,
                service.authorization
            )
            setBody(post)
        }
        val body = response.bodyAsText()
        // Only status 200 is decoded; any other status is printed with the body and URL, then
        // raised as an Exception whose message is the raw body.
        if (response.status.value == 200) {
            val json = webUtilsService.json()
            // Both the wrapper and its result are nullable, so a JSON null body or a null result
            // yields null instead of a decode error.
            val result = json.decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                body
            )
            // The result is checked before the user is taken out, so a failure reported inside a
            // 200 body is seen here rather than passed on as a value.
            webUtilsService.checkResponse(result)
            return result?.result
        }
        println("Response code: " + response.status.value)
        println("Body: " + body)
        println("Url: " + service.url(url))
        // Callers see only the body text; the status code reaches stdout alone.
        throw Exception(body)
    }

    suspend fun ridangoWorkTimeActionAdminChangeUserEmailPassword(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val url = url("/ridangoWorkTimeActionAdminChangeUserEmailPassword")
        // A missing user is sent as an empty body
        val post = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(url)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(
                HttpHeaders.Authorization,
                service.authorization
            )
            setBody(post)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            val json = webUtilsService.json()
            val result = json.decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                body
            )
            webUtilsService.checkResponse(result)
            return result?.result
        }
        println("Response code: " + response.status.value)
        println("Body: " + body)
        println("Url: " + service.url(url))
        throw Exception(body)
    }

    suspend fun ridangoWorkTimeActionChangeUserPassword(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val url = url("/ridangoWorkTimeActionChangeUserPassword")
        // A missing user is sent as an empty body
        val post = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(url)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(
                HttpHeaders.Authorization,
                service.authorization
            )
            setBody(post)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            val json = webUtilsService.json()
            val result = json.decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                body
            )
            webUtilsService.checkResponse(result)
            return result?.result
        }
        println("Response code: " + response.status.value)
        println("Body: " + body)
        println("Url: " + service.url(url))
        throw Exception(body)
    }
}
