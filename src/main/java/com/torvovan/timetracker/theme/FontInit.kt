/*
 * Declares FontInit, a singleton object whose body has no members.
 */
package com.torvovan.timetracker.theme

object FontInit {
}
