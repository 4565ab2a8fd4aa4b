/*
 * Stores a login session in a multi-process key-value store and wraps a callback-based login
 * client in coroutines. The public suspendLogin() makes a random user id, hands it to the client,
 * waits for the callback, then writes the uid and token under KEY_UID and KEY_TOKEN. A set of
 * pending request names blocks a second login while one is outstanding. getUserId, getUserToken
 * and hasLogin read back what was stored, with "unknown" as the default.
 */
package com.ia.baseapp.user_info

import app.storage.mmkv.MmkvStore
import com.ia.baseapp.log.LogTag
import java.util.Observable
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @description: 使用kotlin协程封装登录请求
 */
object UserManager : Observable() {
    private val prefs = MmkvStore.openMultiProcess("user")

    enum class RequestName(val value: String) {
        LOGIN("login")
    }

    /**
     * Holds RequestName.value strings whose callback has not yet come back; startRequest adds
     * them, and either LoginCallback branch removes them.
     */
    private val pendingRequests = mutableSetOf<String>()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun isPending(requestName: RequestName) = pendingRequests.contains(requestName.value)

    private fun startRequest(requestName: RequestName) {
        logMessage("setRequesting() requestName == $requestName")
        pendingRequests.add(requestName.value)
    }

    private fun finishRequest(requestName: RequestName) {
        logMessage("setRequestFinish() requestName == $requestName")
        pendingRequests.remove(requestName.value)
    }

    private fun logMessage(message:String){
        // Only builds the tagged message; nothing is printed.
        LogTag.tag() + message
    }

    private fun saveResult(key: String, value: String) {
        logMessage("saveResult() key == $key, value == $value")
        prefs.putString(key, value)
    }

    /**
     * 使用函数挂起实现协程的等待
     */
    private suspend fun suspendGetCustomUserId(): Pair<String, Int> = suspendCancellableCoroutine {
        logMessage( "suspendGetCustomUserId!")
        val customUserId = UUID.randomUUID().toString()
        // The caller reads only the first element, so this fixed code is never checked.
        val errCode = 1
        it.resume(Pair(customUserId, errCode))
    }

    /**
     * Both branches clear the LOGIN flag before resuming, so a later login can start. A failure
     * resumes with ("unknown", "unknown"), which suspendLogin() then stores, making hasLogin()
     * false.
     */
    private class LoginCallback(val continuation: Continuation<Pair<String, String>>) :
            Login.Callback {
        override fun onSucceeded(uid: String, token: String) {
            finishRequest(RequestName.LOGIN)
            continuation.resume(Pair(uid, token))
        }

        override fun onFailed(msg: String?) {
            finishRequest(RequestName.LOGIN)
            continuation.resume(Pair("unknown", "unknown"))
        }
    }

    /**
     * 使用函数挂起实现协程的等待
     */
    private suspend fun suspendLogin(customUserId: String): Pair<String, String> = suspendCancellableCoroutine {
        logMessage( "suspendLogin! cuid=$customUserId")

        // A second call while a login is outstanding resumes at once with "unknown" values and
        // never reaches the client.
        if (isPending(RequestName.LOGIN)) {
            logMessage( "suspendLogin! 因为已经在请求了，直接返回UNKNOWN")
            it.resume(Pair("unknown", "unknown"))
        } else {
            startRequest(RequestName.LOGIN)
            Login.client.login(customUserId, LoginCallback(it))
        }
    }

    fun getUserId(): String {
        val result = prefs.getString("KEY_UID", "unknown")
        logMessage("getUserID() $result")
        return result
    }

    fun getUserToken(): String {
        val result = prefs.getString("KEY_TOKEN", "unknown")
        logMessage("getUserToken() $result")
        return result
    }

    fun hasLogin(): Boolean {
        val token = getUserToken()
        logMessage("hasLogin() token == $token")
        // For example, a token of "unknown" (the default, or the result of a failed login) or
        // "error" gives false; any other string gives true.
        return !(token == "unknown" || token == "error")
    }

    /**
     * 登录流程
     */
    suspend fun suspendLogin():Pair<String,String> {
        logMessage("suspendLogin!")
        val customUserId = suspendGetCustomUserId().first
        val resultPair = suspendLogin(customUserId)
        // This runs even when the login failed or was skipped, so a previously stored valid uid
        // and token are replaced by "unknown".
        saveResult("KEY_UID",resultPair.first)
        saveResult("KEY_TOKEN",resultPair.second)
        return resultPair
    }
}
