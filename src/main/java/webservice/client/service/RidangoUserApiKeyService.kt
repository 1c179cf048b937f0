/*
 * Client for a remote controller's API-key endpoints, with one suspend method per endpoint. Every
 * method follows the same path. It builds the address from the controller prefix and an endpoint
 * path, encodes its argument as JSON, and POSTs it with the shared client and authorization header
 * held by webUtilsService. On status 200 it decodes a WebServiceResult envelope, hands it to
 * checkResponse and returns its result field; any other status prints diagnostics and throws. The
 * methods keep no state between calls beyond what webUtilsService holds, so they can be called in
 * any order.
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
 * webUtilsService is mutable, and each method reads its client, authorization and json() at call
 * time, so replacing it affects every later request.
 */
class RidangoUserApiKeyService(var webUtilsService: WebUtilsService) {

  /**
   * Joined to endpoint paths with no separator, so every path must begin with "/".
   */
  private var controllerName = "RidangoUserApiKeyController"

  /**
   * Returns only the controller-relative part, for example "/ridangoUserApiKeyTableAdd" becomes
   * "RidangoUserApiKeyController/ridangoUserApiKeyTableAdd"; webUtilsService.url then turns that
   * into the address actually requested.
   */
  fun url(url: String): String {
    return "$controllerName$url"
  }

