/*
 * Serializable filter holding a single id, which is zero unless set.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoExportReportFilter(
    var id: Long = 0
)
