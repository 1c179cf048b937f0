// Stand-in for the date-time wheel picker library's WheelPickerDefaults (library not served here).
package dev.jaltezo.datetimewheelpicker.core

class SelectorProperties(val enabled: Boolean)

object WheelPickerDefaults {
    fun selectorProperties(enabled: Boolean = true): SelectorProperties = SelectorProperties(enabled)
}
