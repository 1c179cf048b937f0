/*
 * Exposes an AppTypography to Compose, defaulting to its default styles.
 */
@file:JvmName("AppTypographyKt")

package com.torvovan.timetracker.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static, so changing the provided value recomposes the whole provided subtree.
 */
val LocalTypography = staticCompositionLocalOf { AppTypography() }
