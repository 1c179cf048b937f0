package webservice.client

import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoWorkTimeService

class WebUtilsServiceTest {
    @Test
    fun authorizationIsBasicBase64OrNoneWhenEmpty() {
        assertNull(WebUtilsService(authentication = null).getAuthorization())
        assertNull(WebUtilsService(authentication = "").authorization)
        assertEquals("Basic YTpi", WebUtilsService(authentication = "a:b").getAuthorization())
    }

    @Test
    fun checkResponseThrowsOnNullOrErrorWithServerMessage() {
        val service = WebUtilsService()
        assertEquals("reponse null", assertThrows(Exception::class.java) { service.checkResponse(null) }.message)
        val failed = WebServiceResult<String>().apply { error = true; message = "No such user" }
        assertEquals("No such user", assertThrows(Exception::class.java) { service.checkResponse(failed) }.message)
        service.checkResponse(WebServiceResult<String>())
    }

    @Test
    fun serverErrorAndNon200StatusBecomeExceptions() {
        val server = BackendServer.start()
        try {
            // Every method but the account ones needs an Authorization header.
            val unauthorized = RidangoWorkTimeService(WebUtilsService(server.baseUrl))
            val error = assertThrows(Exception::class.java) { runBlocking { unauthorized.ridangoWorkTimeActionGetUserWorkTimes(null) } }
            assertEquals("Not logged in", error.message)
            // A method the server does not have answers 404; the message is the raw body.
            val missing = assertThrows(Exception::class.java) {
                runBlocking { WebUtilsService(server.baseUrl).post<RidangoUserApiKeyTable>("RidangoWorkTimeController/none", null) }
            }
            assertEquals("No method POST /RidangoWorkTimeController/none", missing.message)
        } finally {
            server.stop()
        }
    }
}
