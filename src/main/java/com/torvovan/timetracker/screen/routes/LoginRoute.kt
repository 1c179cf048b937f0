/*
 * Serializable singleton route with no arguments, extending Route.
 */
package com.torvovan.timetracker.screen.routes

import kotlinx.serialization.Serializable

@Serializable
object LoginRoute: Route()
