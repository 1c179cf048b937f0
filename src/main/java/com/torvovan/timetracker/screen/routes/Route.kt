/*
 * Open base class extended by the serializable route objects and WorkDaysRoute.
 */
package com.torvovan.timetracker.screen.routes

open class Route()
