/*
 * Adds a GET helper to web clients that prints the full URL before sending the request.
 */
@file:JvmName("AppServiceKt")

package com.torvovan.timetracker

import webservice.client.WebUtilsService

suspend fun WebUtilsService.getLog(relativeUrl: String): String {
    println("Webservice call: ${this.url(relativeUrl)}")
    return this.get(relativeUrl)
}
