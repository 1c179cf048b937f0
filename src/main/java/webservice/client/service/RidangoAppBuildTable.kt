/*
 * Holds one build record's Maven coordinates, git revision details and build timestamps in a
 * serializable data class whose fields are all mutable and defaulted.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional when
 * decoding.
 */
@Serializable
data class RidangoAppBuildTable(
    var id: Long = 0L,
    var mavenGroup: String? = null,
    var mavenName: String? = null,
    var version: String? = null,
    var gitRevision: Int = 0,
    var gitSha: String? = null,
    var gitDateTime: String? = null,
    var gitDate: String? = null,
    var gitBranch: String? = null,
    var buildDateTimeStr: String? = null,
    var buildDateTime: DateTime? = null,
    var dirty: Int = 0,
    var dateTime: DateTime? = null
)
