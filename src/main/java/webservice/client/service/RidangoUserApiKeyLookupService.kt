/*
 * Posts an optional filter as JSON to a remote controller and decodes the reply into a list of
 * RidangoUserApiKeyLookup records. The shared WebUtilsService supplies the client, the
 * authorization header, the JSON decoder and the final address built from the controller-relative
 * path that url() produces.
 */
package webservice.client.service

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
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

class RidangoUserApiKeyLookupService (var webUtilsService:WebUtilsService) {
    private var controllerName:String = "RidangoUserApiKeyLookupController"
    /**
     * Concatenates with no separator, so callers pass paths starting with "/", giving
     * "RidangoUserApiKeyLookupController/ridangoUserApiKeyLookupGetAll".
     */
    fun url(url:String):String {
        return  "$controllerName" + url
    }

    suspend fun ridangoUserApiKeyLookupGetAll(filter: RidangoUserApiKeyLookupFilter?):List<RidangoUserApiKeyLookup> {
        val path = url("/ridangoUserApiKeyLookupGetAll")
        // A null filter sends an empty body instead of JSON null.
        var postBody:String =  if ( filter==null) ""  else  Json.encodeToString(RidangoUserApiKeyLookupFilter.serializer(),filter)
        val client = webUtilsService.client
        val response = client.post {
            url(webUtilsService.url(path))
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            header(HttpHeaders.Authorization, webUtilsService.authorization)
            setBody(postBody)
            method = HttpMethod.Post
        }
        val body= response.bodyAsText()
        if ( response.status.value == 200){
            
                // The wrapper itself may decode as null; then the empty list below is returned.
                val result = webUtilsService.json().decodeFromString( WebServiceResult.serializer(ListSerializer(RidangoUserApiKeyLookup.serializer())).nullable,body)
                // Runs before the list is read, so any failure it reports stops the return.
                webUtilsService.checkResponse(result)
                return result?.result ?: emptyList()
        }
        else{
            // Any non-200 status logs its details and throws with the raw body as the message.
            println("Response code: ${response.status.value}")
            println("Body: ${body}")
            println("Url: ${webUtilsService.url(path)}")
            println("Post body: ${postBody}")
            throw Exception(body)
        }
    }


}
