package com.torvovan.timetracker.screen.workDays

/**
 * Returns null for any input, so every item gets no key or content type.
 */
object WorkTimeListItemsDefault1 : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
