/*
 * Serializable filter carrying only an id, which defaults to 0 when left out.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoWorkJiraTimeFilter(
    var id: Long = 0,
)
