/*
 * Returns text unchanged, and setLocalization ignores its arguments.
 */
package com.torvovan.timetracker

class TranslateService(val logger: LoggerService) {
    fun translate(str: String): String {
        return str
    }

    fun setLocalization(lang: String, map: Map<String, String>) {

    }
}
