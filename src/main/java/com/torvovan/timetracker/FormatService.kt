/*
 * Android format service that reuses the shared formatting logic and lets callers replace its user
 * settings; AppService calls applyUserSettings once, while it is being constructed.
 */
package com.torvovan.timetracker

import com.torvovan.timetracker.service.SharedFormatService
import com.torvovan.timetracker.service.UserSettings
import com.torvovan.timetracker.viewModel.AppViewModel

class FormatService(
    val logger: LoggerService,
    var appViewModel: AppViewModel,
) : SharedFormatService() {

    /**
     * Public entry point that sets SharedFormatService.userSettings.
     */
    fun applyUserSettings(userSettings: UserSettings) {
        this.userSettings = userSettings
    }

}
