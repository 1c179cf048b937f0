/*
 * Builds one process-wide web client from the webServiceUrl system property, or from a fixed
 * fallback URL when the property is not set.
 */
package com.torvovan.timetracker.service.webService

import webservice.client.WebUtilsService

object WebService {
    var DEVELOPMENT = false
    val webService: WebUtilsService

    /**
     * Runs once, on first access to the object, so later changes to the property do not reach the
     * client.
     */
    init {
        webService = WebUtilsService(webServiceUrl)
    }

    val webServiceUrl: String
        get() {
            return System.getProperty("webServiceUrl") ?: "https://tracker.example/api/"
        }
}
