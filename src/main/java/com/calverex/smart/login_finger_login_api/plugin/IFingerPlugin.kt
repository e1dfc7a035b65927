package com.calverex.smart.login_finger_login_api.plugin

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

import com.calverex.smart.android.user.bean.User
import com.tuya.smart.login_finger_login_api.bean.FingerUser
import com.tuya.smart.login_finger_login_api.plugin.OnChangeListener

import com.calverex.stencil.base.activity.BaseActivity

interface IFingerPlugin {
    /**
     * 绑定指纹登录用户
     */
    fun bindUser(user: User)

    /**
     * Takes a nullable user, unlike bindUser, which requires one.
     */
    fun updateUser(user: User?)

    val fingerUser: FingerUser?

    val fingerKey: String

    val fingerAccount: String

    val fingerTitle: String

    /**
     * 用户设备是否支持指纹功能
     */
    fun isFingerSupported(): Boolean

    /**
     * 用户指纹功能是否开启
     */
    val isFingerOn: Boolean

    /**
     * 指纹是否被锁定
     */
    val isFingerLocked: Boolean

    /**
     * 启动指纹验证
     */
    fun startFingerVerify(activity: Activity)

    /**
     * 启动指纹登录
     */
    fun startFingerLogin(activity: Activity)

    /**
     * Starts the fingerprint sign-in when the user has it on; false when the normal sign-in page is
     * to be opened instead (the sign-in guide's call).
     */
    fun tryFingerLogin(activity: Activity): Boolean

    fun canUseFinger(activity: Activity): Boolean
    fun openFingerSetting(activity: Activity, listener: OnChangeListener?)
    /**
     * Returns a Boolean so callers can tell whether the result was handled here.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean
    fun showFingerLogin(activity: BaseActivity, listener: OnChangeListener?)
    fun isUserFingerEnabled(uid: String): Boolean
    fun release()

    /** Forgets the fingerprint sign-in's user. */
    fun reset()

    /** Forgets the fingerprint sign-in's user and its data. */
    fun clearFingerData()

    /** Whether the fingerprint sign-in is on. */
    fun isFingerLoginEnabled(): Boolean

    /** The user name that the fingerprint sign-in is bound to, or null. */
    fun getBoundUserName(): String?

    /** The account page's names: whether the phone can read a finger (one enrolled). */
    fun isHardwareSupported(): Boolean = isFingerSupported()

    /** The user the fingerprint sign-in is for, or null. */
    fun getCurrentFingerUser(): FingerUser? = fingerUser

    /** Whether the fingerprint sign-in is on for the user [uid]. */
    fun isFingerLoginOpened(uid: String): Boolean = isUserFingerEnabled(uid)

    /** Whether a finger must be enrolled first: never once [isHardwareSupported], which asks for one. */
    fun needsFingerprintSetup(): Boolean = !isFingerSupported()

    /** Sends the user to enrol a finger: the fingerprint setting. */
    fun showFingerprintSetupGuide(activity: Activity) = openFingerSetting(activity, null)

    /** Turns the fingerprint sign-in on through its setting; [listener] hears of the change. */
    fun openFingerLogin(activity: AppCompatActivity, listener: OnChangeListener?) = openFingerSetting(activity, listener)

    /** Turns the fingerprint sign-in off through its setting; [listener] hears of the change. */
    fun closeFingerLogin(activity: Activity, listener: OnChangeListener?) = openFingerSetting(activity, listener)
}
