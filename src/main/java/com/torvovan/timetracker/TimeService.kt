package com.torvovan.timetracker

import com.torvovan.timetracker.service.SharedTimeService
import com.torvovan.timetracker.service.UserSettings
import com.torvovan.timetracker.viewModel.AppViewModel

class TimeService(val logger: LoggerService, var appViewModel: AppViewModel) : SharedTimeService() {


    /**
     * Sets the inherited userSettings under a separate name for callers of this class.
     */
    fun applyUserSettings(userSettings: UserSettings) {
        this.userSettings = userSettings
    }
}
