package webservice.client.service

import webservice.client.WebUtilsService

class RidangoExternalAccountTypeLookupService (
    var webUtilsService: WebUtilsService
){
    private val controllerName = "RidangoExternalAccountTypeLookupController"

    /**
     * Joins with no separator, so url must start with a slash: "/x" gives
     * "RidangoExternalAccountTypeLookupController/x".
     */
    fun url(url: String): String {
        return controllerName + url
    }




    /**
     * A null filter is passed to post unchanged as the request body.
     */
    suspend fun ridangoExternalAccountTypeLookupGetAll(
        filter  : RidangoExternalAccountTypeLookupFilter?,
    ):  List<RidangoExternalAccountTypeLookup> {


        val url = "/ridangoExternalAccountTypeLookupGetAll"
        // The controller name is prefixed before the request is sent.
        return webUtilsService.post<RidangoExternalAccountTypeLookupFilter, List<RidangoExternalAccountTypeLookup>>(
            url = url(url),
            requestBody = filter,
        )
    }

}
