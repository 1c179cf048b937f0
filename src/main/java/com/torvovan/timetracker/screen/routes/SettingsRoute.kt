/*
 * Serializable singleton route for settings, carrying no arguments; extends Route.
 */
package com.torvovan.timetracker.screen.routes

import kotlinx.serialization.Serializable

@Serializable
object SettingsRoute: Route()
