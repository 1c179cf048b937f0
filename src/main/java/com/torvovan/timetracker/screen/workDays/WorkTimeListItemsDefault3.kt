package com.torvovan.timetracker.screen.workDays

import webservice.client.service.RidangoWorkTimeTable

class WorkTimeListItemsDefault3(
    private val contentType: (RidangoWorkTimeTable?) -> Any?,
    private val items: List<RidangoWorkTimeTable>
) : (Int) -> Any? {
    /**
     * Resolves the content type of the item at this index; throws if out of range.
     */
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items.get(p1))
    }
}
