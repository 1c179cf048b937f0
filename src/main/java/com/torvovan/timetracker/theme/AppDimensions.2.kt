package com.torvovan.timetracker.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: replacing the provided value recomposes everything below the provider, so it suits
 * values that rarely change.
 */
val LocalDimensions = staticCompositionLocalOf { AppDimensions() }
