package com.calverex.smart.login_finger_login_api.plugin

import android.app.Activity

/**
 * Fingerprint sign-in, as the sign-in guide uses it.
 */
interface IFingerPlugin {
    /**
     * Starts the fingerprint sign-in when the user has it on; false when the normal sign-in page is
     * to be opened instead.
     */
    fun tryFingerLogin(activity: Activity): Boolean

    /**
     * True when the result belongs to the fingerprint sign-in and it succeeded.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean
}
