/*
 * Holds one user's record as mutable fields: login credentials, account and login timestamps,
 * theme, locale and time zone preferences, default project and task, Jira issue states for play
 * and pause, and the pending email-confirmation and password-reset codes with their send times.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the generated serializer treats each one as optional when
 * decoding; a missing field becomes 0L, false or null rather than an error.
 */
@Serializable
data class RidangoUserTable (

    var id: Long = 0L,
    var email: String? = null,
    var password: String? = null,
    var createdAccountDateTime: DateTime? = null,
    var lastLoginDateTime: DateTime? = null,
    var darkTheme: Boolean = false,
    var defaultProject: RidangoProjectLookup? = null,
    var defaultTask: RidangoTaskLookup? = null,
    var admin: Boolean = false,
    var localization: String? = null,
    var timeZone: String? = null,
    var autoSetJiraIssueStateOnPlay: Boolean = false,
    var jiraIssuePlayState: String? = null,
    var jiraIssuePauseState: String? = null,
    var confirmedDateTime: DateTime? = null,
    var emailConfirmationCode: String? = null,
    var emailConfirmationCodeSent: DateTime? = null,
    var passwordResetDateTime: DateTime? = null,
    var passwordResetConfirmationCode: String? = null,
    var passwordResetConfirmationCodeSent: DateTime? = null

)
