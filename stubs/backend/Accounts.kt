// Stand-in for the time-tracker backend, which can't be had here: accounts, sessions, settings, external accounts and admin.
package backend

import java.util.Base64
import java.util.UUID
import kotlin.random.Random
import webservice.client.service.RidangoExternalAccountLogTable
import webservice.client.service.RidangoExternalAccountTypeLookup
import webservice.client.service.RidangoProjectLookup
import webservice.client.service.RidangoTaskLookup
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserTable

/** The external account types by the names the app sends; a type's id is its place here plus one. */
val EXTERNAL_ACCOUNT_TYPES = listOf("ridangoHr", "litTimeTracker", "jira")

/** Text that is not base64 is taken as it is. */
fun decodeBase64(value: String?): String? =
    value?.let { try { String(Base64.getDecoder().decode(it.trim()), Charsets.UTF_8) } catch (e: IllegalArgumentException) { it } }

class Accounts(private val store: Store) {
    private val emailPattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    /** The user as the app may see it: no password, no codes. */
    fun public(user: RidangoUserTable) = user.copy(password = null, emailConfirmationCode = null, passwordResetConfirmationCode = null)

    /** The user of an "Basic base64(R-<userId>:<apiKey>)" header with an active key. */
    fun userFromAuthorization(header: String?): RidangoUserTable {
        val text = decodeBase64(header?.trim()?.removePrefix("Basic ")) ?: fail("Not logged in")
        val userId = text.substringBefore(':').removePrefix("R-").toLongOrNull()
        val apiKey = text.substringAfter(':', "")
        val key = store.apiKeys.firstOrNull { it.active && it.apiKey == apiKey && it.user?.id == userId }
        return key?.user?.let { store.user(it.id) } ?: fail("The session is not valid, please log in again")
    }

    private fun loginReply(status: String, message: String?, email: String?, user: RidangoUserTable?, key: RidangoUserApiKeyTable? = null) =
        RidangoUserApiKeyTable(
            id = key?.id ?: 0,
            user = user?.let { store.lookup(it) },
            apiKey = key?.apiKey,
            active = key?.active ?: false,
            dateTime = key?.dateTime,
            email = user?.email ?: email,
            status = status,
            customStatusMessage = message,
        )

    /** A stored key is checked as it is; else base64 email and password log in with a new key. */
    fun checkUserLogin(req: RidangoUserApiKeyTable?): RidangoUserApiKeyTable? {
        req ?: return null
        if (!req.apiKey.isNullOrBlank()) {
            val key = store.apiKeys.firstOrNull { it.active && it.apiKey == req.apiKey }
            val user = key?.user?.let { store.user(it.id) }
            val askedId = req.user?.id ?: 0
            if (key == null || user == null || (askedId != 0L && askedId != user.id)) {
                return loginReply("API_KEY_INVALID", "The session has ended, please log in again", decodeBase64(req.email) ?: req.user?.email, null)
            }
            return loginReply("API_KEY_VALID", null, null, user, key)
        }
        // No key and no password (a logged-out user's stored email): nothing to check.
        val password = decodeBase64(req.password)
        if (password.isNullOrEmpty()) return null
        val email = decodeBase64(req.email)?.trim()?.lowercase()
        val user = store.userByEmail(email) ?: return loginReply("NO_ACCOUNT", "There is no account for $email", email, null)
        if (user.password != password) return loginReply("WRONG_PASSWORD", "The password is wrong", email, user)
        if (user.confirmedDateTime == null) {
            return loginReply("ACCOUNT_NOT_CONFIRMED", "The account has not been confirmed yet; enter the code sent to $email", email, user)
        }
        val key = RidangoUserApiKeyTable(
            id = store.newId(),
            user = store.lookup(user),
            apiKey = UUID.randomUUID().toString(),
            active = true,
            dateTime = store.nowDateTime(),
        )
        store.apiKeys += key
        user.lastLoginDateTime = store.nowDateTime()
        return loginReply("NEW_API_KEY", null, email, user, key)
    }

    private fun newCode() = "%06d".format(Random.nextInt(1_000_000))

    /** A new unconfirmed account (base64 email and password); with a reset code, the new password. */
    fun createUserAccount(req: RidangoUserTable?): RidangoUserTable? {
        req ?: return null
        if (!req.passwordResetConfirmationCode.isNullOrBlank()) {
            val user = store.userByEmail(req.email) ?: fail("There is no account for ${req.email}")
            val code = decodeBase64(req.passwordResetConfirmationCode)?.trim()
            if (user.passwordResetConfirmationCode == null || user.passwordResetConfirmationCode != code) fail("The password reset code is wrong")
            val password = decodeBase64(req.password) ?: ""
            if (password.length < 8) fail("The password should have at least 8 characters")
            user.password = password
            user.passwordResetConfirmationCode = null
            user.passwordResetDateTime = store.nowDateTime()
            return public(user)
        }
        val email = decodeBase64(req.email)?.trim()?.lowercase() ?: ""
        val password = decodeBase64(req.password) ?: ""
        if (!emailPattern.matches(email) || password.length < 8) return null
        if (store.userByEmail(email) != null) fail("An account for $email already exists")
        val user = RidangoUserTable(
            id = store.newId(),
            email = email,
            password = password,
            createdAccountDateTime = store.nowDateTime(),
            emailConfirmationCode = newCode(),
            emailConfirmationCodeSent = store.nowDateTime(),
        )
        store.users += user
        println("[backend stand-in] account confirmation code for $email: ${user.emailConfirmationCode}")
        return public(user)
    }

