/*
 * Saves a RidangoUserApiKeyTable as a JSON string under the key "userData" in a key-value Settings
 * store, and reads it back. Writing uses the default Json instance, while reading uses the Json
 * configured by WebService.
 */
package com.torvovan.timetracker

import com.torvovan.timetracker.service.webService.WebService
import com.torvovan.timetracker.util.Utils
import com.russhwolf.settings.Settings
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import webservice.client.service.RidangoUserApiKeyTable

class PersistentStorageService() {
    private val settings: Settings = Settings()

    fun setUserData(obj: RidangoUserApiKeyTable) {
        this.set("userData", Json.encodeToString<RidangoUserApiKeyTable>(obj))
    }

    fun getUserData(encode: Boolean = false): RidangoUserApiKeyTable? {
        val str = this.get("userData")
        if (str == null) {
            return null
        } else {
            val apiKeyTable: RidangoUserApiKeyTable = WebService.webService.json().decodeFromString<RidangoUserApiKeyTable>(str)
            // A null email or password becomes an empty string; only non-null values are
            // Base64-encoded, and only when encode is true.
            if (apiKeyTable.email == null) {
                apiKeyTable.email = ""
            } else if (encode) {
                apiKeyTable.email = Utils.base64Encode(apiKeyTable.email)
            }

            if (apiKeyTable.password == null) {
                apiKeyTable.password = ""
            } else if (encode) {
                apiKeyTable.password = Utils.base64Encode(apiKeyTable.password)
            }
            return apiKeyTable
        }
    }

    fun removeUserData() {
        this.remove("userData")
    }

    private fun get(key: String): String? {
        // Returns null when the key was never set or has been removed, and getUserData then
        // returns null.
        return settings.getStringOrNull(key)
    }


    private fun set(key: String, value: String) {
        settings.putString(key, value)
    }

    private fun remove(key: String) {
        settings.remove(key)
    }

    /**
     * Decodes with the same WebService Json that getUserData uses.
     */
    inline fun <reified T> jsonToObject(obj: String): T {
        return WebService.webService.json().decodeFromString<T>(obj)
    }

    inline fun <reified T> objectToJson(postObject: T): String {
        return Json.encodeToString<T>(postObject)
    }

}
