/*
 * Queues HTTP calls as NetworkTask entries and sends them one at a time, saving savable tasks to
 * shared preferences so they can be reloaded later. addRequest builds a task and puts it at the
 * head or tail of networkTasks, then calls processNextNetworkTask. That method picks the first
 * task not marked as failed, adds app headers and an access token, and hands it to sendTask. Only
 * one DriveKitRequest is in flight at a time, tracked by networkTaskRunning. The response
 * callbacks clear that flag, remove or keep the task, notify the RequestListener registered under
 * the same identifier, and move on to the next task. Queue state is guarded by mutex, and auth
 * failures lead to login or token-refresh requests that jump the queue.
 */
package com.melnebex.drivekit.core.networking

import android.net.Uri
import com.android.volley.VolleyError
import com.melnebex.drivekit.core.addAppHeaders
import com.melnebex.drivekit.core.ApiEndpoints
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitAuthenticator
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.loadValidNetworkTasks
import com.melnebex.drivekit.core.NetworkingWorkScheduler
import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.core.utils.DKWorkManager
import com.melnebex.drivekit.networking.DriveKitRequest
import com.melnebex.drivekit.networking.DriveKitRequestListener
import com.google.gson.GsonBuilder
import java.io.Serializable

/**
 * Preferences key that saveNetworkTasks writes the savable tasks under and that reset deletes.
 */
private const val NETWORK_TASKS_KEY = "drivekit-network-tasks"
/**
 * Identifier of the token-refresh task; onErrorResponse compares against it to tell a failed
 * refresh from an ordinary failure.
 */
private const val AUTH_REQUEST_IDENTIFIER = "drivekit-auth"

internal object NetworkingTaskManager : DriveKitRequestListener {

    /**
     * Holds one listener per identifier, and registering again replaces the previous one; a
     * listener stays registered after its task ends until it is unregistered.
     */
    private val requestListeners = mutableMapOf<String, RequestListener<*>>()
    /**
     * Ordered queue whose head is sent next, with HIGH-priority tasks inserted at index 0; a task
     * stays here until a response or a non-retryable error removes it.
     */
    private val networkTasks = loadValidNetworkTasks().toMutableList()
    /**
     * True while a request is in flight; sendTask refuses to start another request until a
     * callback or an empty queue resets it.
     */
    private var networkTaskRunning = false
    private var currentRequest: DriveKitRequest? = null
    /**
     * Identifiers of tasks that hit a server error and asked to be retried; processNextNetworkTask
     * skips them until addRequest clears the set or the task is removed.
     */
    private val failedRequestsIds = mutableSetOf<String>()

    private val mutex = Any()

    init {
        // Runs on the first access to the object, so tasks loaded from preferences start sending
        // as soon as the manager is first used.
        if (networkTasks.isNotEmpty()) {
            processNextNetworkTask()
        }
    }

    // region Calls API

    fun addRequest(
        method: Method,
        url: String,
        identifier: String,
        headers: Map<String, String>?,
        parameters: Map<String, String>?,
        data: Serializable?,
        needAuth: Boolean,
        priority: Priority = Priority.LOW,
        timeoutMs: Int = NetworkTask.TIMEOUT_MILLIS_DEFAULT_VALUE,
        canSave: Boolean = NetworkTask.CAN_SAVE_DEFAULT_VALUE,
        flags: Set<NetworkTaskFlag> = emptySet()
    ) {
        // Built outside the lock; the header map is mutable and later receives app headers, the
        // token and trigger changes in place.
        val networkTask = NetworkTask(
            method = method,
            url = buildUrl(url, parameters),
            identifier = identifier,
            headers = createHeaders(headers),
            body = getJsonBody(data),
            needAuth = needAuth,
            timeoutMs = timeoutMs,
            canSave = canSave,
            flags = flags
        )

        synchronized(mutex) {
            // The duplicate check relies on NetworkTask equality, so re-adding an identical task
            // keeps its original position, but the queue is still saved and failures are still
            // cleared.
            if (!networkTasks.contains(networkTask)) {
                if (priority == Priority.HIGH) {
                    networkTasks.add(0, networkTask)
                } else {
                    networkTasks.add(networkTask)
                }
            }
            saveNetworkTasks()
            // New work gives earlier server-error tasks another chance, because clearing the set
            // makes them eligible again on the next pass.
            failedRequestsIds.clear()
        }

        // Called outside the lock; if a request is already running, sendTask ignores this pass and
        // the queue advances when that request's callback fires.
        processNextNetworkTask()
    }

