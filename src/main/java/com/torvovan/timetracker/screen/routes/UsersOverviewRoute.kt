/*
 * Serializable object route with no parameters for the users overview, extending Route.
 */
package com.torvovan.timetracker.screen.routes

import kotlinx.serialization.Serializable

@Serializable
object UsersOverviewRoute: Route()
