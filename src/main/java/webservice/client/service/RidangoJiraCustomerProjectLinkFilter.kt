/*
 * Holds a serializable record with only a numeric id, which defaults to zero when absent.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoJiraCustomerProjectLinkFilter (
    var id: Long = 0L,
)
