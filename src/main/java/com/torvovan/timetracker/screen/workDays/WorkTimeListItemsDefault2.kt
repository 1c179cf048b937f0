package com.torvovan.timetracker.screen.workDays

import webservice.client.service.RidangoWorkTimeTable

class WorkTimeListItemsDefault2(
    private val key: (RidangoWorkTimeTable?) -> Any?,
    private val items: List<RidangoWorkTimeTable>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if the index lies outside the items list.
     */
    override fun invoke(p1: Int): Any? {
        return key.invoke(items.get(p1))
    }
}
