/*
 * Empty serializable class with no properties, so it encodes no fields.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoWorkTimeAction
