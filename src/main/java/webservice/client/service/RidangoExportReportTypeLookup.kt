/*
 * Serializable record pairing a report type's numeric id with an optional name.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoExportReportTypeLookup(
    var id: Long = 0,
    var name: String? = null,
)