  suspend fun ridangoUserApiKeyTableAdd(obj: RidangoUserApiKeyTable?):
      RidangoUserApiKeyTable? {
    var path = "/ridangoUserApiKeyTableAdd"
    var url = webUtilsService.url(url(path))

    var bodyParam: String
    // A null argument is sent as an empty body, not as the JSON literal null.
    if (obj == null) {
      bodyParam = ""
    } else {
      // Encoding uses the default Json instance, while decoding below uses webUtilsService.json(),
      // so settings on that instance affect only responses.
      bodyParam = Json.encodeToString(RidangoUserApiKeyTable.serializer(), obj)
    }

    var client = webUtilsService.client
    val response = client.post(url) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, webUtilsService.authorization)
      setBody(bodyParam)
    }

    val responseBody: String = response.bodyAsText()
    // Only exactly 200 counts as success; a 201 or 204 goes to the failure branch and ends in an
    // exception.
    if (response.status.value == 200) {
      val json = webUtilsService.json()
      // Both the envelope and its payload are decoded as nullable, so a body of "null" yields a
      // null result, and checkResponse is then handed null.
      val result = json.decodeFromString<WebServiceResult<RidangoUserApiKeyTable?>?>(
          WebServiceResult.serializer(RidangoUserApiKeyTable.serializer().nullable).nullable, responseBody)

      // Runs before anything is returned, so any exception it raises reaches the caller instead of
      // a value.
      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: $responseBody")
      println("Url: ${webUtilsService.url(url(path))}")
      // Prints only the request body's length, so the entry's password, salt and keys stay out
      // of the output.
      println("Post body: ${bodyParam.length} characters")
    }
    // Reached only after a non-200 status; the exception message is the raw response body.
    throw Exception(responseBody)
  }

  /**
   * Same request, decoding and failure handling as ridangoUserApiKeyTableAdd with only the
   * endpoint path changed, so changes to the shared flow have to be repeated in each method.
   */
  suspend fun ridangoUserApiKeyTableUpdate(obj: RidangoUserApiKeyTable?):
      RidangoUserApiKeyTable? {
    var path = "/ridangoUserApiKeyTableUpdate"
    var url = webUtilsService.url(url(path))

    var bodyParam: String
    if (obj == null) {
      bodyParam = ""
    } else {
      bodyParam = Json.encodeToString(RidangoUserApiKeyTable.serializer(), obj)
    }

    var client = webUtilsService.client
    val response = client.post(url) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, webUtilsService.authorization)
      setBody(bodyParam)
    }

    val responseBody: String = response.bodyAsText()
    if (response.status.value == 200) {
      val json = webUtilsService.json()
      val result = json.decodeFromString<WebServiceResult<RidangoUserApiKeyTable?>?>(
          WebServiceResult.serializer(RidangoUserApiKeyTable.serializer().nullable).nullable, responseBody)

      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: $responseBody")
      println("Url: ${webUtilsService.url(url(path))}")
      println("Post body: ${bodyParam.length} characters")
    }
    throw Exception(responseBody)
  }

  /**
   * Also follows the ridangoUserApiKeyTableAdd flow, and returns whatever entry the server puts in
   * the envelope.
   */
  suspend fun ridangoUserApiKeyTableRemove(obj: RidangoUserApiKeyTable?):
      RidangoUserApiKeyTable? {
    var path = "/ridangoUserApiKeyTableRemove"
    var url = webUtilsService.url(url(path))

    var bodyParam: String
    if (obj == null) {
      bodyParam = ""
    } else {
      bodyParam = Json.encodeToString(RidangoUserApiKeyTable.serializer(), obj)
    }

    var client = webUtilsService.client
    val response = client.post(url) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, webUtilsService.authorization)
      setBody(bodyParam)
    }

    val responseBody: String = response.bodyAsText()
    if (response.status.value == 200) {
      val json = webUtilsService.json()
      val result = json.decodeFromString<WebServiceResult<RidangoUserApiKeyTable?>?>(
          WebServiceResult.serializer(RidangoUserApiKeyTable.serializer().nullable).nullable, responseBody)

      webUtilsService.checkResponse(result)
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: $responseBody")
      println("Url: ${webUtilsService.url(url(path))}")
      println("Post body: ${bodyParam.length} characters")
    }
    throw Exception(responseBody)
  }

  /**
   * Sends a filter rather than a table entry and expects a list back.
   */
  suspend fun ridangoUserApiKeyTableGetAll(filter: RidangoUserApiKeyFilter?): List<RidangoUserApiKeyTable> {
    var path = "/ridangoUserApiKeyTableGetAll"
    var url = webUtilsService.url(url(path))

    var bodyParam: String
    if (filter == null) {
      bodyParam = ""
    } else {
      bodyParam = Json.encodeToString(RidangoUserApiKeyFilter.serializer(), filter)
    }

    var client = webUtilsService.client
    val response = client.post(url) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, webUtilsService.authorization)
      setBody(bodyParam)
    }

    val responseBody: String = response.bodyAsText()
    if (response.status.value == 200) {
      val json = webUtilsService.json()
      // Elements are decoded as non-null, so a null inside the returned array makes decoding fail
      // rather than appear in the list.
      val result = json.decodeFromString<WebServiceResult<List<RidangoUserApiKeyTable>>?>(
          WebServiceResult.serializer(ListSerializer(RidangoUserApiKeyTable.serializer())).nullable, responseBody)

      webUtilsService.checkResponse(result)
      // A null envelope and a null result both become an empty list, so the caller cannot tell
      // them apart from a genuine empty match.
      return result?.result ?: listOf()
    } else {
      println("Response code: ${response.status.value}")
      println("Body: $responseBody")
      println("Url: ${webUtilsService.url(url(path))}")
      println("Post body: ${bodyParam.length} characters")
    }
    throw Exception(responseBody)
  }

  /**
   * Takes a filter as its body but decodes a single nullable table entry, as the Add endpoint
   * does.
   */
  suspend fun ridangoUserApiKeyTableCreate(filter: RidangoUserApiKeyFilter?):
      RidangoUserApiKeyTable? {
    var path = "/ridangoUserApiKeyTableCreate"
    var url = webUtilsService.url(url(path))

    var bodyParam: String
    if (filter == null) {
      bodyParam = ""
    } else {
      // Serialized with the filter's serializer, so the body has the filter's fields, not a table
      // entry's.
      bodyParam = Json.encodeToString(RidangoUserApiKeyFilter.serializer(), filter)
    }

    var client = webUtilsService.client
    val response = client.post(url) {
      contentType(ContentType.Application.Json)
      header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
      header(HttpHeaders.Authorization, webUtilsService.authorization)
      setBody(bodyParam)
    }

    val responseBody: String = response.bodyAsText()
    if (response.status.value == 200) {
      val json = webUtilsService.json()
      val result = json.decodeFromString<WebServiceResult<RidangoUserApiKeyTable?>?>(
          WebServiceResult.serializer(RidangoUserApiKeyTable.serializer().nullable).nullable, responseBody)

      webUtilsService.checkResponse(result)
      // May be null when the server sends a null envelope or result; callers have to handle that
      // case.
      return result?.result
    } else {
      println("Response code: ${response.status.value}")
      println("Body: $responseBody")
      println("Url: ${webUtilsService.url(url(path))}")
      println("Post body: ${bodyParam.length} characters")
    }
    throw Exception(responseBody)
  }

}
