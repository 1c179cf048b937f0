/*
 * Wraps five remote operations on RidangoWorkJiraTimeTable records as suspend functions, all of
 * which follow the same request cycle. Each method encodes its argument as JSON, posts it with the
 * shared client and authorization from webUtilsService, and reads the response as text. A status
 * of 200 is decoded into a WebServiceResult wrapper, handed to checkResponse, and unwrapped to its
 * result. Any other status prints diagnostics and throws. No state is kept between calls beyond
 * the injected webUtilsService and the fixed controller name.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoWorkJiraTimeService(var webUtilsService: WebUtilsService) {
	private var controllerName = "RidangoWorkJiraTimeController" // <<<<< - Link to Controller in web service
	/**
	 * Builds the controller-relative path that webUtilsService.url turns into the request address,
	 * for example "/ridangoWorkJiraTimeTableAdd" becomes
	 * "RidangoWorkJiraTimeController/ridangoWorkJiraTimeTableAdd".
	 */
	fun url(url: String): String {
		return controllerName + url
	}


	suspend fun ridangoWorkJiraTimeTableAdd(data: RidangoWorkJiraTimeTable?): RidangoWorkJiraTimeTable? {
		val url = url("/ridangoWorkJiraTimeTableAdd") // <<<<< - Link to Method in Controller in web service
		// A null argument is sent as an empty body rather than the JSON literal null.
		val dataJson = if (data == null) "" else Json.encodeToString(RidangoWorkJiraTimeTable.serializer(), data)
		val response = webUtilsService.client.post(webUtilsService.url(url)) {
			contentType(ContentType.Application.Json)
			this.header(HttpHeaders.ContentType, ContentType.Application.Json)
			this.header(HttpHeaders.Authorization, webUtilsService.authorization)
			setBody(dataJson)
		}
		val responseBody = response.bodyAsText()
		// Only exactly 200 counts as success, so a 201 or 204 still goes to the throwing branch.
		if (response.status.value == 200) {
			// Decoding uses the configuration returned by webUtilsService.json(), while the
			// request body above was encoded with the default Json instance.
			val res: WebServiceResult<RidangoWorkJiraTimeTable?>? = webUtilsService.json().decodeFromString(responseBody)
			// checkResponse sees the whole wrapper before its result is read, so it runs on every
			// 200 response.
			webUtilsService.checkResponse(res)
			// Yields null when the wrapper or its result field is null.
			return res?.result
		} else {
			println("Response code: ${response.status.value}")
			println("Body: $responseBody")
			println("Url: ${webUtilsService.url(url)}")
			println("Post body: $dataJson")
			// The details above go only to standard output, and the exception message carries just
			// the raw response body.
			throw Exception(responseBody)
		}
	}

	/**
	 * Same request cycle as the add call, differing only in the endpoint name.
	 */
	suspend fun ridangoWorkJiraTimeTableUpdate(data: RidangoWorkJiraTimeTable?): RidangoWorkJiraTimeTable? {
		val url = url("/ridangoWorkJiraTimeTableUpdate") // <<<<< - Link to Method in Controller in web service
		val dataJson = if (data == null) "" else Json.encodeToString(RidangoWorkJiraTimeTable.serializer(), data)
		val response = webUtilsService.client.post(webUtilsService.url(url)) {
			contentType(ContentType.Application.Json)
			this.header(HttpHeaders.ContentType, ContentType.Application.Json)
			this.header(HttpHeaders.Authorization, webUtilsService.authorization)
			setBody(dataJson)
		}
		val responseBody = response.bodyAsText()
		if (response.status.value == 200) {
			val res: WebServiceResult<RidangoWorkJiraTimeTable?>? = webUtilsService.json().decodeFromString(responseBody)
			webUtilsService.checkResponse(res)
			return res?.result
		} else {
			println("Response code: ${response.status.value}")
			println("Body: $responseBody")
			println("Url: ${webUtilsService.url(url)}")
			println("Post body: $dataJson")
			throw Exception(responseBody)
		}
	}

	/**
	 * Returns whatever record the server places in the result, if any.
	 */
	suspend fun ridangoWorkJiraTimeTableRemove(data: RidangoWorkJiraTimeTable?): RidangoWorkJiraTimeTable? {
		val url = url("/ridangoWorkJiraTimeTableRemove") // <<<<< - Link to Method in Controller in web service
		val dataJson = if (data == null) "" else Json.encodeToString(RidangoWorkJiraTimeTable.serializer(), data)
		val response = webUtilsService.client.post(webUtilsService.url(url)) {
			contentType(ContentType.Application.Json)
			this.header(HttpHeaders.ContentType, ContentType.Application.Json)
			this.header(HttpHeaders.Authorization, webUtilsService.authorization)
			setBody(dataJson)
		}
		val responseBody = response.bodyAsText()
		if (response.status.value == 200) {
			val res: WebServiceResult<RidangoWorkJiraTimeTable?>? = webUtilsService.json().decodeFromString(responseBody)
			webUtilsService.checkResponse(res)
			return res?.result
		} else {
			println("Response code: ${response.status.value}")
			println("Body: $responseBody")
			println("Url: ${webUtilsService.url(url)}")
			println("Post body: $dataJson")
			throw Exception(responseBody)
		}
	}

	/**
	 * Sends a filter instead of a record and expects a list back.
	 */
	suspend fun ridangoWorkJiraTimeTableGetAll(data: RidangoWorkJiraTimeFilter?): List<RidangoWorkJiraTimeTable>? {
		val url = url("/ridangoWorkJiraTimeTableGetAll") // <<<<< - Link to Method in Controller in web service
		val dataJson = if (data == null) "" else Json.encodeToString(RidangoWorkJiraTimeFilter.serializer(), data)
		val response = webUtilsService.client.post(webUtilsService.url(url)) {
			contentType(ContentType.Application.Json)
			this.header(HttpHeaders.ContentType, ContentType.Application.Json)
			this.header(HttpHeaders.Authorization, webUtilsService.authorization)
			setBody(dataJson)
		}
		val responseBody = response.bodyAsText()
		if (response.status.value == 200) {
			val res: WebServiceResult<List<RidangoWorkJiraTimeTable>>? = webUtilsService.json().decodeFromString(responseBody)
			webUtilsService.checkResponse(res)
			// A missing wrapper or result becomes an empty list, so a successful call never
			// returns null despite the nullable return type.
			return res?.result ?: listOf()
		} else {
			println("Response code: ${response.status.value}")
			println("Body: $responseBody")
			println("Url: ${webUtilsService.url(url)}")
			println("Post body: $dataJson")
			throw Exception(responseBody)
		}
	}

	/**
	 * Takes a filter rather than a record, and returns a single record built by the server.
	 */
	suspend fun ridangoWorkJiraTimeTableCreate(data: RidangoWorkJiraTimeFilter?): RidangoWorkJiraTimeTable? {
		val url = url("/ridangoWorkJiraTimeTableCreate") // <<<<< - Link to Method in Controller in web service
		val dataJson = if (data == null) "" else Json.encodeToString(RidangoWorkJiraTimeFilter.serializer(), data)
		val response = webUtilsService.client.post(webUtilsService.url(url)) {
			contentType(ContentType.Application.Json)
			this.header(HttpHeaders.ContentType, ContentType.Application.Json)
			this.header(HttpHeaders.Authorization, webUtilsService.authorization)
			setBody(dataJson)
		}
		val responseBody = response.bodyAsText()
		if (response.status.value == 200) {
			val res: WebServiceResult<RidangoWorkJiraTimeTable?>? = webUtilsService.json().decodeFromString(responseBody)
			webUtilsService.checkResponse(res)
			return res?.result
		} else {
			println("Response code: ${response.status.value}")
			println("Body: $responseBody")
			println("Url: ${webUtilsService.url(url)}")
			println("Post body: $dataJson")
			throw Exception(responseBody)
		}
	}

}
