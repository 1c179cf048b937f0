/*
 * Tests WebUtilsService on its own and against a BackendServer: the Authorization value built from
 * user:password text, the exceptions of checkResponse, how an error reply or a non-200 status
 * becomes an exception, and that failed saves of entries holding a password, salt or key print the
 * status but none of those values. Each test that starts a server stops it in finally.
 */
package webservice.client

import backend.BackendServer
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import webservice.client.service.RidangoUserApiKeyService
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoUserExternalAccountService
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserService
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkTimeService

class WebUtilsServiceTest {
    @Test
    fun authorizationIsBasicBase64OrNoneWhenEmpty() {
        // Null and empty credentials both give no header, through the getter and the property
        // alike.
        assertNull(WebUtilsService(authentication = null).getAuthorization())
        assertNull(WebUtilsService(authentication = "").authorization)
        // Base64 of the three bytes a:b is YTpi, after the Basic prefix.
        assertEquals("Basic YTpi", WebUtilsService(authentication = "a:b").getAuthorization())
    }

    @Test
    fun checkResponseThrowsOnNullOrErrorWithServerMessage() {
        val service = WebUtilsService()
        // A null response fails with this exact message.
        assertEquals("reponse null", assertThrows(Exception::class.java) { service.checkResponse(null) }.message)
        val failed = WebServiceResult<String>().apply { error = true; message = "No such user" }
        assertEquals("No such user", assertThrows(Exception::class.java) { service.checkResponse(failed) }.message)
        // A default result has no error flag, so this returns without throwing.
        service.checkResponse(WebServiceResult<String>())
    }

    @Test
    fun serverErrorAndNon200StatusBecomeExceptions() {
        val server = BackendServer.start()
        try {
            // Every method but the account ones needs an Authorization header.
            val unauthorized = RidangoWorkTimeService(WebUtilsService(server.baseUrl))
            // With no header the server's userFromAuthorization fails with Not logged in; the
            // server catches it and replies 200 with error set, and the client throws that
            // message.
            val error = assertThrows(Exception::class.java) { runBlocking { unauthorized.ridangoWorkTimeActionGetUserWorkTimes(null) } }
            assertEquals("Not logged in", error.message)
            // A method the server does not have answers 404; the message is the raw body.
            val missing = assertThrows(Exception::class.java) {
                runBlocking { WebUtilsService(server.baseUrl).post<RidangoUserApiKeyTable>("RidangoWorkTimeController/none", null) }
            }
            // The path keeps its leading slash, because the server quotes the request path as it
            // came.
            assertEquals("No method POST /RidangoWorkTimeController/none", missing.message)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aFailedSaveOfAnEntryWithCredentialsPrintsNoneOfThem() {
        val server = BackendServer.start()
        val out = System.out
        val printed = ByteArrayOutputStream()
        try {
            // The stand-in has none of these methods, so each answers 404.
            val web = WebUtilsService(server.baseUrl, "R-1:key")
            // Captures the client's printing from here; autoflush puts each line into the buffer
            // as it is written.
            System.setOut(PrintStream(printed, true))
            listOf<suspend () -> Any?>(
                { RidangoUserApiKeyService(web).ridangoUserApiKeyTableAdd(RidangoUserApiKeyTable(password = "pw-1", salt = "salt-1", apiKey = "key-1")) },
                { RidangoUserApiKeyService(web).ridangoUserApiKeyTableUpdate(RidangoUserApiKeyTable(password = "pw-1")) },
                { RidangoUserExternalAccountService(web).ridangoUserExternalAccountTableAdd(RidangoUserExternalAccountTable(apiPassword = "pw-1")) },
                { RidangoUserService(web).ridangoUserTableAdd(RidangoUserTable(password = "pw-1")) },
            ).forEach { save -> assertThrows(Exception::class.java) { runBlocking { save() } } }
        } finally {
            // Restored in finally, so a failed call still gives back the real stream.
            System.setOut(out)
            server.stop()
        }
        assertTrue(printed.toString().contains("Response code: 404"))
        assertFalse(listOf("pw-1", "salt-1", "key-1").any { printed.toString().contains(it) })
    }
}
