package com.torvovan.timetracker.util

import webservice.client.service.TextSizeUnitLookup

object TextSizeUnit {

    /**
     * Each unit pairs a fixed numeric id with its label.
     */
    val dp = TextSizeUnitLookup(id = 1, label = "dp")

    val sp = TextSizeUnitLookup(id = 2, label = "sp")

    val px = TextSizeUnitLookup(id = 3, label = "px")

    val percent = TextSizeUnitLookup(id = 4, label = "percent")
}
