/*
 * Wraps one shared Ktor HttpClient to call a JSON web service at a base URL, which defaults to
 * localhost port 9000. Each request method builds a request with JSON content-type headers and an
 * optional Basic Authorization header, then executes it. On status 200 it returns the body; on any
 * other status it prints the status, body and URL and throws an Exception carrying the body text.
 * Payloads are serialized with kotlinx.serialization. Callers can decode replies with json() and
 * pass a decoded WebServiceResult to checkResponse to turn an error flag into an exception.
 */
package webservice.client

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.append
import io.ktor.http.contentType
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The url is a prefix joined to each relative path. An authentication of null or "" means requests
 * go out without an Authorization header.
 */
class WebUtilsService(
	var url:String? = null,
	var authentication:String? = ""
)
{
    /**
     * The request and socket timeouts are 600_000 ms, which is 10 minutes, so slow replies are
     * still awaited; connecting must succeed within 30 seconds.
     */
    var client : HttpClient = HttpClient() {
	    install(HttpTimeout) {
		    requestTimeoutMillis = 600_000
		    connectTimeoutMillis = 30_000
		    socketTimeoutMillis = 600_000
	    }
    }

    init {
        // Only null is replaced, so an empty string passed in stays empty and paths are then used
        // as given.
        if (url == null) {
            this.url = "http://localhost:9000/"
        }
    }

    /**
     * Returns a fresh decoder on each call. Unknown fields in a reply are skipped, and
     * coerceInputValues lets null or unknown values fall back to a property's default instead of
     * failing.
     */
    fun json(): Json {
        return Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }

    /**
     * Throws when the result is missing or its error flag is set, using the result's message;
     * otherwise it returns quietly.
     */
    fun checkResponse(result: WebServiceResult<*>?) {
        if (result == null) {
            throw Exception("reponse null")
        }
        if (result.error) {
            throw Exception(result.message)
        }
    }

    fun url(url:String) : String {
        return this.url + url
    }

    suspend fun get(url:String): String {
        var client = this.client
        var fullUrl = url(url)

        var httpRequest = HttpRequestBuilder()
            .apply {
                url(fullUrl)
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                // When getAuthorization() returns null, Ktor's header helper appends nothing, so
                // the request goes out without the header.
                header(HttpHeaders.Authorization, getAuthorization())
                method = HttpMethod.Get
            }

        var statement = HttpStatement(httpRequest, client)
        val httpResponse = statement.execute()
        val resultBody = httpResponse.bodyAsText()
        // Only exactly 200 counts as success, so a 201 or 204 reply is also thrown as an
        // Exception.
        if ( httpResponse.status.value == 200 ) {
            return resultBody
        }
        else {
            println("Response code: " + httpResponse.status.value)
            println("Body: " + resultBody)
            println("Url: " + url(url))
            throw Exception(resultBody)
        }
    }

    /**
     * Example: authentication "user:pass" yields "Basic dXNlcjpwYXNz"; null and "" both yield
     * null.
     */
    fun getAuthorization(): String? {
        if ( authentication == null) {
            return null
        }
        return if (authentication ==  "") {
            null
        } else {
            "Basic " + btoa(authentication ?: "")
        }
    }

    // Property form of getAuthorization() for the services; the JVM name keeps the two apart.
    @get:JvmName("authorizationProperty")
    val authorization: String? get() = getAuthorization()

    /**
     * Posts an empty string as the body. Being public and inline, it can only touch public
     * members, such as client and url().
     */
    suspend inline fun post(url:String) : String {
        var client = this.client
        var fullUrl = url(url)
        var postObjectJson = ""

        var httpRequest = HttpRequestBuilder()
            .apply {
                url(fullUrl)
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, getAuthorization())
                setBody(postObjectJson)
                method = HttpMethod.Post
            }
        var statement = HttpStatement(httpRequest, client)
        val httpResponse = statement.execute()
        val resultBody = httpResponse.bodyAsText()
        if ( httpResponse.status.value == 200 ) {
            return resultBody
        }
        else {
            println("Response code: " + httpResponse.status.value)
            println("Body: " + resultBody)
            println("Url: " + url(url))
            println("Post body: " + postObjectJson)
            throw Exception(resultBody)
        }
    }

    /**
     * The url is not prefixed with the base. The multipart form has a "file" part holding the raw
     * bytes with a fixed filename, and an "obj" part holding T as JSON, or "" when postObject is
     * null.
     */
    suspend inline fun  <reified T> uploadFile(
        url: String,
        postObject: T?,
        bytes: ByteArray
    ) : String {
        var postObjectJson =
            if (postObject == null) "" else objectToJsonString(postObject)
        var client = this.client
        // the url is used as given, without the base url
        var fullUrl = url

        var httpRequest = HttpRequestBuilder()
            .apply {
                url(fullUrl)
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, getAuthorization())

                setBody(MultiPartFormDataContent(
                    formData {
                        append("file", bytes, Headers.build {
                            append(HttpHeaders.ContentType, ContentType.Application.OctetStream)
                            append(HttpHeaders.ContentDisposition, "filename=a.bin")
                        })
                        append("obj", postObjectJson)
                    }))
                method = HttpMethod.Post
            }
        var statement = HttpStatement(httpRequest, client)
        val httpResponse = statement.execute()
        val resultBody = httpResponse.bodyAsText()
        if ( httpResponse.status.value == 200 ) {
            return resultBody
        }
        else {
            println("Response code: " + httpResponse.status.value)
            println("Body: " + resultBody)
            println("Url: " + fullUrl)
            println("Post body: " + postObjectJson)
            throw Exception(resultBody)
        }
    }

    suspend inline fun  <reified T> post(
        url: String,
        postObject: T?
    ) : String {
        // A null postObject sends an empty body rather than the JSON literal null.
        var postObjectJson = if (postObject == null) "" else objectToJsonString(postObject)
        var client = this.client
        var fullUrl = url(url)

        var httpRequest = HttpRequestBuilder()
            .apply {
                url(fullUrl)
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, getAuthorization())

                setBody(postObjectJson)
                method = HttpMethod.Post
            }
        var statement = HttpStatement(httpRequest, client)
        val httpResponse = statement.execute()
        val resultBody = httpResponse.bodyAsText()
        if ( httpResponse.status.value == 200 ) {
            return resultBody
        }
        else {
            println("Response code: " + httpResponse.status.value)
            println("Body: " + resultBody)
            println("Url: " + url(url))
            println("Post body: " + postObjectJson)
            throw Exception(resultBody)
        }
    }

    /**
     * Same request as post, but a 200 reply is read as raw bytes; the body is read as text only on
     * failure, for the exception message.
     */
    suspend inline fun  <reified T> postGetByteArray(
        url: String,
        postObject: T?
    ) : ByteArray {
        var postObjectJson = if (postObject == null) "" else objectToJsonString(postObject)
        var client = this.client
        var fullUrl = url(url)

        var httpRequest = HttpRequestBuilder()
            .apply {
                url(fullUrl)
                contentType(ContentType.Application.Json)
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                header(HttpHeaders.Authorization, getAuthorization())

                setBody(postObjectJson)
                method = HttpMethod.Post
            }
        var statement = HttpStatement(httpRequest, client)
        val httpResponse = statement.execute()

        if ( httpResponse.status.value == 200 ) {
            return httpResponse.body<ByteArray>()
        }

        var resultBody = httpResponse.bodyAsText()
        println("Response code: " + httpResponse.status.value)
        println("Body: " + resultBody)
        println("Url: " + url(url))
        println("Post body: " + postObjectJson)
        throw Exception(resultBody)
    }

    /**
     * Encodes the string's UTF-8 bytes with the standard Base64 alphabet and padding, as Basic
     * authentication needs.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun btoa(value: String): String {
        return Base64.Default.encode(value.toByteArray())
    }

    /**
     * Uses the default Json instance, not the lenient one from json(). Because T is reified, its
     * serializer is resolved at the call site; a type without a serializer fails with a
     * SerializationException.
     */
    inline fun <reified T> objectToJsonString(
        thatObject: T
    ) : String {
        return Json.encodeToString(thatObject)
    }

}
