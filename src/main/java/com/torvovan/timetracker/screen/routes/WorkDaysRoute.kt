/*
 * A class rather than an object, so each instance carries its own showAddWorkTime flag, false by
 * default.
 */
package com.torvovan.timetracker.screen.routes

import kotlinx.serialization.Serializable

@Serializable
class WorkDaysRoute(
    var showAddWorkTime: Boolean = false
): Route()
