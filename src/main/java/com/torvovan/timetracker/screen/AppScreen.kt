/*
 * Base type for screens that draw themselves through Content.
 */
package com.torvovan.timetracker.screen

import androidx.compose.runtime.Composable
import com.torvovan.timetracker.AppService

abstract class AppScreen {
    /**
     * Must be assigned before anything reads it, otherwise access throws.
     */
    lateinit var appService: AppService

    @Composable
    abstract fun Content()
}
