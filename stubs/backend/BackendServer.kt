// Stand-in for the time-tracker backend, which can't be had here: the HTTP server and the methods it serves.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import webservice.client.WebServiceResult
import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoExportReportTable
import webservice.client.service.RidangoExternalAccountLogTable
import webservice.client.service.RidangoJiraIssueTable
import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkJiraTable
import webservice.client.service.RidangoWorkTimeTable

private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; encodeDefaults = true }

/**
 * Serves `POST <baseUrl>RidangoWorkTimeController/<method>` with a JSON body (empty for null) and
 * replies a WebServiceResult; all but the account methods need "Authorization: Basic base64(R-<userId>:<apiKey>)".
 */
class BackendServer private constructor(private val server: HttpServer, private val executor: ExecutorService) {
    private val lock = Any()
    private val store = Store().also { seed(it) }
    private val accounts = Accounts(store)
    private val workDays = WorkDays(store)
    private val tasks = Tasks(store)
    private val routes = HashMap<String, (body: String, authorization: String?) -> JsonElement>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The build ridangoWorkTimeActionLastAppBuild answers with, e.g. to show the app's update notice. */
    fun setLastAppBuild(version: String) = synchronized(lock) { store.appBuild = store.appBuild.copy(version = version) }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun <A> decode(serializer: KSerializer<A>, body: String): A? = if (body.isBlank()) null else json.decodeFromString(serializer, body)

    private inline fun <reified A, reified R> open(method: String, noinline run: (A?) -> R) {
        val input = serializer<A>()
        val output = serializer<R>()
        routes[method] = { body, _ -> json.encodeToJsonElement(output, run(decode(input, body))) }
    }

    private inline fun <reified A, reified R> authorized(method: String, noinline run: (A?, RidangoUserTable) -> R) {
        val input = serializer<A>()
        val output = serializer<R>()
        routes[method] = { body, authorization ->
            val me = accounts.userFromAuthorization(authorization)
            json.encodeToJsonElement(output, run(decode(input, body), me))
        }
    }

