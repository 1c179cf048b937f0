/*
 * Declares a blocking send that takes a token id and a message and returns a String.
 */
package webservice.client

interface  SendMessageService {
    fun send(tokenId:String, message: String): String
}
