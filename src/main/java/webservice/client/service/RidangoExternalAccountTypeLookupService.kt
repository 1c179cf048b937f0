/*
 * Fetches every lookup entry by posting the filter to the controller-prefixed endpoint, then
 * decoding the JSON reply and returning its result list.
 */
package webservice.client.service

import webservice.client.WebServiceResult
import webservice.client.WebUtilsService

class RidangoExternalAccountTypeLookupService (
    var webUtilsService: WebUtilsService
){
    private val controllerName = "RidangoExternalAccountTypeLookupController"

    /**
     * Concatenates with no separator, so each path passed in must already start with a slash.
     */
    fun url(url: String): String {
        return controllerName + url
    }




    /**
     * A null filter is passed through to post; returns an empty list when the decoded wrapper or
     * its result is null, after checkResponse has seen the wrapper.
     */
    suspend fun ridangoExternalAccountTypeLookupGetAll(
        filter  : RidangoExternalAccountTypeLookupFilter?,
    ):  List<RidangoExternalAccountTypeLookup> {


        val url = "/ridangoExternalAccountTypeLookupGetAll"
        // The controller name is prefixed before the request is sent.
        return webUtilsService.json().decodeFromString<WebServiceResult<List<RidangoExternalAccountTypeLookup>>?>(webUtilsService.post(
            url = url(url),
            postObject = filter,
        )).also { webUtilsService.checkResponse(it) }?.result ?: listOf()
    }

}
