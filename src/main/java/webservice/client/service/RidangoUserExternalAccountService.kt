/*
 * Sends account records and filters to a remote controller as JSON over HTTP POST and turns the
 * replies back into RidangoUserExternalAccountTable values. Each public call builds a path with
 * url, encodes its argument with the default Json instance, posts it through the shared client
 * with the authorization value from webUtilsService, and reads the whole reply as text. A status
 * of exactly 200 is decoded with webUtilsService.json() into a nullable WebServiceResult, passed
 * to checkResponse and then unwrapped. Any other status is printed and thrown as an Exception. No
 * state changes between calls, so they need no particular order.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoUserExternalAccountService(var webUtilsService: WebUtilsService) {
    /**
     * Prefix for every path this class requests; the five call sites rely on url to add it.
     */
    private var controllerName = "RidangoUserExternalAccountController"
    /**
     * For example, url("/ridangoUserExternalAccountTableAdd") gives
     * "RidangoUserExternalAccountController/ridangoUserExternalAccountTableAdd", which
     * webUtilsService.url then expands into the address that is actually requested.
     */
    fun url(url: String) = "${controllerName}$url"


        suspend fun ridangoUserExternalAccountTableAdd(obj: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? {
            val urlServer = url("/ridangoUserExternalAccountTableAdd")
            // A null argument sends an empty body, not the JSON literal null. Encoding uses the
            // default Json instance while replies are decoded with webUtilsService.json(), so that
            // instance's settings affect only decoding.
            val post = if (obj == null) "" else Json.encodeToString(
                RidangoUserExternalAccountTable.serializer(), obj)
            val response =  webUtilsService.client.request(webUtilsService.url(urlServer)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(post)
                method = HttpMethod.Post
            }
            // The body is read before the status is checked so that both branches can use the same
            // text.
            val result = response.bodyAsText()

            // Only status 200 counts as success; a 201 or 204 reply takes the else branch and
            // throws with its body as the message.
            return if (response.status.value == 200) {
                // Both the wrapper and its result are nullable, so a body of "null" decodes to a
                // null wrapper and the method returns null instead of failing.
                val resultServer = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoUserExternalAccountTable.serializer().nullable).nullable, result)
                // checkResponse receives the decoded wrapper before its result is read, so
                // anything it throws ends the call before a value is returned.
                webUtilsService.checkResponse(resultServer)
                resultServer?.result
            } else {
                println("Response code: " + response.status.value)
                println("Body: " + result)
                println("Url: " + webUtilsService.url(urlServer))
                // Only the post body's length is printed, so the account's stored password and
                // cookies stay out of standard output.
                println("Post body: " + post.length + " characters")
                // The exception message is the raw response body, so callers see the server's text
                // after the status, body and URL have been printed.
                throw Exception(result)
            }
        }

        /**
         * Follows the same request and reply handling as the add call; only the path differs.
         */
        suspend fun ridangoUserExternalAccountTableUpdate(obj: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? {
            val urlServer = url("/ridangoUserExternalAccountTableUpdate")
            val post = if (obj == null) "" else Json.encodeToString(
                RidangoUserExternalAccountTable.serializer(), obj)
            val response =  webUtilsService.client.request(webUtilsService.url(urlServer)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(post)
                method = HttpMethod.Post
            }
            val result = response.bodyAsText()

            return if (response.status.value == 200) {
                val resultServer = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoUserExternalAccountTable.serializer().nullable).nullable, result)
                webUtilsService.checkResponse(resultServer)
                resultServer?.result
            } else {
                println("Response code: " + response.status.value)
                println("Body: " + result)
                println("Url: " + webUtilsService.url(urlServer))
                println("Post body: " + post.length + " characters")
                throw Exception(result)
            }
        }

        /**
         * Returns whatever account the reply wrapper holds, or null when the wrapper or its result
         * is null.
         */
        suspend fun ridangoUserExternalAccountTableRemove(obj: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? {
            val urlServer = url("/ridangoUserExternalAccountTableRemove")
            val post = if (obj == null) "" else Json.encodeToString(
                RidangoUserExternalAccountTable.serializer(), obj)
            val response =  webUtilsService.client.request(webUtilsService.url(urlServer)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(post)
                method = HttpMethod.Post
            }
            val result = response.bodyAsText()

            return if (response.status.value == 200) {
                val resultServer = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoUserExternalAccountTable.serializer().nullable).nullable, result)
                webUtilsService.checkResponse(resultServer)
                resultServer?.result
            } else {
                println("Response code: " + response.status.value)
                println("Body: " + result)
                println("Url: " + webUtilsService.url(urlServer))
                println("Post body: " + post.length + " characters")
                throw Exception(result)
            }
        }

        /**
         * The filter is encoded the same way as a table argument, and a null filter also sends an
         * empty body.
         */
        suspend fun ridangoUserExternalAccountTableGetAll(filter: RidangoUserExternalAccountFilter?): List<RidangoUserExternalAccountTable> {
            val urlServer = url("/ridangoUserExternalAccountTableGetAll")
            val post = if (filter == null) "" else Json.encodeToString(
                RidangoUserExternalAccountFilter.serializer(), filter)
            val response =  webUtilsService.client.request(webUtilsService.url(urlServer)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(post)
                method = HttpMethod.Post
            }
            val result = response.bodyAsText()

            return if (response.status.value == 200) {
                // The list's elements are not nullable, so a JSON null inside the returned array
                // fails decoding instead of producing a null entry.
                val resultServer = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoUserExternalAccountTable.serializer())).nullable, result)
                webUtilsService.checkResponse(resultServer)
                // A null wrapper and a null result both become an empty list, so a caller cannot
                // tell them apart from a reply with no matching accounts.
                resultServer?.result ?: emptyList()
            } else {
                println("Response code: " + response.status.value)
                println("Body: " + result)
                println("Url: " + webUtilsService.url(urlServer))
                println("Post body: " + post.length + " characters")
                throw Exception(result)
            }
        }

        /**
         * Takes a filter rather than a table, posts the encoded filter, and decodes a single
         * nullable account, as the add call does.
         */
        suspend fun ridangoUserExternalAccountTableCreate(filter: RidangoUserExternalAccountFilter?): RidangoUserExternalAccountTable? {
            val urlServer = url("/ridangoUserExternalAccountTableCreate")
            val post = if (filter == null) "" else Json.encodeToString(
                RidangoUserExternalAccountFilter.serializer(), filter)
            val response =  webUtilsService.client.request(webUtilsService.url(urlServer)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(post)
                method = HttpMethod.Post
            }
            val result = response.bodyAsText()

            return if (response.status.value == 200) {
                val resultServer = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoUserExternalAccountTable.serializer().nullable).nullable, result)
                webUtilsService.checkResponse(resultServer)
                resultServer?.result
            } else {
                println("Response code: " + response.status.value)
                println("Body: " + result)
                println("Url: " + webUtilsService.url(urlServer))
                println("Post body: " + post.length + " characters")
                throw Exception(result)
            }
        }


}
