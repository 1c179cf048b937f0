/*
 * Wraps five remote operations of one server controller as suspending calls that each send a JSON
 * POST and decode a typed reply. Every method follows the same path. It builds the endpoint from
 * the controller prefix and serializes its argument, or sends an empty body for null. It posts
 * through the shared client and authorization held by webUtilsService, then reads the reply as
 * text. A status of exactly 200 is decoded as a WebServiceResult wrapper and passed to
 * checkResponse before its result is returned. Any other status prints diagnostics and throws.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * webUtilsService is a var, so assigning a new one changes the client, authorization and base
 * address used by every later call.
 */
class RidangoExportReportService(var webUtilsService: WebUtilsService) {
    /**
     * Prefix joined to each endpoint name to form the relative path.
     */
    private var controllerName: String = "RidangoExportReportController"

    /**
     * Joins the prefix and the suffix with no separator, so the suffix must start with a slash;
     * "/ridangoExportReportTableAdd" becomes
     * "RidangoExportReportController/ridangoExportReportTableAdd".
     */
    public fun url(url: String): String {
        return controllerName + url
    }

    /**
     * Posts one table to the add endpoint and returns the table from the reply's result, which is
     * null when the reply or its result is null.
     */
    public suspend fun ridangoExportReportTableAdd(obj: RidangoExportReportTable?): RidangoExportReportTable? {
        val _path = url("/ridangoExportReportTableAdd")
        // Encoding uses the default Json instance, while decoding below uses
        // webUtilsService.json(), so the two directions may follow different settings.
        val postBody: String = if (obj == null) "" else
            Json.Default.encodeToString<RidangoExportReportTable>(RidangoExportReportTable.serializer(), obj)

        // The relative path is passed through webUtilsService.url to get the address the request
        // is sent to.
        val response: HttpResponse =
            (webUtilsService.client).request(webUtilsService.url(_path)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(postBody)
                method = HttpMethod.Post
            }

        // The body is read before the status check so that both the decode branch and the error
        // branch can use it.
        val body: String = response.bodyAsText()


        // Only exactly 200 counts as success; a 201 or 204 reply goes to the error branch and
        // throws.
        return if (response.status.value == 200) {
            // The wrapper serializer is nullable, so a body of JSON null decodes to null instead
            // of failing, and the method then returns null.
            val bodyJson = webUtilsService.json()
                .decodeFromString<WebServiceResult<RidangoExportReportTable?>?>(
                    WebServiceResult.serializer(RidangoExportReportTable.serializer().nullable).nullable
                    , body
                )
            // Runs on the wrapper before the result is read, even when the wrapper is null;
            // anything it throws propagates to the caller.
            webUtilsService.checkResponse(bodyJson)
            bodyJson?.result
        } else {
            // Writes status, body, full address and request body to standard output, then throws a
            // plain Exception whose message is the raw reply body.
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(_path)}")
            println("Post body: ${postBody}")
            throw Exception(body)
        }
    }

    /**
     * Posts a table to the update endpoint, with the same encoding, status handling and nullable
     * result as the add call.
     */
    public suspend fun ridangoExportReportTableUpdate(obj: RidangoExportReportTable?): RidangoExportReportTable? {
        val _path = url("/ridangoExportReportTableUpdate")
        val postBody: String = if (obj == null) "" else
            Json.Default.encodeToString<RidangoExportReportTable>(RidangoExportReportTable.serializer(), obj)

        val response: HttpResponse =
            (webUtilsService.client).request(webUtilsService.url(_path)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(postBody)
                method = HttpMethod.Post
            }

        val body: String = response.bodyAsText()


        return if (response.status.value == 200) {
            val bodyJson = webUtilsService.json()
                .decodeFromString<WebServiceResult<RidangoExportReportTable?>?>(
                    WebServiceResult.serializer(RidangoExportReportTable.serializer().nullable).nullable
                    , body
                )
            webUtilsService.checkResponse(bodyJson)
            bodyJson?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(_path)}")
            println("Post body: ${postBody}")
            throw Exception(body)
        }
    }

    /**
     * Posts a table to the remove endpoint and returns whatever table the reply carries, following
     * the same success and error rules as add.
     */
    public suspend fun ridangoExportReportTableRemove(obj: RidangoExportReportTable?): RidangoExportReportTable? {
        val _path = url("/ridangoExportReportTableRemove")
        val postBody: String = if (obj == null) "" else
            Json.Default.encodeToString<RidangoExportReportTable>(RidangoExportReportTable.serializer(), obj)

        val response: HttpResponse =
            (webUtilsService.client).request(webUtilsService.url(_path)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(postBody)
                method = HttpMethod.Post
            }

        val body: String = response.bodyAsText()


        return if (response.status.value == 200) {
            val bodyJson = webUtilsService.json()
                .decodeFromString<WebServiceResult<RidangoExportReportTable?>?>(
                    WebServiceResult.serializer(RidangoExportReportTable.serializer().nullable).nullable
                    , body
                )
            webUtilsService.checkResponse(bodyJson)
            bodyJson?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(_path)}")
            println("Post body: ${postBody}")
            throw Exception(body)
        }
    }

    /**
     * Sends a filter rather than a table and decodes the result as a list; the list serializer is
     * not nullable, so a null entry inside the array fails decoding.
     */
    public suspend fun ridangoExportReportTableGetAll(filter: RidangoExportReportFilter?): List<RidangoExportReportTable> {
        val _path = url("/ridangoExportReportTableGetAll")
        // A null filter is sent as an empty body, as a null table is in the other calls.
        val postBody: String = if (filter == null) "" else
            Json.Default.encodeToString<RidangoExportReportFilter>(RidangoExportReportFilter.serializer(), filter)

        val response: HttpResponse =
            (webUtilsService.client).request(webUtilsService.url(_path)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(postBody)
                method = HttpMethod.Post
            }

        val body: String = response.bodyAsText()


        return if (response.status.value == 200) {
            // Only the outer wrapper is nullable here, unlike the single-table calls, whose result
            // element type is nullable.
            val bodyJson = webUtilsService.json()
                .decodeFromString<WebServiceResult<List<RidangoExportReportTable>>?>(
                    WebServiceResult.serializer((ListSerializer(RidangoExportReportTable.serializer()))).nullable
                    , body
                )
            webUtilsService.checkResponse(bodyJson)
            // A missing result is returned as an empty list
            bodyJson?.result ?: emptyList()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(_path)}")
            println("Post body: ${postBody}")
            throw Exception(body)
        }
    }

    /**
     * Sends a filter to the create endpoint and gets back a single, possibly null table instead of
     * a list.
     */
    public suspend fun ridangoExportReportTableCreate(filter: RidangoExportReportFilter?): RidangoExportReportTable? {
        val _path = url("/ridangoExportReportTableCreate")
        val postBody: String = if (filter == null) "" else
            Json.Default.encodeToString<RidangoExportReportFilter>(RidangoExportReportFilter.serializer(), filter)

        val response: HttpResponse =
            (webUtilsService.client).request(webUtilsService.url(_path)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, webUtilsService.authorization)
                setBody(postBody)
                method = HttpMethod.Post
            }

        val body: String = response.bodyAsText()


        return if (response.status.value == 200) {
            val bodyJson = webUtilsService.json()
                .decodeFromString<WebServiceResult<RidangoExportReportTable?>?>(
                    WebServiceResult.serializer(RidangoExportReportTable.serializer().nullable).nullable
                    , body
                )
            webUtilsService.checkResponse(bodyJson)
            // A null wrapper or a null result both yield null, so callers cannot tell these two
            // cases apart from the return value.
            bodyJson?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $body")
            println("Url: ${webUtilsService.url(_path)}")
            println("Post body: ${postBody}")
            // Non-200 replies never return a value; the caller gets the reply body only as the
            // exception message.
            throw Exception(body)
        }
    }

}
