/*
 * Describes a platform by a single name.
 */
package com.torvovan.timetracker

interface Platform {
    val name: String
}
