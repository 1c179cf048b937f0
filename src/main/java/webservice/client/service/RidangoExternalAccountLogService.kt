/*
 * Wraps five remote endpoints of one controller for RidangoExternalAccountLogTable records: add,
 * update, remove, a filtered list fetch, and a create from a filter. Each method builds its path
 * with url, serializes the argument to JSON and POSTs it through the client and authorization held
 * by webUtilsService. A 200 reply is decoded into a WebServiceResult wrapper, passed to
 * checkResponse and unwrapped. Any other status prints diagnostics to standard output and throws.
 */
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
 * webUtilsService supplies the HTTP client, the base URL building, the authorization value, the
 * JSON configuration and the response check that every call uses.
 */
class RidangoExternalAccountLogService(var webUtilsService: WebUtilsService) {
  private var controllerName = "RidangoExternalAccountLogController"
  /**
   * Prefixes an endpoint with the controller name, so url("/ridangoExternalAccountLogTableAdd")
   * yields "RidangoExternalAccountLogController/ridangoExternalAccountLogTableAdd", which
   * webUtilsService.url then turns into the request address.
   */
  fun url(url: String) = controllerName + url


  suspend fun ridangoExternalAccountLogTableAdd(obj: RidangoExternalAccountLogTable?): RidangoExternalAccountLogTable? {
    val service = webUtilsService
    val path = url("/ridangoExternalAccountLogTableAdd")
    // A null argument is sent as an empty body rather than the JSON literal null. Requests are
    // encoded with the default Json instance, while replies are decoded with
    // webUtilsService.json().
    val postBody = if(obj == null) "" else Json.encodeToString(RidangoExternalAccountLogTable.serializer(),obj)
    val response = service.client.post(service.url(path)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString());
      header(HttpHeaders.Authorization, service.authorization);
      setBody(postBody)

    }
    val responseText = response.bodyAsText()
    // Only status 200 counts as success; a 201 or 204, for example, falls through to the error
    // path below.
    if (response.status.value == 200) {
      // Both the wrapper and its payload are nullable, so a body of null, or a wrapper whose
      // result is null, decodes without error. In that case the method returns null after
      // checkResponse has seen it.
      val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoExternalAccountLogTable.serializer().nullable).nullable,responseText)
      webUtilsService.checkResponse(result)
      return result?.result
    }
    println("Response code: ${response.status.value}")
    println("Body: $responseText")
    println("Url: ${service.url(path)}")
    println("Post body: $postBody")
    // The exception message is the raw response body, so callers get the server's error text
    // rather than the status code.
    throw Exception(responseText)
  }

  /**
   * Follows the same request and decoding path as the add call, aimed at the update endpoint.
   */
  suspend fun ridangoExternalAccountLogTableUpdate(obj: RidangoExternalAccountLogTable?): RidangoExternalAccountLogTable? {
    val service = webUtilsService
    val path = url("/ridangoExternalAccountLogTableUpdate")
    val postBody = if(obj == null) "" else Json.encodeToString(RidangoExternalAccountLogTable.serializer(),obj)
    val response = service.client.post(service.url(path)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString());
      header(HttpHeaders.Authorization, service.authorization);
      setBody(postBody)

    }
    val responseText = response.bodyAsText()
    if (response.status.value == 200) {
      val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoExternalAccountLogTable.serializer().nullable).nullable,responseText)
      webUtilsService.checkResponse(result)
      return result?.result
    }
    println("Response code: ${response.status.value}")
    println("Body: $responseText")
    println("Url: ${service.url(path)}")
    println("Post body: $postBody")
    throw Exception(responseText)
  }

  /**
   * Sends the record to the remove endpoint and returns whatever record the server puts in the
   * wrapper, possibly null.
   */
  suspend fun ridangoExternalAccountLogTableRemove(obj: RidangoExternalAccountLogTable?): RidangoExternalAccountLogTable? {
    val service = webUtilsService
    val path = url("/ridangoExternalAccountLogTableRemove")
    val postBody = if(obj == null) "" else Json.encodeToString(RidangoExternalAccountLogTable.serializer(),obj)
    val response = service.client.post(service.url(path)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString());
      header(HttpHeaders.Authorization, service.authorization);
      setBody(postBody)

    }
    val responseText = response.bodyAsText()
    if (response.status.value == 200) {
      val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoExternalAccountLogTable.serializer().nullable).nullable,responseText)
      webUtilsService.checkResponse(result)
      return result?.result
    }
    println("Response code: ${response.status.value}")
    println("Body: $responseText")
    println("Url: ${service.url(path)}")
    println("Post body: $postBody")
    throw Exception(responseText)
  }

  suspend fun ridangoExternalAccountLogTableGetAll(filter: RidangoExternalAccountLogFilter?): List<RidangoExternalAccountLogTable> {
    val service = webUtilsService
    val path = url("/ridangoExternalAccountLogTableGetAll")
    val postBody = if(filter == null) "" else Json.encodeToString(RidangoExternalAccountLogFilter.serializer(),filter)
    val response = service.client.post(service.url(path)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString());
      header(HttpHeaders.Authorization, service.authorization);
      setBody(postBody)

    }
    val responseText = response.bodyAsText()
    if (response.status.value == 200) {
      // List elements are not nullable here, so a null entry in the server's array fails decoding
      // with an exception.
      val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(ListSerializer(RidangoExternalAccountLogTable.serializer())).nullable,responseText)
      webUtilsService.checkResponse(result)
      // A null wrapper or a null result becomes an empty list, so callers cannot tell no matches
      // from a missing payload.
      return result?.result ?: listOf()
    }
    println("Response code: ${response.status.value}")
    println("Body: $responseText")
    println("Url: ${service.url(path)}")
    println("Post body: $postBody")
    throw Exception(responseText)
  }

  /**
   * Unlike add, this posts a filter rather than a record and returns one record built by the
   * server from it, or null.
   */
  suspend fun ridangoExternalAccountLogTableCreate(filter: RidangoExternalAccountLogFilter?): RidangoExternalAccountLogTable? {
    val service = webUtilsService
    val path = url("/ridangoExternalAccountLogTableCreate")
    val postBody = if(filter == null) "" else Json.encodeToString(RidangoExternalAccountLogFilter.serializer(),filter)
    val response = service.client.post(service.url(path)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString());
      header(HttpHeaders.Authorization, service.authorization);
      setBody(postBody)

    }
    val responseText = response.bodyAsText()
    if (response.status.value == 200) {
      val result = webUtilsService.json().decodeFromString(WebServiceResult.serializer(RidangoExternalAccountLogTable.serializer().nullable).nullable,responseText)
      webUtilsService.checkResponse(result)
      return result?.result
    }
    println("Response code: ${response.status.value}")
    println("Body: $responseText")
    println("Url: ${service.url(path)}")
    println("Post body: $postBody")
    throw Exception(responseText)
  }

}
