/*
 * Runs the anti-addiction gate before invoking callback. It first requires a current session and
 * activity: debug builds throw and other builds return without calling back. It then schedules a
 * verify request and skips the check when the feature flag is off or this user was stored as an
 * adult. Otherwise it queries AuthService, retrying on null responses, and routes non-adults
 * through the real-name dialog. The result invokes callback at once, after a remaining-time
 * message, or never, with a no-play-time message instead.
 */
package com.ia.anti_addiction

import app.common.util.debug.DebugLog
import com.ia.anti_addiction.auth.AuthService
import com.ia.anti_addiction.dialog.AdultVerifyDialog
import com.ia.anti_addiction.dialog.ErrorDialog
import com.ia.anti_addiction.dialog.RealNameDialog
import com.tormerio.commons.config.b_2
import kotlinx.coroutines.delay

internal suspend fun guardLegalCoroutine(
    doInBackground: Boolean,
    userID: String,
    userToken: String,
    callback: () -> Unit
) {
    // Diagnostic text that is built but not written anywhere
    val startMessage = "guardAntiAddictionLegal! doInBackground=$doInBackground userID=$userID userToken=$userToken"
    // A null session means initialize() was never called.
    val authSession = AntiAddictionManager.currentSession
    if (authSession == null) {
        if (DebugLog.isDebug()){
            throw Exception("你忘了初始化AntiAddiction库！请确保在Application的onCreate中调用AntiAddictionManager.initialize()方法！")
        }else{
            return
        }
    }
    val currentActivity = AntiAddictionManager.currentActivity
    if (currentActivity == null) {
        if (DebugLog.isDebug()){
            throw Exception("antiAddiction库需要弹出dialog提示验证状态，因此请在进入某个app的activity之后再调用guardAntiAddictionLegal！")
        }else{
            return
        }
    }
    // Background calls use no toast and a 5000 delay, foreground calls use a toast and 200; this
    // runs even when the flag below turns the check off.
    AntiAddictionManager.requestVerify(
        currentActivity = currentActivity,
        isShowToast = !doInBackground,
        time = authSession.lastCheckTime(),
        delay = if (doInBackground) 5000 else 200
    )

    val antiAddictionFlag: Boolean = b_2.b(true, "Application", "BP", "AntiAddiction")

    //未开启防沉迷功能！
    if (!antiAddictionFlag) {
        callback.invoke()
        return
    }
    val curUserID = AntiAddictionManager.prefs.getString(AntiAddictionManager.userKey, "")
    if (curUserID == userID) {
        // Diagnostic text that is built but not written anywhere
        val adultMessage = "用户 $userID 之前已经认证为成年人！无需再次验证！"
        callback.invoke()
        return
    }
    if (!doInBackground) {
        //后台验证则不提示！
        AntiAddictionManager.showMessage(
            currentActivity,
            currentActivity.resources.getString(R.string.anti_addiction_querying_anti_addiction_info),
            null
        )
    }
    var response = AuthService.check(userID, userToken, 5000)
    // A null response loops until a non-null one arrives: foreground calls show an error dialog
    // and then the querying message again, while background calls wait 5 seconds; there is no
    // retry limit.
    while (true) {
        // Clears the pending querying message before each result is handled.
        AntiAddictionManager.clearPending()
        if (response == null) {
            //如果是后台验证，则延迟隔几秒后再次重试……
            if (!doInBackground) {
                ErrorDialog.show(
                    currentActivity,
                    currentActivity.resources.getString(R.string.anti_addiction_query_anti_addiction_info_failed)
                )
            } else {
                delay(5000)
            }
            if (!doInBackground) {
                AntiAddictionManager.showMessage(
                    currentActivity,
                    currentActivity.resources.getString(R.string.anti_addiction_querying_anti_addiction_info),
                    null
                )
            }
            response = AuthService.check(userID, userToken, 5000)
            continue
        }
        // The dialog's result replaces response; only status 0 stores the user ID so later calls
        // skip verification.
        if (!response.isAdult) {
            response = RealNameDialog.show(currentActivity, userID = userID, userToken = userToken)
            // status 0: the user is verified as an adult
            if (response.status == 0) {
                AdultVerifyDialog.verify(currentActivity)
                AntiAddictionManager.prefs.putString(AntiAddictionManager.userKey, userID)
            }
            break
        }
        break
    }
    // Both paths out of the loop leave response non-null here.
    response!!
    if (response.status == 0) {
        callback.invoke()
        return
    }
    if (response.remainTime > 0L) {
        AntiAddictionManager.saveUser(userID, userToken)
        // Integer division rounds down, so a result of 0 is raised to 1: remainTime 45 gives 0,
        // shown as 1; 150 gives 2.
        var remainTimeMinutes = response.remainTime / 60
        if (remainTimeMinutes == 0L) {
            remainTimeMinutes++
        }
        // callback runs only when this message is dismissed.
        AntiAddictionManager.showMessage(
            currentActivity,
            currentActivity.resources.getString(R.string.anti_addiction_play_time_left, remainTimeMinutes)
        ) {
            AntiAddictionManager.clearPending()
            callback.invoke()
        }
        return
    }

    // With no remaining time, callback is never invoked on this path.
    AntiAddictionManager.showMessage(
        currentActivity,
        currentActivity.resources.getString(R.string.anti_addiction_no_play_time_hint),
        NoPlayTimeDismiss()
    )

}
