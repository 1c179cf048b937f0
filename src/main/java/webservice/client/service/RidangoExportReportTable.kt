package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * The request carries email, dates, type and user; the reply carries reportText. Every field has a
 * default, so a payload missing any of them still decodes.
 */
@Serializable
data class RidangoExportReportTable(
    var email: String? = null,
    var fromDate: DateTime? = null,
    var toDate: DateTime? = null,
    var type: RidangoExportReportTypeLookup? = null,
    var user: RidangoUserLookup? = null,
    var reportText: String? = null,
)
