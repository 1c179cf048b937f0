/*
 * Holds three background-work requirement flags, each false by default.
 */
package com.solmevia.kmpessentials.backgrounding

data class BackgroundOptions(
    val requiresInternet: Boolean = false,
    val requiresStorage: Boolean = false,
    val requiresSufficientBattery: Boolean = false
)
