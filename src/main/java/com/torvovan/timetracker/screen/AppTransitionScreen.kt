/*
 * Subclass of AppScreen that adds no members of its own.
 */
package com.torvovan.timetracker.screen

abstract class AppTransitionScreen : AppScreen()