    fun registerRequestListener(identifier: String, requestListener: RequestListener<*>) {
        requestListeners[identifier] = requestListener
    }

    fun unregisterRequestListener(identifier: String) {
        requestListeners.remove(identifier)
    }

    fun removeNetworkTask(identifier: String) {
        synchronized(mutex) {
            failedRequestsIds.remove(identifier)
            // Removes every queued task with this identifier, not just the first, and rewrites
            // preferences only when something was removed; the monitor is reentrant, so the
            // callbacks can call this while already holding mutex.
            val hasBeenRemoved = networkTasks.removeAll { it.identifier == identifier }
            if (hasBeenRemoved) {
                saveNetworkTasks()
            }
        }
    }

    // endregion

    fun isRequestListenerRegistered(identifier: String): Boolean {
        return requestListeners.containsKey(identifier)
    }

    // region Tasks

    internal fun processNextNetworkTask() {
        var needAuthButHasNoTokenInTask = false
        val task: NetworkTask?
        synchronized(mutex) {
            // When no eligible task is left, networkTaskRunning is reset so that a later call can
            // send again.
            task = networkTasks.firstOrNull { !failedRequestsIds.contains(it.identifier) }
            if (task != null) {
                // Headers are added to the task's own map each time it is picked, so a task that
                // waited or failed gets them again before being resent.
                task.headers.addAppHeaders()
                // With no token, addToken starts a login through DriveKitAuthenticator and returns
                // early; the task stays queued and unsent until processNextNetworkTask is called
                // again.
                if (task.needAuth && !addToken(task.headers)) {
                    needAuthButHasNoTokenInTask = true
                }
            } else {
                networkTaskRunning = false
            }
        }

        if (needAuthButHasNoTokenInTask) {
            return
        }
        task?.let {
            sendTask(it)
        }
    }

    /**
     * Cancels the in-flight request, empties the in-memory and saved queues, and cancels the
     * unique worker; registered listeners are kept.
     */
    internal fun reset() {
        synchronized(mutex) {
            currentRequest?.cancel()
            currentRequest = null
            failedRequestsIds.clear()
            networkTasks.clear()
            networkTaskRunning = false
            DriveKitSharedPreferencesUtils.remove(NETWORK_TASKS_KEY, true)
        }

        DKWorkManager.get()
            .cancelUniqueWork("DKNetworkingTaskWorker")
    }

    private fun sendTask(task: NetworkTask) {
        synchronized(mutex) {
            // Keeps a single request in flight; a task skipped here stays at the head and is
            // picked again after the running request's callback.
            if (!networkTaskRunning) {
                // The request reports back through this object's onResponse and onErrorResponse,
                // keyed by task.identifier.
                currentRequest = DriveKitRequest(
                    method = task.method.volleyValue(),
                    url = task.url,
                    identifier = task.identifier,
                    body = task.body,
                    listener = this,
                    requestHeaders = task.headers,
                    applicationContext = DriveKit.applicationContext,
                    timeoutMs = task.timeoutMs
                )
                DriveKitLog.i(
                    "DriveKit Core",
                    "Network task with identifier ${task.identifier} sent"
                )
                networkTaskRunning = true
            }
        }
    }

    /**
     * Callers hold mutex. Only canSave tasks are written, and each saved copy gets its trigger
     * header set to DELAYED, while the queued task keeps its own header map because copy receives
     * a new one.
     */
    private fun saveNetworkTasks() {
        // trigger is IMMEDIATE when calling the task but DELAYED when it has been saved offline.
        val tasksToSave = networkTasks
            .asSequence()
            .filter(NetworkTask::canSave)
            .map { task ->
                val headers = task.headers.toMutableMap()
                headers["x-dk-send-trigger"] = "DELAYED"
                task.copy(headers = headers)
            }
            .toList()

        // gson with type adapters for tasks and their flags
        DriveKitSharedPreferencesUtils.setSerializableList(
            GsonBuilder()
                .registerTypeAdapter(NetworkTask::class.java, NetworkTaskTypeAdapter())
                .registerTypeAdapter(NetworkTaskFlag::class.java, NetworkTaskFlagTypeAdapter())
                .create(),
            NETWORK_TASKS_KEY,
            tasksToSave
        )
        DriveKitLog.i("DriveKit Core", "Network tasks save locally")
    }

