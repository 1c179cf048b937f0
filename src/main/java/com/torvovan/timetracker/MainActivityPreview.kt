/*
 * Lets the Compose preview tooling render the shared App composable.
 */
@file:JvmName("MainActivityKt")

package com.torvovan.timetracker

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
