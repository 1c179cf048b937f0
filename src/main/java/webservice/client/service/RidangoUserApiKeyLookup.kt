/*
 * Serializable record linking an API key to a user, timestamp and active flag; every field has a
 * default.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoUserApiKeyLookup(

    var id:Long = 0,
    var user:RidangoUserLookup?=null,
    var dateTime: DateTime? = null,
    var apiKey:String? = null,
    var active:Boolean=false,
){
}
