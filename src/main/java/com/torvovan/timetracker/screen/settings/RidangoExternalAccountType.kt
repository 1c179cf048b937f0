/*
 * Enumerates three external account kinds; each constant's name is exactly its identifier.
 */
package com.torvovan.timetracker.screen.settings

enum class RidangoExternalAccountType {
    ridangoHr,
    litTimeTracker,
    jira
}
