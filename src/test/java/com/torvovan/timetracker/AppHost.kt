package com.torvovan.timetracker

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.robolectric.Robolectric

/**
 * The host's part that Robolectric leaves out: the backend stand-in (once per JVM; the app reads its
 * URL from the webServiceUrl property) and the manifest's content providers, which Android starts
 * before the first activity.
 */
object AppHost {
    val server: BackendServer by lazy {
        // The property is set before start() returns, so it is in place before the activity is
        // created. Being lazy, the server starts once no matter how often start() runs.
        BackendServer.start().also { System.setProperty("webServiceUrl", it.baseUrl) }
    }

    fun start() {
        server
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The list is null when the manifest declares no providers.
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        @Suppress("UNCHECKED_CAST")
        providers?.forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
    }
}
