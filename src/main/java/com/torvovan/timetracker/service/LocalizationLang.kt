/*
 * Mutable pairing of a language string with a string-to-string map, compared by value.
 */
package com.torvovan.timetracker.service

data class LocalizationLang(
    var lang: String,
    var map: Map<String, String>,
)
