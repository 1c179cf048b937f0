/*
 * Holds a user's language and the time zone used when displaying instants.
 */
package com.torvovan.timetracker.service

import kotlinx.datetime.TimeZone

data class UserSettings(
    var language: String,
    var timeZone: TimeZone
)