    // endregion

    // region Request helpers

    private fun createHeaders(headers: Map<String, String>?): MutableMap<String, String> {
        // Defaults go in first so that caller headers with the same name override them; for
        // example, a caller Content-Type replaces application/json.
        val initialHeaders = mutableMapOf<String, String>()
        initialHeaders["Content-Type"] = "application/json"
        initialHeaders["x-dk-send-trigger"] = "IMMEDIATE"
        if (headers.isNullOrEmpty()) {
            return initialHeaders
        }

        initialHeaders.putAll(headers)
        return initialHeaders
    }

    /**
     * Returns false and leaves headers unchanged when no token is stored, after starting a login.
     */
    private fun addToken(headers: MutableMap<String, String>): Boolean {
        val accessToken = DriveKit.getToken()
        if (accessToken == null) {
            addLoginRequest()
            return false
        } else {
            headers["Authorization"] = accessToken
            return true
        }
    }

    private fun addLoginRequest() {
        DriveKitAuthenticator.sendAuthRequest()
    }

    /**
     * With no access token, a full login is started. Otherwise a HIGH-priority POST carrying the
     * refresh token is queued ahead of the task that got the 401. If no refresh token is stored,
     * nothing is queued.
     */
    private fun addRefreshTokenRequest() {
        val accessToken: String? = DriveKit.getToken()
        if (accessToken.isNullOrEmpty()) {
            addLoginRequest()
        } else {
            val refreshToken: String? = DriveKit.getRefreshToken()

            refreshToken?.let {
                val headers = mutableMapOf<String, String>()
                headers["MelneBex-User-RefreshToken"] = refreshToken

                addRequest(
                    method = Method.POST,
                    url = ApiEndpoints.refreshUrl,
                    identifier = AUTH_REQUEST_IDENTIFIER,
                    headers = headers,
                    parameters = mapOf("accessVersion" to "3"),
                    data = "",
                    needAuth = false,
                    priority = Priority.HIGH,
                    flags = emptySet()
                )
            }
        }
    }

    /**
     * Appends a query string, encoding values with Uri.encode but leaving keys as given. Example:
     * "/refresh" with accessVersion=3 becomes "/refresh?accessVersion=3", because each pair gets a
     * trailing "&" and the last one is cut off.
     */
    private fun buildUrl(url: String, parameters: Map<String, String>?): String {
        if (parameters.isNullOrEmpty()) {
            return url
        }

        val keys = parameters.keys
        var finalUrl = url
        finalUrl += "?"

        for (key in keys) {
            val encodedValue = parameters[key].let(Uri::encode)
            finalUrl = finalUrl + key + "=" + encodedValue + "&"
        }
        return finalUrl.substring(0, finalUrl.length - 1)
    }

    /**
     * Null data gives a null body; otherwise Gson writes dates with milliseconds and a zone
     * offset.
     */
    private fun getJsonBody(data: Serializable?): String? =
        data?.let {
            GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create().toJson(data)
        }

    // endregion

    // region DriveKitRequestListener

    override fun onResponse(identifier: String, response: String, responseHeaders: Map<String, String>) {
        DriveKitLog.i(
            "DriveKit Core",
            "Response received for network task with identifier $identifier"
        )

        // The task is removed under the lock before the listener runs, so a listener that queues a
        // follow-up sees a queue without the finished task.
        synchronized(mutex) {
            networkTaskRunning = false
            currentRequest = null
            // Remove the task from the saved list
            removeNetworkTask(identifier)

            DKRemoteEvent.process(responseHeaders)
        }

        // The body is converted to the listener's type outside the lock; without a listener the
        // response is dropped after removal.
        requestListeners[identifier]?.let { requestListener ->
            requestListener.convertToType(response)
        }

        processNextNetworkTask()
    }

