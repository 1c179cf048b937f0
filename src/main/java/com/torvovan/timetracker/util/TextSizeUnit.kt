/*
 * Fixed text size unit lookups, each pairing a numeric id with its unit name.
 */
package com.torvovan.timetracker.util

import webservice.client.service.TextSizeUnitLookup

object TextSizeUnit {

    val dp = TextSizeUnitLookup(id = 1, name = "dp")

    val sp = TextSizeUnitLookup(id = 2, name = "sp")

    val px = TextSizeUnitLookup(id = 3, name = "px")

    val percent = TextSizeUnitLookup(id = 4, name = "percent")
}
