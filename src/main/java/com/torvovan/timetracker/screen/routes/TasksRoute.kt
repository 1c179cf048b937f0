/*
 * Argument-free serializable singleton route for tasks, a subclass of Route.
 */
package com.torvovan.timetracker.screen.routes

import kotlinx.serialization.Serializable

@Serializable
object TasksRoute: Route()
