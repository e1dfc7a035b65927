package com.calverex.smart.login_finger_login.plugin

import android.app.Activity
import android.content.Intent
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin
import com.calverex.smart.sociallogin_api.IThingBiometricFingerLoginPlugin
import com.calverex.stencil.base.activity.BaseActivity
import com.tuya.smart.login_finger_login.activity.FingerPrintLoginActivity
import com.tuya.smart.login_finger_login_api.bean.FingerUser
import com.tuya.smart.login_finger_login_api.plugin.OnChangeListener

/**
 * The fingerprint sign-in plugin that the finger service hands out. Whether the phone supports
 * fingerprints is the biometric finger sign-in plug-in's answer (status 3: a finger enrolled); no
 * fingerprint step is kept on here, so the plugin refuses them, and the sign-in guide opens the
 * normal sign-in page. It keeps the user that signed in last, which the fingerprint sign-in page
 * (FingerPrintLoginActivity) offers.
 */
class FingerPlugin private constructor() : IFingerPlugin {

    private var user: FingerUser? = null

    private var userName: String? = null

    override fun bindUser(user: User) {
        updateUser(user)
    }

    override fun updateUser(user: User?) {
        userName = user?.username
        this.user = user?.let {
            FingerUser().apply {
                uid = it.uid
                countryCode = it.phoneCode
                headUrl = it.headPic
            }
        }
    }

    override val fingerUser: FingerUser?
        get() = user

    override val fingerKey: String
        get() = user?.uid ?: ""

    override val fingerAccount: String
        get() = user?.uid ?: ""

    override val fingerTitle: String
        get() = ""

    override fun isFingerSupported(): Boolean =
        PluginManager.service(IThingBiometricFingerLoginPlugin::class.java)
            ?.biometricFingerLogInstance?.biometricSupportStatus == 3

    override val isFingerOn: Boolean
        get() = false

    override val isFingerLocked: Boolean
        get() = false

    override fun startFingerVerify(activity: Activity) {
    }

    /** The finger sign-in page (the older tree's), for the user that signed in last. */
    override fun startFingerLogin(activity: Activity) {
        activity.startActivity(Intent(activity, FingerPrintLoginActivity::class.java))
    }

    override fun tryFingerLogin(activity: Activity): Boolean {
        if (!canUseFinger(activity)) {
            return false
        }
        startFingerLogin(activity)
        return true
    }

    override fun canUseFinger(activity: Activity): Boolean =
        isFingerSupported() && isFingerOn && !isFingerLocked && user != null

    override fun openFingerSetting(activity: Activity, listener: OnChangeListener?) {
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean = false

    override fun showFingerLogin(activity: BaseActivity, listener: OnChangeListener?) {
    }

    override fun isUserFingerEnabled(uid: String): Boolean = isFingerOn && user?.uid == uid

    override fun release() {
        user = null
        userName = null
    }

    override fun reset() {
        user = null
        userName = null
    }

    override fun clearFingerData() {
        reset()
    }

    override fun isFingerLoginEnabled(): Boolean = isFingerOn

    override fun getBoundUserName(): String? = userName

    companion object {
        private val plugin by lazy { FingerPlugin() }

        @JvmStatic
        fun getFingerPlugin(): IFingerPlugin = plugin
    }
}
