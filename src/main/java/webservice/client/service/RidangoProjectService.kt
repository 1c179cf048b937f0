/*
 * Sends add, update, remove, list and create requests for RidangoProjectTable records to a remote
 * controller as HTTP POST calls through the injected WebUtilsService, which supplies the client,
 * the address builder, the authorization value and the JSON decoder. Each method builds a path
 * from the controller name and an action name, encodes its argument as the request body and posts
 * it. Only a 200 reply is decoded, as a WebServiceResult wrapper that is handed to checkResponse
 * before its payload is returned. Any other status prints diagnostics and throws. The methods
 * share no state beyond the injected service and the fixed controller name.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoProjectService(var webUtilsService: WebUtilsService) {
  private var controllerName: String = "RidangoProjectController"
  
  /**
   * Joins the controller name and the action path with no separator of its own, so
   * "/ridangoProjectTableAdd" becomes "RidangoProjectController/ridangoProjectTableAdd". The
   * callers then pass this to service.url to get the address that is posted.
   */
  fun url(url: String): String {
    return controllerName + url
  }

  
  suspend fun ridangoProjectTableAdd(obj: RidangoProjectTable?): RidangoProjectTable? {
    val service: WebUtilsService = webUtilsService
    val url: String = url("/ridangoProjectTableAdd")
    var postBody: String = ""
    // A null argument is sent as an empty body rather than the JSON literal null. Encoding uses
    // the default Json instance, while decoding below uses webUtilsService.json().
    if (obj == null) {
      postBody = ""
    } else {
      postBody = Json.encodeToString(RidangoProjectTable.serializer(),obj)
    }
    val response: HttpResponse = service.client.post(service.url(url)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, service.authorization)
      setBody(postBody)
    }
    val body = response.bodyAsText()
    // Only exactly 200 counts as success, so a 201 or 204 reply takes the error branch and throws.
    if (response.status.value == 200) {
      // Both the wrapper and its payload are declared nullable, so a reply body of null decodes
      // without error and the method returns null.
      val result: WebServiceResult<RidangoProjectTable?>? = webUtilsService.json().decodeFromString( WebServiceResult.serializer(RidangoProjectTable.serializer().nullable).nullable, body)
      // The wrapper is checked before its payload is read, so anything checkResponse enforces
      // applies before a value reaches the caller.
      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      // Logs the status, the reply, the full address and the sent body to standard output before
      // throwing.
      println("Response code: ${response.status.value}")
      println("Body: ${body}")
      println("Url: ${service.url(url)}")
      println("Post body: ${postBody}")
      // The exception message is the raw response body, so callers see the server's text rather
      // than the status code.
      throw Exception(body)
    }
  }
  
  /**
   * Follows the same encode, post, decode and check sequence as the add method, but posts to the
   * update action.
   */
  suspend fun ridangoProjectTableUpdate(obj: RidangoProjectTable?): RidangoProjectTable? {
    val service: WebUtilsService = webUtilsService
    val url: String = url("/ridangoProjectTableUpdate")
    var postBody: String = ""
    if (obj == null) {
      postBody = ""
    } else {
      postBody = Json.encodeToString(RidangoProjectTable.serializer(),obj)
    }
    val response: HttpResponse = service.client.post(service.url(url)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, service.authorization)
      setBody(postBody)
    }
    val body = response.bodyAsText()
    if (response.status.value == 200) {
      val result: WebServiceResult<RidangoProjectTable?>? = webUtilsService.json().decodeFromString( WebServiceResult.serializer(RidangoProjectTable.serializer().nullable).nullable, body)
      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: ${body}")
      println("Url: ${service.url(url)}")
      println("Post body: ${postBody}")
      throw Exception(body)
    }
  }
  
  /**
   * Follows the same sequence as the add method, but posts to the remove action and returns
   * whatever record the server sends back.
   */
  suspend fun ridangoProjectTableRemove(obj: RidangoProjectTable?): RidangoProjectTable? {
    val service: WebUtilsService = webUtilsService
    val url: String = url("/ridangoProjectTableRemove")
    var postBody: String = ""
    if (obj == null) {
      postBody = ""
    } else {
      postBody = Json.encodeToString(RidangoProjectTable.serializer(),obj)
    }
    val response: HttpResponse = service.client.post(service.url(url)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, service.authorization)
      setBody(postBody)
    }
    val body = response.bodyAsText()
    if (response.status.value == 200) {
      val result: WebServiceResult<RidangoProjectTable?>? = webUtilsService.json().decodeFromString( WebServiceResult.serializer(RidangoProjectTable.serializer().nullable).nullable, body)
      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: ${body}")
      println("Url: ${service.url(url)}")
      println("Post body: ${postBody}")
      throw Exception(body)
    }
  }
  
  /**
   * Takes a filter rather than a record. A null filter posts an empty body, and the server decides
   * what that selects.
   */
  suspend fun ridangoProjectTableGetAll(filter: RidangoProjectFilter?): List<RidangoProjectTable> {
    val service: WebUtilsService = webUtilsService
    val url: String = url("/ridangoProjectTableGetAll")
    var postBody: String = ""
    if (filter == null) {
      postBody = ""
    } else {
      postBody = Json.encodeToString(RidangoProjectFilter.serializer(),filter)
    }
    val response: HttpResponse = service.client.post(service.url(url)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, service.authorization)
      setBody(postBody)
    }
    val body = response.bodyAsText()
    if (response.status.value == 200) {
      // List elements are decoded as non-null records, so a null entry inside the list makes
      // decoding fail.
      val result: WebServiceResult<List<RidangoProjectTable>>? = webUtilsService.json().decodeFromString( WebServiceResult.serializer(ListSerializer(RidangoProjectTable.serializer())).nullable, body)
      webUtilsService.checkResponse(result)
      // If the whole reply decodes to null, an empty list is returned instead of null.
      return result?.result ?: listOf()
    } else {
      println("Response code: ${response.status.value}")
      println("Body: ${body}")
      println("Url: ${service.url(url)}")
      println("Post body: ${postBody}")
      throw Exception(body)
    }
  }
  
  /**
   * Posts a filter and reads back a single nullable record, using the same decoding as the add
   * method.
   */
  suspend fun ridangoProjectTableCreate(filter: RidangoProjectFilter?): RidangoProjectTable? {
    val service: WebUtilsService = webUtilsService
    val url: String = url("/ridangoProjectTableCreate")
    var postBody: String = ""
    if (filter == null) {
      postBody = ""
    } else {
      postBody = Json.encodeToString(RidangoProjectFilter.serializer(),filter)
    }
    val response: HttpResponse = service.client.post(service.url(url)) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, service.authorization)
      setBody(postBody)
    }
    val body = response.bodyAsText()
    if (response.status.value == 200) {
      val result: WebServiceResult<RidangoProjectTable?>? = webUtilsService.json().decodeFromString( WebServiceResult.serializer(RidangoProjectTable.serializer().nullable).nullable, body)
      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: ${body}")
      println("Url: ${service.url(url)}")
      println("Post body: ${postBody}")
      throw Exception(body)
    }
  }
}
