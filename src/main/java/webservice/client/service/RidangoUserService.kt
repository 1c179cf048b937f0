/*
 * Wraps a remote user-record controller as suspend functions, each sending one action as an
 * authorized JSON POST through the shared WebUtilsService. Every method builds a path from
 * controllerName plus an action suffix and turns it into a full address with webUtilsService.url.
 * It serializes its argument, or sends an empty body when the argument is null. A status other
 * than 200 is logged and thrown as an Exception carrying the response text. A 200 response is
 * decoded into a WebServiceResult envelope, passed to checkResponse, and its result field is
 * returned.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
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
 * Holds no state of its own beyond the WebUtilsService reference, which supplies the HTTP client,
 * base address, authorization value and Json decoder for every call.
 */
class RidangoUserService(webUtilsService: WebUtilsService) {
    /**
     * Public and mutable, and each method reads it at call time, so assigning a new instance sends
     * later requests through that instance's client, address and credentials.
     */
    var webUtilsService = webUtilsService
    private val controllerName: String = "RidangoUserController"
    /**
     * Prepends the controller name with no separator, so callers must pass a leading slash:
     * "/ridangoUserTableAdd" becomes "RidangoUserController/ridangoUserTableAdd".
     */
    fun url(url: String): String {
        return "$controllerName$url"
    }


    suspend fun ridangoUserTableAdd(obj: RidangoUserTable?): RidangoUserTable? {
        // Declared locally so each method pairs its own response shape with its call; data!!
        // throws if given null, and malformed JSON makes decodeFromString throw before
        // checkResponse runs.
        fun kotlinx.serialization.json.Json.parseRidangoUserTable(data: String?): WebServiceResult<RidangoUserTable?>? {
            return this.decodeFromString(WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable, data!!)
        }
        var responseObject: RidangoUserTable? = null
        var url = this.url("/ridangoUserTableAdd")

        // Encoding uses the default Json instance while decoding uses webUtilsService.json(), so
        // the two directions may not share the same settings; a null obj posts an empty body, not
        // the text "null".
        val postBody =
            if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)

