/*
 * Serializable filter with a single id that defaults to 0.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoWorkJiraFilter(
    var id: Long = 0,
)
