/*
 * Wraps the actions of one remote controller as suspend functions, each sending a single HTTP POST
 * through the client held by the WebUtilsService given to the constructor. Each call follows one
 * path: the argument becomes a JSON body, or an empty string when it is null, the
 * controller-relative path from url is passed through webUtilsService.url, and an Authorization
 * header is attached. On status 200 the response text is decoded with webUtilsService.json() into
 * a nullable WebServiceResult wrapper and passed to webUtilsService.checkResponse, and its result
 * is returned; list-returning calls turn a missing result into an empty list. Any other status
 * prints diagnostic lines to standard output and throws an Exception whose message is the raw
 * response body. The class keeps no per-call state, so nothing here ties one call to another.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

/**
 * webUtilsService supplies the HTTP client, the address function, the authorization value, the
 * response decoder and the response check. It is declared var, but nothing in this class reassigns
 * it, so every call uses the instance given at construction.
 */
class RidangoWorkTimeService(private var webUtilsService: WebUtilsService) {
    /**
     * Prefix for every action path. For example, url("/ridangoWorkTimeActionSaveWorkTime") gives
     * "RidangoWorkTimeController/ridangoWorkTimeActionSaveWorkTime", and that string is then
     * passed to webUtilsService.url before it is sent.
     */
    private var controllerName: String = "RidangoWorkTimeController"
    /**
     * Plain concatenation with no separator added, so every action name passed in begins with a
     * slash. The result is relative and is never posted as it stands, only after
     * webUtilsService.url has been applied to it.
     */
    fun url(url: String): String = controllerName + url
    /**
     * Sends one work-time record and returns the record the server puts in the result field. It
     * returns null when the 200 response decodes to no wrapper or to a wrapper without a result.
     */
    suspend fun ridangoWorkTimeActionSaveWorkTime(__serviceObject: RidangoWorkTimeTable?,): RidangoWorkTimeTable? {
        val __actionName = "/ridangoWorkTimeActionSaveWorkTime"
        // Encoding uses the default kotlinx Json instance, while decoding below uses
        // webUtilsService.json(), so any settings of that instance affect only how responses are
        // read. A null argument yields an empty body, not the JSON literal null.
        val __params = if (__serviceObject == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), __serviceObject)
        val __response = webUtilsService.client.post(webUtilsService.url(url(__actionName))) {
            // Both this call and the explicit header that follows declare application/json, so the
            // request carries that type even when the body is the empty string sent for null
            // input.
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            // The authorization value is read on every call rather than kept here, so whatever
            // webUtilsService returns at that moment is what the request carries.
            header(HttpHeaders.Authorization, webUtilsService.getAuthorization())
            setBody(__params)
        }
        // The body is read as text before the status is checked, so the same text can be decoded
        // on success or printed and thrown on failure.
        val __responseContent = __response.bodyAsText()
        // Only exactly 200 counts as success. Any other status, including other 2xx codes such as
        // 201 or 204, takes the error branch and throws.
        if (__response.status.value == 200) {
            // Both the wrapper and its result are nullable. A body of null decodes to a null
            // wrapper, and a wrapper whose result is null also gives null, so the caller gets null
            // in both cases and can't tell them apart.
            val __result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, __responseContent)
            // checkResponse receives the wrapper, possibly null, before the result is taken out,
            // so whatever it checks or raises happens ahead of the return.
            webUtilsService.checkResponse(__result)
            return __result?.result
        } else {
            // Diagnostics go to standard output through println. The full request JSON is printed
            // with them, so whatever the record contains appears in that output.
            println("Response code: ${__response.status.value}")
            println("Body: ${__responseContent}")
            println("Url: ${webUtilsService.url(url(__actionName))}")
            println("Post body: ${__params}")
            // The exception message is the raw response text, and the status code is only printed.
            // A caller that catches this gets the server's text but has to read the code from the
            // output.
            throw Exception(__responseContent)
        }
    }
    /**
     * Same request, decode and error path as the save call above, with a different action name.
     * The returned record is whatever the server places in result, or null.
     */
    suspend fun ridangoWorkTimeActionTryToRepublishWorkTime(__serviceObject: RidangoWorkTimeTable?,): RidangoWorkTimeTable? {
        val __actionName = "/ridangoWorkTimeActionTryToRepublishWorkTime"
        val __params = if (__serviceObject == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), __serviceObject)
        val __response = webUtilsService.client.post(webUtilsService.url(url(__actionName))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.getAuthorization())
            setBody(__params)
        }
        val __responseContent = __response.bodyAsText()
        if (__response.status.value == 200) {
            // Decoded with the same nullable record serializer as the save call, so a 200 response
            // holding null gives null here too.
            val __result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, __responseContent)
            webUtilsService.checkResponse(__result)
            return __result?.result
        } else {
            println("Response code: ${__response.status.value}")
            println("Body: ${__responseContent}")
            println("Url: ${webUtilsService.url(url(__actionName))}")
            println("Post body: ${__params}")
            throw Exception(__responseContent)
        }
    }
    /**
     * The argument is a single RidangoWorkTimeTable encoded with its own serializer, while the
     * response is decoded as a list of records. A null argument sends an empty body.
     */
    suspend fun ridangoWorkTimeActionBulkSaveWorkTime(__workTimeListAsJsonForBulkSave: RidangoWorkTimeTable?,): List<RidangoWorkTimeTable> {
        val __actionName = "/ridangoWorkTimeActionBulkSaveWorkTime"
        val __params = if (__workTimeListAsJsonForBulkSave == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), __workTimeListAsJsonForBulkSave)
        val __response = webUtilsService.client.post(webUtilsService.url(url(__actionName))) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.getAuthorization())
            setBody(__params)
        }
        val __responseContent = __response.bodyAsText()
        if (__response.status.value == 200) {
            // The result is expected to be a JSON array of records, decoded with ListSerializer.
            // The outer nullable lets a body of null decode to a null wrapper.
            val __result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoWorkTimeTable.serializer())).nullable, __responseContent)
            webUtilsService.checkResponse(__result)
            // A null wrapper and a null result both become an empty list, so callers never receive
            // null. An empty list can therefore mean either no records or no result at all.
            return __result?.result ?: listOf()
        } else {
            println("Response code: ${__response.status.value}")
            println("Body: ${__responseContent}")
            println("Url: ${webUtilsService.url(url(__actionName))}")
            println("Post body: ${__params}")
            throw Exception(__responseContent)
        }
    }

    /**
     * Posts one work-time record as the request body and returns the list of records from the
     * response, empty when the response has no result.
     */
    suspend fun ridangoWorkTimeActionGetUserWorkTimes(
        obj: RidangoWorkTimeTable?,
    ): List<RidangoWorkTimeTable> {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionGetUserWorkTimes")
        // This is the reified encodeToString, which takes the serializer from the static type
        // RidangoWorkTimeTable. The JSON is the same as passing RidangoWorkTimeTable.serializer()
        // explicitly.
        val postBody = if (obj == null) "" else Json.encodeToString(obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            // From here on, calls read the value through the authorization property of
            // webUtilsService, while the first three methods call getAuthorization().
            header(HttpHeaders.Authorization, service.authorization)
            setBody(postBody)
        }
        val body = response.bodyAsText()
        if (response.status.value == 200) {
            // The reified decodeFromString builds the serializer for
            // WebServiceResult<List<RidangoWorkTimeTable>>? from the type argument. The result is
            // the same wrapper shape that the explicit serializer calls build elsewhere.
            val result = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoWorkTimeTable>>?>(body)
            webUtilsService.checkResponse(result)
            return result?.result ?: emptyList()
        }
        // Reached only on a non-200 status, because the success branch returns. That is why there
        // is no else here.
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        println("Post body: $postBody")
        throw Exception(body)
    }

    /**
     * Sends the record to remove and returns the record from the response, which can be null even
     * on a 200 response.
     */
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
            // A null wrapper and a wrapper holding a null result both lead to a null return.
            val result = webUtilsService.json().decodeFromString<WebServiceResult<RidangoWorkTimeTable?>?>(body)
            webUtilsService.checkResponse(result)
            return result?.result
        }
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        println("Post body: $postBody")
        throw Exception(body)
    }

    /**
     * Posts a list of external account records. The Unit? return carries no data: it is Unit when
     * a result decoded and null when the wrapper or result is null.
     */
    suspend fun ridangoWorkTimeActionSaveUserExternalAccount(
        obj: List<RidangoUserExternalAccountTable>?,
    ): Unit? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionSaveUserExternalAccount")
        // A null list sends an empty body, while an empty list encodes as [], so the two reach the
        // server as different bodies.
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
            return result?.result
        }
        println("Response code: ${response.status.value}")
        println("Body: $body")
        println("Url: ${service.url(path)}")
        // Only the length of the body is printed, not its content, so the account data in the
        // request stays out of standard output. A 120-character body shows as "120 characters".
        println("Post body: ${postBody.length} characters")
        throw Exception(body)
    }

    /**
     * Takes no input and always sends an empty body. Returns the list of external accounts from
     * the response, empty when there is no result.
     */
    suspend fun ridangoWorkTimeActionGetUserExternalAccounts(): List<RidangoUserExternalAccountTable> {
        // path is built with this class's url function; it is only passed on to webUtilsService.url
        // and printed.
        val path = url("/ridangoWorkTimeActionGetUserExternalAccounts")
        val postBody = ""

        // post is called without an address; the url call inside the builder sets it.
        val response = webUtilsService.client.post {
            // Inside the request builder this url is Ktor's HttpRequestBuilder.url, which sets the
            // target address. It is not this class's url, which only joins strings.
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }

        val responseBody = response.bodyAsText()
        // The if is the returned expression. The success branch yields the list and the else
        // branch throws, so the function returns a value only on 200.
        return if (response.status.value == 200) {
            webUtilsService.json().let { json ->
                json.serializersModule
                json.decodeFromString(
                    WebServiceResult.serializer(
                        ListSerializer(RidangoUserExternalAccountTable.serializer())
                    ).nullable,
                    responseBody
                )
            }.also { webUtilsService.checkResponse(it) }?.result ?: listOf()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            // The address is computed again with the same call that built the request, so the
            // printed URL matches what was posted.
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Sends one RidangoWorkJiraTable as the body and returns a list of them. A null argument gives
     * an empty body, and a missing result gives an empty list.
     */
    suspend fun ridangoWorkTimeActionGetUserWorkJiraList(ridangoWorkJiraTable: RidangoWorkJiraTable?): List<RidangoWorkJiraTable> {
        val path = url("/ridangoWorkTimeActionGetUserWorkJiraList")
        // Json.run makes the default Json instance the receiver, so encodeToString is its member,
        // called with named serializer and value arguments. A null table skips encoding and yields
        // the empty body.
        val postBody: String? = if (ridangoWorkJiraTable == null) "" else Json.run {
            serializersModule
            encodeToString(
                serializer = RidangoWorkJiraTable.serializer(),
                value = ridangoWorkJiraTable
            )
        }

        val response = webUtilsService.client.post {
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }

        val responseBody = response.bodyAsText()
        // Same exact-200 rule as the other calls. The let hands the decoder to the block, also
        // runs checkResponse on the wrapper without changing it, and ?.result ?: listOf() gives
        // the return value.
        return if (response.status.value == 200) {
            webUtilsService.json().let { json ->
                json.serializersModule
                json.decodeFromString(
                    WebServiceResult.serializer(
                        ListSerializer(RidangoWorkJiraTable.serializer())
                    ).nullable,
                    responseBody
                )
            }.also { webUtilsService.checkResponse(it) }?.result ?: listOf()
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Saves a list of RidangoWorkJiraTable entries but returns a single nullable
     * RidangoWorkJiraTable, because the decoder below reads one entry, not a list.
     */
    suspend fun ridangoWorkTimeActionSaveUserWorkJiraList(ridangoWorkJiraTableList: List<RidangoWorkJiraTable>?): RidangoWorkJiraTable? {
        val path = url("/ridangoWorkTimeActionSaveUserWorkJiraList")
        // The list is encoded with ListSerializer, so the body is a JSON array. An empty list
        // sends [] and null sends an empty body.
        val postBody: String? = if (ridangoWorkJiraTableList == null) "" else Json.run {
            serializersModule
            encodeToString(
                serializer = ListSerializer(RidangoWorkJiraTable.serializer()),
                value = ridangoWorkJiraTableList
            )
        }

        val response = webUtilsService.client.post {
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }

        val responseBody = response.bodyAsText()
        // On 200 the returned value is the decoded entry or null. Unlike the list calls there is
        // no empty default, so null passes straight to the caller.
        return if (response.status.value == 200) {
            webUtilsService.json().let { json ->
                json.serializersModule
                json.decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable,
                    responseBody
                )
            }.also { webUtilsService.checkResponse(it) }?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBody")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: $postBody")
            throw Exception(responseBody)
        }
    }

    /**
     * Posts one RidangoWorkJiraTable and returns the entry from the response, or null when the
     * wrapper or its result is null.
     */
    suspend fun ridangoWorkTimeActionPublishUserWorkToJira(postBody: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        // The right-hand side still calls this class's url function, since the local val does not
        // exist yet. From here on, url as a value means this relative path.
        val url = url("/ridangoWorkTimeActionPublishUserWorkToJira")
        // Starts as the empty body and is replaced only for a non-null argument, which keeps the
        // empty-body rule of the other calls.
        var postBodyText = ""
        if (postBody != null) {
            postBodyText = Json.encodeToString(
                RidangoWorkJiraTable.serializer(),
                postBody
            )
        }
        val response = webUtilsService.client.post {
            // this.url is the request builder's url, which sets the address. Its argument is the
            // local path string passed through webUtilsService.url.
            this.url(webUtilsService.url(url))
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(postBodyText)
        }
        val responseText = response.bodyAsText()
        // Holds the value to return. It stays null when the decoded wrapper is null.
        var result2: RidangoWorkJiraTable? = null

        // HttpStatusCode.OK.value is 200, so this is the same exact-200 test the other calls use.
        if (response.status.value == HttpStatusCode.OK.value) {
            val result =
                webUtilsService.json().decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable, responseText
                )
            webUtilsService.checkResponse(result)
            // Copies the result out only when the wrapper exists. The effect is the same as
            // returning result?.result directly.
            result?.let {
                result2 = result.result
            }
            return result2
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBodyText")
            throw Exception(responseText)
        }
    }

    /**
     * Same request, decode and error flow as the publish call, for a different action. Returns the
     * RidangoWorkJiraTable from the response, or null.
     */
    suspend fun ridangoWorkTimeActionStartUserWorkJiraTime(postBody: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        val url = url("/ridangoWorkTimeActionStartUserWorkJiraTime")
        var postBodyText = ""
        if (postBody != null) {
            postBodyText = Json.encodeToString(
                RidangoWorkJiraTable.serializer(),
                postBody
            )
        }
        val response = webUtilsService.client.post {
            this.url(webUtilsService.url(url))
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(postBodyText)
        }
        // The text is read before the status check, so it serves both the decoder and the
        // exception message.
        val responseText = response.bodyAsText()
        var result2: RidangoWorkJiraTable? = null

        if (response.status.value == HttpStatusCode.OK.value) {
            val result =
                webUtilsService.json().decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable, responseText
                )
            webUtilsService.checkResponse(result)
            result?.let {
                result2 = result.result
            }
            return result2
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBodyText")
            throw Exception(responseText)
        }
    }

    /**
     * Sends a RidangoJiraIssueTable but decodes the answer as a RidangoWorkJiraTable, so the
     * request and response types differ.
     */
    suspend fun ridangoWorkTimeActionAddNewWorkIssueByIssueKey(postBody: RidangoJiraIssueTable?): RidangoWorkJiraTable? {
        val url = url("/ridangoWorkTimeActionAddNewWorkIssueByIssueKey")
        var postBodyText = ""
        if (postBody != null) {
            // Encoded with RidangoJiraIssueTable's serializer, matching the parameter type rather
            // than the returned type.
            postBodyText = Json.encodeToString(
                RidangoJiraIssueTable.serializer(),
                postBody
            )
        }
        val response = webUtilsService.client.post {
            this.url(webUtilsService.url(url))
            this.contentType(ContentType.Application.Json)
            this.header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            this.header(HttpHeaders.Authorization, webUtilsService.authorization)

            setBody(postBodyText)
        }
        val responseText = response.bodyAsText()
        var result2: RidangoWorkJiraTable? = null

        if (response.status.value == HttpStatusCode.OK.value) {
            val result =
                webUtilsService.json().decodeFromString(
                    WebServiceResult.serializer(
                        RidangoWorkJiraTable.serializer().nullable
                    ).nullable, responseText
                )
            webUtilsService.checkResponse(result)
            result?.let {
                result2 = result.result
            }
            return result2
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $postBodyText")
            throw Exception(responseText)
        }
    }

    /**
     * Poslovni komentar
     * Završava evidenciju vremena korisnika na JIRA tabeli
     */

    suspend fun ridangoWorkTimeActionEndUserWorkJiraTime(
        ridangoWorkJiraItem: RidangoWorkJiraTable?
    ): RidangoWorkJiraTable? {
        // Built with this class's url, so the value is the controller prefix followed by the
        // action name.
        val path = url("/ridangoWorkTimeActionEndUserWorkJiraTime")
        // The let runs only for a non-null item, and the elvis supplies the empty body for null.
        // This encodeToString is the reified form, which takes RidangoWorkJiraTable's serializer
        // from the type.
        val postBody = ridangoWorkJiraItem?.let { Json.encodeToString(it) } ?: ""
        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBodyRaw: String = response.bodyAsText()
        // The if is the returned expression. On 200, also runs checkResponse on the wrapper
        // without changing it, and ?.result then takes the entry out, possibly null.
        return if (response.status.value == 200) {
                webUtilsService.json().decodeFromString<WebServiceResult<RidangoWorkJiraTable?>?>(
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

    /**
     * Poslovni komentar
     * Uzmi dnevnu listu tabela koje trenutni korisnik
     * koristi za evidenciju vremena uloženog u JIRA task
     */
    suspend fun ridangoWorkTimeActionUserWorkJiraTodayList(
    ): List<RidangoWorkJiraTable>{
        // This call takes no input and always sends an empty body.
        val path = url("/ridangoWorkTimeActionUserWorkJiraTodayList")
        val postBody = ""
        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
        }
        val responseBodyRaw: String = response.bodyAsText()
        return if (response.status.value == 200) {
                // The decoded list is returned as is, and a missing wrapper or result becomes an
                // empty list.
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
        // Takes no input and returns no data. The Unit? result is null when the wrapper or result
        // is null, so whatever the call achieves happens on the server.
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

    /**
     * run makes webUtilsService the receiver, so client, authorization, json() and checkResponse
     * below are its members. The return inside the block leaves this function, not just the block.
     */
    suspend fun ridangoWorkTimeActionWorkIssueToPlayState(
        postBodyData: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        webUtilsService.run {
            // Qualified with the outer class, because inside run an unqualified url resolves to
            // webUtilsService's url first. Qualified, it adds the controller prefix.
            val url: String = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionWorkIssueToPlayState")
            val postBody: String = postBodyData?.let { data: RidangoWorkJiraTable ->
                Json.encodeToString(RidangoWorkJiraTable.serializer(), data)
            } ?: ""

            // url(url) here is the web utils' url, applied to this service's url
            val response = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }

            val responseText: String = response.bodyAsText()
            // Branches on the numeric status: 200 decodes and returns, and every other value
            // prints and throws.
            when (response.status.value) {
                200 -> {
                    val result:
                            WebServiceResult<RidangoWorkJiraTable?>? = json().decodeFromString(
                        WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable, responseText)

                    checkResponse(result)
                    return result?.result
                }
                else -> {
                    println("Response code: ${response.status.value}")
                    println("Body: ${responseText}")
                    // The address is computed again with the same call used for the request, so
                    // the printed URL is the one that was posted.
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseText)
                }
            }
        }
    }

    /**
     * Same receiver scoping and flow as the play-state call, for a different action. The entry
     * from the response, or null, is returned.
     */
    suspend fun ridangoWorkTimeActionWorkIssueToPauseState(
        postBodyData: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        webUtilsService.run {
            val url: String = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionWorkIssueToPauseState")
            val postBody: String = postBodyData?.let { data: RidangoWorkJiraTable ->
                Json.encodeToString(RidangoWorkJiraTable.serializer(), data)
            } ?: ""

            val response = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }

            val responseText: String = response.bodyAsText()
            when (response.status.value) {
                200 -> {
                    val result:
                            WebServiceResult<RidangoWorkJiraTable?>? = json().decodeFromString(
                        WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable, responseText)

                    checkResponse(result)
                    return result?.result
                }
                else -> {
                    println("Response code: ${response.status.value}")
                    println("Body: ${responseText}")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseText)
                }
            }
        }
    }

    /**
     * Same flow as the play and pause calls. The argument is sent whole as JSON, and the entry in
     * the response is returned, or null.
     */
    suspend fun ridangoWorkTimeActionWorkIssueSetWorkSeconds(
        postBodyData: RidangoWorkJiraTable?): RidangoWorkJiraTable? {
        webUtilsService.run {
            val url: String = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionWorkIssueSetWorkSeconds")
            val postBody: String = postBodyData?.let { data: RidangoWorkJiraTable ->
                Json.encodeToString(RidangoWorkJiraTable.serializer(), data)
            } ?: ""

            val response = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }

            val responseText: String = response.bodyAsText()
            when (response.status.value) {
                200 -> {
                    val result:
                            WebServiceResult<RidangoWorkJiraTable?>? = json().decodeFromString(
                        WebServiceResult.serializer(RidangoWorkJiraTable.serializer().nullable).nullable, responseText)

                    checkResponse(result)
                    return result?.result
                }
                else -> {
                    println("Response code: ${response.status.value}")
                    println("Body: ${responseText}")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseText)
                }
            }
        }
    }

    /**
     * Creates an account from the user record and returns the record in the response. On failure
     * only the body's length is printed, so the account fields stay out of standard output.
     */
    suspend fun ridangoWorkTimeActionCreateUserAccount(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionCreateUserAccount")
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body.length} characters")
            throw Exception(responseBody)
        }
    }

    /**
     * Sends a RidangoUserApiKeyTable and returns the one in the response, or null. On failure it
     * prints the body's length instead of its content.
     */
    suspend fun ridangoWorkTimeActionCheckUserLogin(obj: RidangoUserApiKeyTable?): RidangoUserApiKeyTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionCheckUserLogin")
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserApiKeyTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoUserApiKeyTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body.length} characters")
            throw Exception(responseBody)
        }
    }

    /**
     * Sends the user record to the confirm action and returns the record from the response, or
     * null. The error output gives only the request length.
     */
    suspend fun ridangoWorkTimeActionConfirmUser(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionConfirmUser")
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body.length} characters")
            throw Exception(responseBody)
        }
    }

    /**
     * webServiceResult starts as null and is set only in the 200 branch. The other branch throws,
     * so the final return always reads a freshly decoded wrapper.
     */
    suspend fun ridangoWorkTimeActionSaveUserSettings(requestData: RidangoUserTable?): RidangoUserTable? {
        var webServiceResult: WebServiceResult<RidangoUserTable?>? = null

        // The address and the body are built inline. The error branch builds the path again, which
        // gives the same string.
        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(url("/ridangoWorkTimeActionSaveUserSettings"))) {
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
            println("Url: ${webUtilsService.url(url("/ridangoWorkTimeActionSaveUserSettings"))}")
            // For a non-null request the body is encoded a second time just to print its length
            // here.
            println("Post body: ${if (requestData == null) "" else Json.encodeToString(RidangoUserTable.serializer(), requestData).length} characters")
            // The response body becomes the exception message, so callers see the server's error
            // text; the printed lines above are the only record of the URL and the request's
            // length.
            throw Exception(responseBody)
        }

        return webServiceResult?.result
    }

    /**
     * Same structure as the save-settings call: it sends the user record and returns the decoded
     * record after checkResponse, or null.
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
            println("Post body: ${if (requestData == null) "" else Json.encodeToString(RidangoUserTable.serializer(), requestData).length} characters")
            throw Exception(responseBody)
        }

        return webServiceResult?.result
    }

    /**
     * Sends an export request record and returns the one from the response, or null. Unlike the
     * settings calls, a failure prints the full re-encoded request.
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

    /**
     * Returns the record from the response. A failure prints the code, body and address, but not
     * the request.
     */
    suspend fun ridangoWorkTimeActionAdminDeleteUserAccount(obj: RidangoUserTable?): RidangoUserTable? {
        val service = webUtilsService
        val url = url("/ridangoWorkTimeActionAdminDeleteUserAccount")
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
            // The decoder instance is taken once into a local. It is the same
            // webUtilsService.json() the other calls use.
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

    /**
     * Same flow as the delete-account call for a different action. The request content is never
     * printed on failure.
     */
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

    /**
     * Same flow as the two admin calls above. It returns the record from the response, or null,
     * and prints no request content on failure.
     */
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

    /**
     * Sends an optional user record and returns the list of users from the response, or an empty
     * list when there is no result.
     */
    suspend fun ridangoWorkTimeActionAdminGetUsers(ridangoUserTable: RidangoUserTable?) : List<RidangoUserTable> {

        // `url` prefixes the controller name; its result is then passed through webUtilsService.url
        // to form the request address.
        val path = url("/ridangoWorkTimeActionAdminGetUsers")

        val postBody: String = if(ridangoUserTable == null) {
            ""
        } else {
            // The reified encodeToString, whose serializer comes from the static type
            // RidangoUserTable.
            Json.encodeToString(ridangoUserTable)
        }

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization,webUtilsService.authorization)
            setBody(postBody)
        }

        val txt = response.bodyAsText()

        if (response.status.value == 200) {
            val ret = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoUserTable>>?>(txt)

            webUtilsService.checkResponse(ret)

            // The second return inside the elvis has the same effect as a plain emptyList(): a
            // null wrapper or a null result returns an empty list.
            return ret?.result ?: return emptyList()
        }

        println("Response code: " + response.status.value)
        println("Body: " + txt)
        println("Url: " + webUtilsService.url(path))
        println("Post body: " + postBody)

        throw Exception(txt)
    }

    /**
     * Same flow as the admin user list, for project records. It returns the list, empty when the
     * response has no result.
     */
    suspend fun ridangoWorkTimeActionGetProjectsList(ridangoProjectTable: RidangoProjectTable?) : List<RidangoProjectTable> {

        val path = url("/ridangoWorkTimeActionGetProjectsList")

        val postBody: String = if(ridangoProjectTable == null) {
            ""
        } else {
            Json.encodeToString(ridangoProjectTable)
        }

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization,webUtilsService.authorization)
            setBody(postBody)
        }

        val txt = response.bodyAsText()

        if (response.status.value == 200) {
            val ret = webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoProjectTable>>?>(txt)

            webUtilsService.checkResponse(ret)


            // A null wrapper or a null result returns an empty list. Otherwise the decoded list is
            // returned as is.
            return ret?.result ?: return emptyList()


        }

        println("Response code: " + response.status.value)
        println("Body: " + txt)
        println("Url: " + webUtilsService.url(path))
        println("Post body: " + postBody)

        throw Exception(txt)
    }

    /**
     * Same flow as the project list, for task records, with the same empty-list default.
     */
    suspend fun ridangoWorkTimeActionGetTasksList(ridangoTaskTable: RidangoTaskTable?) : List<RidangoTaskTable> {

        val path = url("/ridangoWorkTimeActionGetTasksList")

        val postBody: String = if(ridangoTaskTable == null) {
            ""
        } else {
            Json.encodeToString(ridangoTaskTable)
        }

        val response: HttpResponse = webUtilsService.client.post(webUtilsService.url(path)) {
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
        println("Url: " + webUtilsService.url(path))
        println("Post body: " + postBody)

        throw Exception(txt)
    }

    /**
     * Sends an app build record and returns the one from the response, or null. A null argument
     * sends an empty body.
     */
    suspend fun ridangoWorkTimeActionAddAppBuild(obj: RidangoAppBuildTable?): RidangoAppBuildTable? {
        val url = url("/ridangoWorkTimeActionAddAppBuild")
        val body = if(obj == null) {
            ""
        } else {
            Json.encodeToString(obj)
        }
        val response = with(webUtilsService) {
            // with makes webUtilsService the innermost receiver, so url(url) is its url applied to
            // the local path string.
            client.post(url(url)) {
                contentType(ContentType.Application.Json)
                // The header value is the ContentType object itself. Ktor's header turns it into
                // its string form, the same application/json that other calls pass with
                // toString().
                header(HttpHeaders.ContentType, ContentType.Application.Json)
                header(HttpHeaders.Authorization, authorization)
                setBody(body)
            }
        }
        val responseBodyAsText = response.bodyAsText()
        if(response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, responseBodyAsText)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBodyAsText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $body")
            throw Exception(responseBodyAsText)
        }
    }

    /**
     * Takes no input, sends an empty body, and returns the app build record from the response, or
     * null.
     */
    suspend fun ridangoWorkTimeActionLastAppBuild(): RidangoAppBuildTable? {
        val url = url("/ridangoWorkTimeActionLastAppBuild")
        val body = ""
        val response = with(webUtilsService) {
            client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json)
                header(HttpHeaders.Authorization, authorization)
                setBody(body)
            }
        }
        val responseBodyAsText = response.bodyAsText()
        if(response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoAppBuildTable.serializer().nullable).nullable, responseBodyAsText)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBodyAsText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: $body")
            throw Exception(responseBodyAsText)
        }
    }

    /**
     * Sends the user record to the recovery action and returns the record from the response. On
     * failure only the request length is printed.
     */
    suspend fun ridangoWorkTimeActionPasswordRecoverSendEmail(obj: RidangoUserTable?): RidangoUserTable? {
        val url = url("/ridangoWorkTimeActionPasswordRecoverSendEmail")
        val body = if(obj == null) {
            ""
        } else {
            Json.encodeToString(obj)
        }
        val response = with(webUtilsService) {
            client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json)
                header(HttpHeaders.Authorization, authorization)
                setBody(body)
            }
        }
        val responseBodyAsText = response.bodyAsText()
        if(response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoUserTable.serializer().nullable).nullable, responseBodyAsText)
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: $responseBodyAsText")
            println("Url: ${webUtilsService.url(url)}")
            println("Post body: ${body.length} characters")
            throw Exception(responseBodyAsText)
        }
    }

    /**
     * Expression body: let passes webUtilsService as executor, and the value of the inner if
     * becomes the function's result, with the else branch throwing.
     */
    suspend fun ridangoWorkTimeActionPasswordResetCheckConfirmationCode(objForSend: RidangoUserTable?): RidangoUserTable? =
        webUtilsService.let { executor ->
            val jsonBody = objForSend?.let { Json.encodeToString(RidangoUserTable.serializer(), it) } ?: ""

            // Outside the builder and with executor as a plain parameter rather than a receiver,
            // this url is this class's url, which adds the controller prefix.
            val urlString = url("/ridangoWorkTimeActionPasswordResetCheckConfirmationCode")
            // request with method set to Post sends the same POST as client.post would; left
            // unset, Ktor's default method would be GET.
            val response = executor.client.request {
                // This url is the request builder's, which sets the address from executor.url.
                url(executor.url(urlString))
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, executor.authorization)

                method = HttpMethod.Post
                setBody(jsonBody)
            }
            response.let {
                val responseBodyString = it.bodyAsText()

                // The value of this if is the returned value: on 200 it is the decoded user or
                // null, and otherwise the else branch throws.
                if (it.status.value == 200) {
                    executor.json().decodeFromString(
                        WebServiceResult.serializer(
                            RidangoUserTable.serializer().nullable
                        ).nullable,
                        responseBodyString
                    ).also { result -> executor.checkResponse(result) }?.result
                } else {
                    println("Response code: ${it.status.value}")
                    println("Body: $responseBodyString")
                    println("Url: ${executor.url(urlString)}")
                    println("Post body: ${jsonBody.length} characters")
                    throw Exception(responseBodyString)
                }
            }
        }

    /**
     * Same expression-bodied flow as the confirmation-code check above. It returns the user record
     * from the response, or null.
     */
    suspend fun ridangoWorkTimeActionConfirmAccountEmail(objForSend: RidangoUserTable?): RidangoUserTable? =
        webUtilsService.let { executor ->
            val jsonBody = objForSend?.let { Json.encodeToString(RidangoUserTable.serializer(), it) } ?: ""

            val urlString = url("/ridangoWorkTimeActionConfirmAccountEmail")
            val response = executor.client.request {
                url(executor.url(urlString))
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, executor.authorization)

                method = HttpMethod.Post
                setBody(jsonBody)
            }
            response.let {
                val responseBodyString = it.bodyAsText()

                if (it.status.value == 200) {
                    executor.json().decodeFromString(
                        WebServiceResult.serializer(
                            RidangoUserTable.serializer().nullable
                        ).nullable,
                        responseBodyString
                    ).also { result -> executor.checkResponse(result) }?.result
                } else {
                    println("Response code: ${it.status.value}")
                    println("Body: $responseBodyString")
                    println("Url: ${executor.url(urlString)}")
                    println("Post body: ${jsonBody.length} characters")
                    throw Exception(responseBodyString)
                }
            }
        }

    /**
     * Same flow as the two calls above, with RidangoUserExternalAccountTable as both the request
     * and the response type.
     */
    suspend fun ridangoWorkTimeActionSendBambooHrConfirmationCode(objForSend: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? =
        webUtilsService.let { executor ->
            val jsonBody = objForSend?.let { Json.encodeToString(RidangoUserExternalAccountTable.serializer(), it) } ?: ""

            val urlString = url("/ridangoWorkTimeActionSendBambooHrConfirmationCode")
            val response = executor.client.request {
                url(executor.url(urlString))
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, executor.authorization)

                method = HttpMethod.Post
                setBody(jsonBody)
            }
            response.let {
                val responseBodyString = it.bodyAsText()

                if (it.status.value == 200) {
                    executor.json().decodeFromString(
                        WebServiceResult.serializer(
                            RidangoUserExternalAccountTable.serializer().nullable
                        ).nullable,
                        responseBodyString
                    ).also { result -> executor.checkResponse(result) }?.result
                } else {
                    println("Response code: ${it.status.value}")
                    println("Body: $responseBodyString")
                    println("Url: ${executor.url(urlString)}")
                    println("Post body: ${jsonBody.length} characters")
                    throw Exception(responseBodyString)
                }
            }
        }

    /**
     * Guard form: the non-200 case throws first, so the decoding below runs only for a 200
     * response.
     */
    public suspend fun ridangoWorkTimeActionCheckBambooHrConfirmationCode(obj: RidangoUserExternalAccountTable?): RidangoUserExternalAccountTable? {
        with(webUtilsService) {
            // Qualified with the outer class because with makes webUtilsService the innermost
            // receiver, whose url would otherwise be chosen.
            val postUrl = this@RidangoWorkTimeService.url("/ridangoWorkTimeActionCheckBambooHrConfirmationCode")

            val postBody = if (obj == null) "" else Json.encodeToString(RidangoUserExternalAccountTable.serializer(), obj)
            val response = client.post {
                url(this@with.url(postUrl))
                contentType(ContentType.Application.Json)
                header(
                    HttpHeaders.ContentType, ContentType.Application.Json
                )
                header(
                    HttpHeaders.Authorization,
                    authorization
                )
                setBody(postBody)
            }
            val httpBody = response.bodyAsText()

            if (response.status.value != 200) {
                println("Response code: ${response.status.value}")
                println("Body: $httpBody")
                // With the builder scope closed, unqualified url here is webUtilsService's, so the
                // printed address matches the request.
                println("Url: ${url(postUrl)}")
                println("Post body: ${postBody.length} characters")
                throw Exception(httpBody)
            }
            // Reached only after the status check has passed, so decoding never runs on an error
            // body.
            val result = json().decodeFromString(WebServiceResult.serializer(RidangoUserExternalAccountTable.serializer().nullable).nullable, httpBody)

            checkResponse(result)
            return result?.result
        }
    }

    /**
     * Same guard-first flow as the confirmation-code check, for a work-time record. A failure
     * prints the full request body.
     */
    public suspend fun ridangoWorkTimeTableAdd(obj: RidangoWorkTimeTable?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val postUrl = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableAdd")

            val postBody = if (obj == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), obj)
            val response = client.post {
                url(this@with.url(postUrl))
                contentType(ContentType.Application.Json)
                header(
                    HttpHeaders.ContentType, ContentType.Application.Json
                )
                header(
                    HttpHeaders.Authorization,
                    authorization
                )
                setBody(postBody)
            }
            val httpBody = response.bodyAsText()

            if (response.status.value != 200) {
                println("Response code: ${response.status.value}")
                println("Body: $httpBody")
                println("Url: ${url(postUrl)}")
                println("Post body: $postBody")
                throw Exception(httpBody)
            }
            val result = json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, httpBody)

            checkResponse(result)
            return result?.result
        }
    }

    /**
     * Same flow as the table add call, for a different action. It returns the record from the
     * response, or null.
     */
    public suspend fun ridangoWorkTimeTableUpdate(obj: RidangoWorkTimeTable?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val postUrl = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableUpdate")

            val postBody = if (obj == null) "" else Json.encodeToString(RidangoWorkTimeTable.serializer(), obj)
            val response = client.post {
                url(this@with.url(postUrl))
                contentType(ContentType.Application.Json)
                header(
                    HttpHeaders.ContentType, ContentType.Application.Json
                )
                header(
                    HttpHeaders.Authorization,
                    authorization
                )
                setBody(postBody)
            }
            val httpBody = response.bodyAsText()

            if (response.status.value != 200) {
                println("Response code: ${response.status.value}")
                println("Body: $httpBody")
                println("Url: ${url(postUrl)}")
                println("Post body: $postBody")
                throw Exception(httpBody)
            }
            val result = json().decodeFromString(WebServiceResult.serializer(RidangoWorkTimeTable.serializer().nullable).nullable, httpBody)

            checkResponse(result)
            return result?.result
        }
    }

    /**
     * Sends an optional RidangoWorkTimeFilter, encoded with the reified encodeToString, and
     * returns the records in the response, or an empty list.
     */
    suspend fun ridangoWorkTimeTableGetAll(filter: RidangoWorkTimeFilter?): List<RidangoWorkTimeTable> {
        with(webUtilsService) {
            val url = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableGetAll")
            val postBody = if (filter == null) "" else Json.encodeToString(filter)
            val responseData = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }
            val responseBody = responseData.bodyAsText()
            // when is the returned expression: the 200 branch yields the list and every other
            // status throws.
            return when (responseData.status.value) {
                200 -> {
                    // webUtilsService is named explicitly even though with already makes it the
                    // receiver. It is the same call either way.
                    val data = webUtilsService.json()
                        .decodeFromString<WebServiceResult<List<RidangoWorkTimeTable>>?>(responseBody)
                    webUtilsService.checkResponse(data)
                    data?.result ?: listOf()
                }
                else -> {
                    println("Response code: ${responseData.status.value}")
                    println("Body: $responseBody")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseBody)
                }
            }
        }
    }

    /**
     * Takes a filter rather than a record and returns one work-time record, or null when the
     * wrapper or its result is null.
     */
    suspend fun ridangoWorkTimeTableCreate(filter: RidangoWorkTimeFilter?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val url = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableCreate")
            val postBody = if (filter == null) "" else Json.encodeToString(filter)
            val responseData = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }
            val responseBody = responseData.bodyAsText()
            return when (responseData.status.value) {
                200 -> {
                    val data = webUtilsService.json()
                        .decodeFromString<WebServiceResult<RidangoWorkTimeTable?>?>(responseBody)
                    webUtilsService.checkResponse(data)
                    data?.result
                }
                else -> {
                    println("Response code: ${responseData.status.value}")
                    println("Body: $responseBody")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseBody)
                }
            }
        }
    }

    /**
     * Sends the record to remove and returns the record from the response, or null. A failure
     * prints the full request body.
     */
    suspend fun ridangoWorkTimeTableRemove(obj: RidangoWorkTimeTable?): RidangoWorkTimeTable? {
        with(webUtilsService) {
            val url = this@RidangoWorkTimeService.url("/ridangoWorkTimeTableRemove")
            val postBody = if (obj == null) "" else Json.encodeToString(obj)
            val responseData = client.post(url(url)) {
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, authorization)
                setBody(postBody)
            }
            val responseBody = responseData.bodyAsText()
            return when (responseData.status.value) {
                200 -> {
                    val data = webUtilsService.json()
                        .decodeFromString<WebServiceResult<RidangoWorkTimeTable?>?>(responseBody)
                    webUtilsService.checkResponse(data)
                    data?.result
                }
                else -> {
                    println("Response code: ${responseData.status.value}")
                    println("Body: $responseBody")
                    println("Url: ${url(url)}")
                    println("Post body: $postBody")
                    throw Exception(responseBody)
                }
            }
        }
    }

    /**
     * Sends an external account record and returns a single RidangoExternalAccountLogTable, not a
     * list. On failure only the request length is printed.
     */
    suspend fun ridangoWorkTimeActionGetExternalAccountLogs(obj: RidangoUserExternalAccountTable?): RidangoExternalAccountLogTable? {
        val service = webUtilsService
        val path = url("/ridangoWorkTimeActionGetExternalAccountLogs")
        val body = if (obj == null) "" else Json.encodeToString(RidangoUserExternalAccountTable.serializer(), obj)
        val response = service.client.post(service.url(path)) {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, service.authorization)
            setBody(body)
        }
        val responseBody = response.bodyAsText()
        if (response.status.value == 200) {
            val result = webUtilsService.json().decodeFromString(
                WebServiceResult.serializer(RidangoExternalAccountLogTable.serializer().nullable).nullable,
                responseBody
            )
            webUtilsService.checkResponse(result)
            return result?.result
        } else {
            println("Response code: ${response.status.value}")
            println("Body: ${responseBody}")
            println("Url: ${service.url(path)}")
            println("Post body: ${body.length} characters")
            throw Exception(responseBody)
        }
    }
}
