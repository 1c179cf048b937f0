/*
 * Global holder for an AppService, assigned before use, plus a counter.
 */
package com.torvovan.timetracker

object StaticAppService {
    lateinit var appService : AppService


    var count: Int = 0

    fun increase() {
        count++
    }

}
