/*
 * Builds a greeting that includes the name from getPlatform().
 */
package com.torvovan.timetracker

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
