/*
 * Field-less serializable filter, encoded as an empty JSON object when sent.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoExportReportTypeLookupFilter()
