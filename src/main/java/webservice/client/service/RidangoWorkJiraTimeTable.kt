/*
 * Serializable record pairing a nullable lookup with nullable start and end DateTime values and
 * two Int counters.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so kotlinx.serialization can decode input that leaves any of them
 * out.
 */
@Serializable
data class RidangoWorkJiraTimeTable(
    var id: Long = 0,
    var ridangoWorkJira: RidangoWorkJiraLookup? = null,
    var start: DateTime? = null,
    var end: DateTime? = null,
    var startWorkSeconds: Int = 0,
    var endWorkSeconds: Int = 0
)