    init {
        open<RidangoUserApiKeyTable, RidangoUserApiKeyTable?>("ridangoWorkTimeActionCheckUserLogin") { accounts.checkUserLogin(it) }
        open<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionCreateUserAccount") { accounts.createUserAccount(it) }
        open<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionConfirmAccountEmail") { accounts.confirmAccountEmail(it) }
        open<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionPasswordRecoverSendEmail") { accounts.passwordRecoverSendEmail(it) }
        open<Unit, RidangoAppBuildTable?>("ridangoWorkTimeActionLastAppBuild") { store.appBuild }

        authorized<RidangoWorkTimeTable, List<RidangoWorkTimeTable>>("ridangoWorkTimeActionGetUserWorkTimes") { _, me -> workDays.list(me) }
        authorized<RidangoWorkTimeTable, RidangoWorkTimeTable?>("ridangoWorkTimeActionSaveWorkTime") { it, me -> workDays.save(it, me) }
        authorized<RidangoWorkTimeTable, List<RidangoWorkTimeTable>>("ridangoWorkTimeActionBulkSaveWorkTime") { it, me -> workDays.bulkSave(it, me) }
        authorized<RidangoWorkTimeTable, RidangoWorkTimeTable?>("ridangoWorkTimeActionRemoveWorkTime") { it, me -> workDays.remove(it, me) }
        authorized<RidangoWorkTimeTable, RidangoWorkTimeTable?>("ridangoWorkTimeActionTryToRepublishWorkTime") { it, me -> workDays.republish(it, me) }
        authorized<RidangoExportReportTable, RidangoExportReportTable?>("ridangoWorkTimeActionExportReport") { it, me -> workDays.export(it, me) }

        authorized<RidangoWorkJiraTable, List<RidangoWorkJiraTable>>("ridangoWorkTimeActionGetUserWorkJiraList") { it, me -> tasks.list(it, me) }
        authorized<Unit, Unit?>("ridangoWorkTimeActionRefreshUserJiraIssuesForToday") { _, me -> tasks.refreshToday(me) }
        authorized<RidangoJiraIssueTable, RidangoWorkJiraTable?>("ridangoWorkTimeActionAddNewWorkIssueByIssueKey") { it, me -> tasks.addByIssueKey(it, me) }
        authorized<RidangoWorkJiraTable, RidangoWorkJiraTable?>("ridangoWorkTimeActionWorkIssueToPlayState") { it, me -> tasks.play(it, me) }
        authorized<RidangoWorkJiraTable, RidangoWorkJiraTable?>("ridangoWorkTimeActionWorkIssueToPauseState") { it, me -> tasks.pause(it, me) }
        authorized<RidangoWorkJiraTable, RidangoWorkJiraTable?>("ridangoWorkTimeActionWorkIssueSetWorkSeconds") { it, me -> tasks.setWorkSeconds(it, me) }
        authorized<RidangoWorkJiraTable, RidangoWorkJiraTable?>("ridangoWorkTimeActionPublishUserWorkToJira") { it, me -> tasks.publish(it, me) }

        authorized<Unit, List<RidangoUserExternalAccountTable>>("ridangoWorkTimeActionGetUserExternalAccounts") { _, me -> accounts.getUserExternalAccounts(me) }
        authorized<List<RidangoUserExternalAccountTable>, Unit?>("ridangoWorkTimeActionSaveUserExternalAccount") { it, me -> accounts.saveUserExternalAccounts(it, me) }
        authorized<RidangoProjectTable, List<RidangoProjectTable>>("ridangoWorkTimeActionGetProjectsList") { _, _ -> store.projects }
        authorized<RidangoTaskTable, List<RidangoTaskTable>>("ridangoWorkTimeActionGetTasksList") { _, _ -> store.tasks }
        authorized<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionGetUserSettings") { _, me -> accounts.getUserSettings(me) }
        authorized<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionSaveUserSettings") { it, me -> accounts.saveUserSettings(it, me) }
        authorized<RidangoUserExternalAccountTable, RidangoExternalAccountLogTable?>("ridangoWorkTimeActionGetExternalAccountLogs") { it, me -> accounts.getExternalAccountLogs(it, me) }

        authorized<RidangoUserTable, List<RidangoUserTable>>("ridangoWorkTimeActionAdminGetUsers") { _, me -> accounts.adminGetUsers(me) }
        authorized<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionAdminDeleteUserAccount") { it, me -> accounts.adminDeleteUserAccount(it, me) }
        authorized<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionConfirmUser") { it, me -> accounts.confirmUser(it, me) }
        authorized<RidangoUserTable, RidangoUserTable?>("ridangoWorkTimeActionAdminChangeUserEmailPassword") { it, me -> accounts.adminChangeUserEmailPassword(it, me) }

        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val route = routes[path.substringAfter("RidangoWorkTimeController/", "")]
            if (exchange.requestMethod != "POST" || route == null) {
                reply(exchange, 404, "No method ${exchange.requestMethod} $path")
                return
            }
            val body = exchange.requestBody.readBytes().decodeToString()
            val result = WebServiceResult<JsonElement>()
            try {
                result.result = synchronized(lock) { route(body, exchange.requestHeaders.getFirst("Authorization")) }
            } catch (e: Exception) {
                if (e !is BackendError) e.printStackTrace()
                result.error = true
                result.message = e.message ?: e.toString()
            }
            reply(exchange, 200, json.encodeToString(WebServiceResult.serializer(JsonElement.serializer()), result))
        } finally {
            exchange.close()
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (status == 200) "application/json; charset=utf-8" else "text/plain; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Port 0 takes a free one; the server listens on 127.0.0.1 only. */
        fun start(port: Int = 0): BackendServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "backend-stand-in").apply { isDaemon = true } }
            return BackendServer(server, executor)
        }
    }
}

/** Runs the stand-in by itself: `main [port]`, port 9000 when none is given. */
fun main(args: Array<String>) {
    val server = BackendServer.start(args.firstOrNull()?.toInt() ?: 9000)
    println("[backend stand-in] listening at ${server.baseUrl}")
}
