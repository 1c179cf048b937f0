package com.torvovan.timetracker

import com.torvovan.timetracker.service.SharedFormatService
import com.torvovan.timetracker.service.UserSettings
import com.torvovan.timetracker.viewModel.AppViewModel

class FormatService(
    val logger: LoggerService,
    var appViewModel: AppViewModel,
) : SharedFormatService() {

    /**
     * Public entry point that forwards the settings to SharedFormatService.setUserSettings.
     */
    fun setUserSettings0(userSettings: UserSettings) {
        setUserSettings(userSettings)
    }

}
