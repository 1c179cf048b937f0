/*
 * Build and version constants compiled into the app; AppService.getAppBuild copies them into the
 * build record it returns.
 */
package com.torvovan.timetracker

const val BUILD_DATE = "2024-11-07T19:37:11Z"
const val BUILD_UNIX_TIME = 1731008231668L
const val DIRTY = 0
const val GIT_BRANCH = "main"
const val GIT_DATE = "2024-11-07T19:34:59Z"
const val GIT_REVISION = 58
const val GIT_SHA = "7ada6568dbc250bd48bab50aaf538b46a1e31f12"
const val MAVEN_GROUP = "BraveNor"
const val MAVEN_NAME = "composeApp"
const val VERSION = "1.0.9"