    /** Plain email and plain code. */
    fun confirmAccountEmail(req: RidangoUserTable?): RidangoUserTable {
        val user = store.userByEmail(req?.email) ?: fail("There is no account for ${req?.email}")
        if (user.confirmedDateTime == null) {
            if (user.emailConfirmationCode == null || user.emailConfirmationCode != req?.emailConfirmationCode?.trim()) fail("The confirmation code is wrong")
            user.confirmedDateTime = store.nowDateTime()
            user.emailConfirmationCode = null
        }
        return public(user)
    }

    /** Plain email; the reset code goes to the log. */
    fun passwordRecoverSendEmail(req: RidangoUserTable?): RidangoUserTable {
        val user = store.userByEmail(req?.email) ?: fail("There is no account for ${req?.email}")
        user.passwordResetConfirmationCode = newCode()
        user.passwordResetConfirmationCodeSent = store.nowDateTime()
        println("[backend stand-in] password reset code for ${user.email}: ${user.passwordResetConfirmationCode}")
        return public(user)
    }

    fun getUserSettings(me: RidangoUserTable) = public(me)

    fun saveUserSettings(req: RidangoUserTable?, me: RidangoUserTable): RidangoUserTable {
        if (req != null) {
            me.darkTheme = req.darkTheme
            me.defaultProject = store.projects.firstOrNull { it.id == req.defaultProject?.id }?.let { RidangoProjectLookup(it.id, it.title, it.anukoId) }
            me.defaultTask = store.tasks.firstOrNull { it.id == req.defaultTask?.id }?.let { RidangoTaskLookup(it.id, it.title, it.anukoId) }
            me.localization = req.localization
            me.timeZone = req.timeZone
            me.autoSetJiraIssueStateOnPlay = req.autoSetJiraIssueStateOnPlay
            me.jiraIssuePlayState = req.jiraIssuePlayState
            me.jiraIssuePauseState = req.jiraIssuePauseState
        }
        return public(me)
    }

    /** apiUsername and apiPassword stay base64, as they were saved. */
    fun getUserExternalAccounts(me: RidangoUserTable) = store.externalAccounts.filter { it.user?.id == me.id }.sortedBy { it.id }

    fun typeLookup(name: String?): RidangoExternalAccountTypeLookup {
        val index = EXTERNAL_ACCOUNT_TYPES.indexOf(name)
        if (index < 0) fail("Unknown external account type $name")
        return RidangoExternalAccountTypeLookup(index + 1L, name)
    }

    /** One account per type and user: a saved type is updated. */
    fun saveUserExternalAccounts(req: List<RidangoUserExternalAccountTable>?, me: RidangoUserTable): Unit? {
        for (account in req.orEmpty()) {
            val type = typeLookup(account.type?.name)
            val saved = store.externalAccounts.firstOrNull { it.user?.id == me.id && it.type?.name == type.name }
                ?: RidangoUserExternalAccountTable(id = store.newId(), user = store.lookup(me), type = type).also { store.externalAccounts += it }
            saved.apiUsername = account.apiUsername
            saved.apiPassword = account.apiPassword
            saved.enabled = account.enabled
            saved.typeMode = account.typeMode
            saved.dateTime = store.nowDateTime()
            store.log(saved.id, "Account saved, " + if (saved.enabled) "enabled" else "disabled")
        }
        return null
    }

    fun getExternalAccountLogs(req: RidangoUserExternalAccountTable?, me: RidangoUserTable): RidangoExternalAccountLogTable {
        val account = getUserExternalAccounts(me).firstOrNull { it.id == req?.id }
            ?: getUserExternalAccounts(me).firstOrNull { it.type?.name == req?.type?.name }
        return RidangoExternalAccountLogTable().apply {
            log = account?.let { store.accountLogs[it.id] }.orEmpty().joinToString("\n")
        }
    }

    private fun requireAdmin(me: RidangoUserTable) {
        if (!me.admin) fail("Only an admin may do this")
    }

    private fun userOf(req: RidangoUserTable?) = store.user(req?.id ?: 0) ?: fail("User not found")

    fun adminGetUsers(me: RidangoUserTable): List<RidangoUserTable> {
        requireAdmin(me)
        return store.users.sortedBy { it.id }.map { public(it) }
    }

    /** The user goes with all their data and sessions. */
    fun adminDeleteUserAccount(req: RidangoUserTable?, me: RidangoUserTable): RidangoUserTable {
        requireAdmin(me)
        val user = userOf(req)
        store.users.remove(user)
        store.apiKeys.removeAll { it.user?.id == user.id }
        store.workTimes.removeAll { it.user?.id == user.id }
        store.workJira.removeAll { it.user?.id == user.id }
        store.externalAccounts.filter { it.user?.id == user.id }.forEach { store.accountLogs.remove(it.id) }
        store.externalAccounts.removeAll { it.user?.id == user.id }
        store.userIssueKeys.remove(user.id)
        return public(user)
    }

    fun confirmUser(req: RidangoUserTable?, me: RidangoUserTable): RidangoUserTable {
        requireAdmin(me)
        val user = userOf(req)
        if (user.confirmedDateTime == null) user.confirmedDateTime = store.nowDateTime()
        user.emailConfirmationCode = null
        return public(user)
    }

    /** Plain email and password; a blank one stays as it was. */
    fun adminChangeUserEmailPassword(req: RidangoUserTable?, me: RidangoUserTable): RidangoUserTable {
        requireAdmin(me)
        val user = userOf(req)
        val email = req?.email?.trim()?.lowercase()
        if (!email.isNullOrEmpty() && email != user.email) {
            if (store.userByEmail(email) != null) fail("An account for $email already exists")
            user.email = email
        }
        val password = req?.password
        if (!password.isNullOrEmpty()) {
            if (password.length < 8) fail("The password should have at least 8 characters")
            user.password = password
        }
        return public(user)
    }
}