        val response = webUtilsService.client.post {
            url(webUtilsService.url(url))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)


        }

        // Only exactly 200 counts as success; any other code, including other 2xx codes such as
        // 201 or 204, takes the error path.
        if (response.status.value != 200) {
            var bodyResponse = response.bodyAsText()
            println("Response code: ${response.status.value}")
            println("Body: $bodyResponse")
            println("Url: ${webUtilsService.url(url)}")
            // Only the request body's length is printed on failure, so the user's password and
            // codes stay out of the logs.
            println("Post body: ${postBody.length} characters")
            // Nothing here catches the exception, so callers receive the raw response text as its
            // message.
            throw Exception(bodyResponse)
        } else {
            var bodyResponse = response.bodyAsText()
            var result = webUtilsService.json().parseRidangoUserTable(data = bodyResponse)
            // Runs before result is read, so anything it throws reaches the caller instead of a
            // value.
            webUtilsService.checkResponse(result)
            // Yields null when the body decodes to a JSON null envelope or when the envelope's
            // result is null.
            responseObject = result?.result
        }


        return responseObject
    }

    /**
     * Same request, logging and decoding flow as ridangoUserTableAdd; only the action path
     * differs.
     */
    suspend fun ridangoUserTableUpdate(obj: RidangoUserTable?): RidangoUserTable? {
        fun kotlinx.serialization.json.Json.parseRidangoUserTable(data: String?): WebServiceResult<RidangoUserTable?>? {
            return this.decodeFromString(WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable, data!!)
        }
        var responseObject: RidangoUserTable? = null
        var url = this.url("/ridangoUserTableUpdate")

        val postBody =
            if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)

        val response = webUtilsService.client.post {
            url(webUtilsService.url(url))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)


        }

        if (response.status.value != 200) {
            var bodyResponse = response.bodyAsText()
            println("Response code: ${response.status.value}")
            println("Body: $bodyResponse")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: ${postBody.length} characters")
            throw Exception(bodyResponse)
        } else {
            var bodyResponse = response.bodyAsText()
            var result = webUtilsService.json().parseRidangoUserTable(data = bodyResponse)
            webUtilsService.checkResponse(result)
            responseObject = result?.result
        }


        return responseObject
    }

    /**
     * Follows the same flow as ridangoUserTableAdd and returns whatever record the server sends
     * back, which may be null.
     */
    suspend fun ridangoUserTableRemove(obj: RidangoUserTable?): RidangoUserTable? {
        fun kotlinx.serialization.json.Json.parseRidangoUserTable(data: String?): WebServiceResult<RidangoUserTable?>? {
            return this.decodeFromString(WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable, data!!)
        }
        var responseObject: RidangoUserTable? = null
        var url = this.url("/ridangoUserTableRemove")

        val postBody =
            if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)

        val response = webUtilsService.client.post {
            url(webUtilsService.url(url))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)


        }

        if (response.status.value != 200) {
            var bodyResponse = response.bodyAsText()
            println("Response code: ${response.status.value}")
            println("Body: $bodyResponse")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: ${postBody.length} characters")
            throw Exception(bodyResponse)
        } else {
            var bodyResponse = response.bodyAsText()
            var result = webUtilsService.json().parseRidangoUserTable(data = bodyResponse)
            webUtilsService.checkResponse(result)
            responseObject = result?.result
        }


        return responseObject
    }

    /**
     * Sends a RidangoUserFilter instead of a record and expects a list in the envelope; a null
     * filter posts an empty body.
     */
    suspend fun ridangoUserTableGetAll(filter: RidangoUserFilter?): List<RidangoUserTable> {
        // Elements are non-nullable, so a JSON array containing null fails to decode rather than
        // producing a null entry.
        fun kotlinx.serialization.json.Json.parseRidangoUserTables(data: String?): WebServiceResult<List<RidangoUserTable>>? {
            return this.decodeFromString(
                WebServiceResult.serializer(ListSerializer(RidangoUserTable.serializer())).nullable,
                data!!
            )
        }
        var responseObject: List<RidangoUserTable> = listOf()
        var url = this.url("/ridangoUserTableGetAll")

        val postBody =
            if (filter == null) "" else Json.encodeToString(RidangoUserFilter.serializer(), filter)

        val response = webUtilsService.client.post {
            url(webUtilsService.url(url))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)


        }

        if (response.status.value != 200) {
            var bodyResponse = response.bodyAsText()
            println("Response code: ${response.status.value}")
            println("Body: $bodyResponse")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: ${postBody.length} characters")
            throw Exception(bodyResponse)
        } else {
            var bodyResponse = response.bodyAsText()
            var result = webUtilsService.json().parseRidangoUserTables(data = bodyResponse)
            webUtilsService.checkResponse(result)
            // Falls back to an empty list when the envelope or its result is null, so this method
            // never returns null.
            responseObject = result?.result ?: listOf()
        }


        return responseObject
    }

    /**
     * Sends a filter like ridangoUserTableGetAll but decodes a single nullable record like
     * ridangoUserTableAdd.
     */
    suspend fun ridangoUserTableCreate(filter: RidangoUserFilter?): RidangoUserTable? {
        fun kotlinx.serialization.json.Json.parseRidangoUserTable(data: String?): WebServiceResult<RidangoUserTable?>? {
            return this.decodeFromString(WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable, data!!)
        }
        var responseObject: RidangoUserTable? = null
        var url = this.url("/ridangoUserTableCreate")

        val postBody =
            if (filter == null) "" else Json.encodeToString(RidangoUserFilter.serializer(), filter)

        val response = webUtilsService.client.post {
            url(webUtilsService.url(url))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)


        }

        if (response.status.value != 200) {
            var bodyResponse = response.bodyAsText()
            println("Response code: ${response.status.value}")
            println("Body: $bodyResponse")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: ${postBody.length} characters")
            throw Exception(bodyResponse)
        } else {
            var bodyResponse = response.bodyAsText()
            var result = webUtilsService.json().parseRidangoUserTable(data = bodyResponse)
            webUtilsService.checkResponse(result)
            responseObject = result?.result
        }


        return responseObject
    }


}
