/*
 * Holds one serializable id; input that omits it decodes with id 0.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoWorkTimeFilter (
    var id: Long = 0
)
