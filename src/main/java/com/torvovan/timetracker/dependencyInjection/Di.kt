/*
 * Holds one shared instance of each app service in a Kotlin object, passes the logger and view
 * model to the services that need them, and combines all of them into a single AppService.
 */
package com.torvovan.timetracker.dependencyInjection

import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.FormatService
import com.torvovan.timetracker.LoggerService
import com.torvovan.timetracker.NavigatorService
import com.torvovan.timetracker.PersistentStorageService
import com.torvovan.timetracker.TimeService
import com.torvovan.timetracker.TranslateService
import com.torvovan.timetracker.viewModel.AppViewModel

object Di {

    val logger = LoggerService()
    val appViewModel = AppViewModel()
    val persistentStorageService = PersistentStorageService()
    /**
     * Kotlin initializes object properties from top to bottom, so logger and appViewModel must
     * stay above this line, or these constructors would receive null.
     */
    val navigator = NavigatorService(logger, appViewModel)
    val format = FormatService(logger, appViewModel)
    val time = TimeService(logger, appViewModel)
    val translateService = TranslateService(logger)

    val appService: AppService = AppService(
        appViewModel,
        logger,
        navigator,
        format,
        time,
        persistentStorageService,
        translateService
    )
}
