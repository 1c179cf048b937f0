/*
 * Serializable wrapper holding a nullable result and message, plus an error flag that defaults to
 * false.
 */
package webservice.client

import kotlinx.serialization.Serializable

@Serializable
class WebServiceResult<T> {
    var result: T?=null
    var message: String? = null
    var error: Boolean = false
}
