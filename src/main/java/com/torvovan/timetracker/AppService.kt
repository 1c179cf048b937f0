/*
 * Bundles the view model and shared services so screens can translate text, show messages, get
 * web-service clients, encode URLs and read build info. Construction gives the format and time
 * services default settings (English, system time zone), then has the view model check the login.
 * Snackbars appear only after snackBarHostState and snackBarScope are set.
 */
package com.torvovan.timetracker

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.torvovan.timetracker.layout.drawer.MenuItem
import com.torvovan.timetracker.service.UserSettings
import com.torvovan.timetracker.service.webService.WebService
import com.torvovan.timetracker.util.PlatformSpecific
import com.torvovan.timetracker.util.Utils
import com.torvovan.timetracker.viewModel.AppViewModel
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import webservice.client.WebUtilsService
import webservice.client.service.RidangoAppBuildTable

data class AppService(
    var appViewModel: AppViewModel,
    val logger: LoggerService,
    val navigator: NavigatorService,
    val format: FormatService,
    val time: TimeService,
    val storage: PersistentStorageService,
    val translateService: TranslateService,
) {
    var snackBarHostState: SnackbarHostState? = null
    var snackBarScope: CoroutineScope? = null
    /**
     * Created once with no authentication header, unlike getWebservice, which builds a new client
     * on every call.
     */
    val unauthenticatedWebService = WebUtilsService(getWebServiceUrl())
    val userSettings = UserSettings(language = "en", timeZone = TimeZone.currentSystemDefault())

    init {
        format.applyUserSettings(userSettings)
        time.applyUserSettings(userSettings)

        // Runs after the settings are applied, so the view model gets a service whose format and
        // time services are already set up.
        appViewModel.checkUserLoginIn(this)
    }

    fun getWebServiceUrl(): String {
        return WebService.webServiceUrl
    }

    fun translate(value: String?): String {
        if (value == null) {
            return ""
        }
        return translateService.translate(value)
    }

    fun showMessage(message: String) {
        println(message)
        // If either snackbar field is null, this step is skipped; the console and PlatformSpecific
        // still get the message.
        snackBarScope?.launch {
            snackBarHostState?.showSnackbar(
                message = message,
                withDismissAction = true,
                duration = SnackbarDuration.Short
            )
            // showSnackbar suspends until the snackbar closes, so this wait starts only after
            // that, and the dismiss affects whichever snackbar is current then.
            delay(5000)
            snackBarHostState?.currentSnackbarData?.dismiss()
        }
        PlatformSpecific.showMessage(message)
    }

    fun getWebservice(withoutAuthenticationHeader: Boolean = false): WebUtilsService {
        var authenticationHeader: String? = null
        if(!withoutAuthenticationHeader) {
            // Header has the form R-<userId>:<apiKey>; user 7 with key abc gives "R-7:abc".
            authenticationHeader = "R-" + appViewModel.state.userData.user?.id + ":" + appViewModel.state.userData.apiKey
        }
       return WebUtilsService(getWebServiceUrl(), authenticationHeader)
    }

    fun openUrl(url: String) {
        Utils.openBrowserUrl(url)
    }

    /**
     * Spaces become underscores before percent-encoding, so "a b&c" gives "a_b%26c"; urlDecode
     * turns underscores back into spaces, so any underscore in the input comes back as a space.
     */
    fun urlEncode(value: String?, replaceSpaces: Boolean = true): String {
        if(value == null) {
            return ""
        }
        var convertedValue = value
        if(replaceSpaces) {
            convertedValue = convertedValue.replace(" ", "_")
        }
        convertedValue = convertedValue.encodeURLParameter()
        return convertedValue
    }

    fun urlDecode(value: String?): String {
        if(value == null) {
            return ""
        }
        try {
            var convertedValue = value
            convertedValue = convertedValue.replace("_", " ")
            convertedValue = convertedValue.decodeURLQueryComponent()
            return convertedValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when decoding throws; the raw input is then returned unchanged.
        return value
    }

    fun setAppTitle(value: String) {
        appViewModel.setTitle(value)
    }

    /**
     * Fills the build record from the Config constants; GIT_DATE fills two fields and the
     * remaining slots get 0 or null.
     */
    fun getAppBuild(): RidangoAppBuildTable {
        return RidangoAppBuildTable(
            0L,
            MAVEN_GROUP,
            MAVEN_NAME,
            VERSION,
            GIT_REVISION,
            GIT_SHA,
            GIT_DATE,
            GIT_DATE,
            GIT_BRANCH,
            BUILD_DATE,
            null,
            0,
            null
        )
    }

    fun openCategory(menuItem: MenuItem) {

    }

    fun getName() = "name"

    fun getUserId() = 1L

}