    override fun onErrorResponse(identifier: String, error: VolleyError) {

        synchronized(mutex) {
            networkTaskRunning = false
            currentRequest = null
        }

        // Without a network response, for example on a timeout, the status stays -1 and the
        // message stays generic.
        var httpStatusCode = -1
        var message = "Request error"

        error.networkResponse?.let {
            httpStatusCode = it.statusCode
            message = String(it.data)
        }

        var type = error.requestError()

        // Only client errors are refined: 401 becomes UNAUTHENTICATED and 403 becomes FORBIDDEN,
        // while 429 becomes LIMIT_REACHED only for the refresh request. Other 4xx codes, including
        // 429 on ordinary tasks, stay CLIENT_ERROR.
        if (type == RequestError.CLIENT_ERROR) {
            type = when (httpStatusCode) {
                401 -> RequestError.UNAUTHENTICATED
                403 -> RequestError.FORBIDDEN
                429 -> {
                    if (identifier == AUTH_REQUEST_IDENTIFIER)
                        RequestError.LIMIT_REACHED
                    else
                        type
                }
                else -> type
            }
        }

        // The failing task's own listener is told first, before any queue changes below.
        requestListeners[identifier]?.onErrorResponse(httpStatusCode, type, message)

        DriveKitLog.e(
            "DriveKit Core",
            "Error response received for network task with identifier " +
                    "\"$identifier\". HTTP status code = $httpStatusCode. " +
                    "Error type = $type. Error message = \"$message\" and " +
                    "localizedMessage = \"${error.localizedMessage}\""
        )
        when (type) {
            // On a rate limit, tasks stay queued and are marked DELAYED, and no next task is sent
            // here; processing resumes only when processNextNetworkTask is next called, for
            // example by NetworkingTaskWorker.
            RequestError.LIMIT_REACHED -> {
                synchronized(mutex) {
                    networkTasks.firstOrNull { it.identifier == identifier }?.let {
                        it.headers["x-dk-send-trigger"] = "DELAYED"
                    }
                    if (networkTasks.size > 1) {
                        // Index 0 is skipped because it is normally the failing task, whose
                        // listener was already notified.
                        for (i in 1 until networkTasks.size) {
                            networkTasks[i].headers["x-dk-send-trigger"] = "DELAYED"
                            requestListeners.get(networkTasks[i].identifier)?.onErrorResponse(
                                httpStatusCode,
                                type,
                                message
                            )
                        }
                    }
                }
                NetworkingWorkScheduler.schedule()
            }
            RequestError.UNAUTHENTICATED -> {
                // A 401 on an ordinary task keeps that task queued and puts a refresh request in
                // front of it; addRequest then restarts processing.
                if (identifier != AUTH_REQUEST_IDENTIFIER) {
                    addRefreshTokenRequest()
                } else {
                    // A 401 on the refresh request itself drops that request and warns the
                    // listener of every remaining task, and those tasks stay queued.
                    synchronized(mutex) {
                        // Remove the failed authentication task and warn the pending requests
                        if (networkTasks.isNotEmpty()) {
                            removeNetworkTask(identifier)
                            for (i in networkTasks.indices) {
                                // Warn request listeners of the authentication error
                                requestListeners[networkTasks[i].identifier]?.onErrorResponse(
                                    httpStatusCode, type, message
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Every other error drops the task, except a server error on a task flagged for
                // retry, which stays queued but is skipped by later passes. After either outcome,
                // the next eligible task is tried.
                if (networkTasks.isNotEmpty()) {
                    synchronized(mutex) {
                        networkTasks.firstOrNull { it.identifier == identifier }?.let { pendingTask ->
                            when (type) {
                                RequestError.SERVER_ERROR -> {
                                    // The flag is matched by equality with
                                    // RetryOnServerError(true).
                                    if (pendingTask.flags.contains(NetworkTaskFlag.RetryOnServerError(true))){
                                        failedRequestsIds.add(identifier)
                                    } else {
                                        removeNetworkTask(identifier)
                                    }
                                }
                                else -> removeNetworkTask(identifier)
                            }
                        }
                    }

                    processNextNetworkTask()
                }
            }
        }
    }

    // endregion
}
