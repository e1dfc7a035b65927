/*
 * Shows a fingerprint sign-in page for the account stored in the login session, and starts a
 * fingerprint login on its own 300 ms after opening. initView reads the session's current finger
 * user and fills in the name and avatar. It wires the fingerprint image and text to
 * loginWithFingerprint and the switch text to a logout. loginWithFingerprint locks the three
 * controls and the home action while the request runs, and every callback except onSuccess unlocks
 * them again. Session problems and some error codes go through showErrorDialog, whose confirm
 * button clears the session, logs out and closes the page.
 */
package com.tuya.smart.login_finger_login.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.user.bean.User
import com.tuya.smart.login_finger_login.R
import com.tuya.smart.login_finger_login_api.bean.FingerUser
import com.tuya.smart.sociallogin_api.callback.ITuyaBiometricFingerCallback
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.LoginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.uispecs.component.util.ViewUtil
class FingerPrintLoginActivity : BaseActivity() {

    /**
     * Read from the session in initView and read again before each login attempt; a null value at
     * page start closes the page, and at login time it skips the attempt with no feedback.
     */
    private var fingerUser: FingerUser? = null

    override fun getPageName() = "FingerPrintLoginActivity"

    override fun needLogin() = false

    /**
     * The layout is inflated before initView, which looks up its views. Home starts with
     * HomeUpClickListener, so the up button only records the tap until the 1000 ms timer in
     * initView replaces it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_finger_print)
        initToolbar()
        setDisplayHomeAsUpEnabled(HomeUpClickListener)
        initView()
    }

    private fun initView() {
        setTitle(R.string.ty_login_finger_login_title)

        val session = LoginManager.instance.session()
        fingerUser = session.currentFingerUser()
        if (fingerUser == null) {
            finish()
            return
        }

        findViewById<TextView>(R.id.tv_name).text = session.displayName()
        loadHeadImage(fingerUser?.headUrl)

        ViewUtil.setClickListener(
            findViewById(R.id.iv_finger_print),
            View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                loginWithFingerprint()
            }
        )
        ViewUtil.setClickListener(
            findViewById(R.id.tv_finger_print),
            View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                loginWithFingerprint()
            }
        )
        ViewUtil.setClickListener(
            findViewById(R.id.tv_change_login),
            View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                // Logs the session out and closes the page; this text only responds after the 1000
                // ms timer has enabled it or a login attempt has ended.
                LoginManager.instance.session().logout(this)
                finish()
                // the closing page fades out (5 is ActivityUtils.ANIMATE_FADE)
                ActivityUtils.overrideExitAnimation(this, 5)
            }
        )

        // Auto-starts a login 300 ms after setup, unless the page began closing in the meantime.
        findViewById<AppCompatImageView>(R.id.iv_finger_print).postDelayed(
            {
                if (isFinishing) {
                    return@postDelayed
                }
                loginWithFingerprint()
            },
            300
        )

        // The switch-account text and the home action are held back for 1000 ms. Trace: the auto
        // login at 300 ms disables iv_finger_print. If no callback has re-enabled it by 1000 ms,
        // this timer does nothing and the callback enables both later. If the attempt already
        // ended, the timer enables them.
        findViewById<View>(R.id.tv_change_login).isClickable = false
        findViewById<View>(R.id.tv_change_login).postDelayed({
            // A login still in flight keeps them disabled; its callbacks enable them again.
            if (!findViewById<View>(R.id.iv_finger_print).isClickable) {
                return@postDelayed
            }
            findViewById<View>(R.id.tv_change_login).isClickable = true
            setDisplayHomeAsUpEnabled(null)
        }, 1000)
    }

    /**
     * A URL gets circular rounding on the drawee hierarchy before loading; without one, the
     * default user icon is set and the rounding is left as it was.
     */
    private fun loadHeadImage(headUrl: String?) {
        if (headUrl != null) {
            val circleParams = RoundingParams.asCircle()
            val hierachy = findViewById<SimpleDraweeView>(R.id.iv_head).hierarchy as GenericDraweeHierarchy
            hierachy.setRoundingParams(circleParams)
            findViewById<SimpleDraweeView>(R.id.iv_head).setImageURI(headUrl)
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_head).setActualImageResource(R.drawable.personal_user_icon_default)
        }
    }

    /**
     * Guards run in order. First, disabled finger login or an expired session opens the error
     * dialog, whose confirm ends the session. Then a missing finger user returns with nothing
     * shown. Only after both pass are the controls locked.
     */
    private fun loginWithFingerprint() {
        val session = LoginManager.instance.session()
        if (!session.isFingerLoginOn() || session.isLoginExpired()) {
            val appContext = MicroContext.getApplication()
            showErrorDialog(appContext.getString(R.string.ty_biometric_login_domain_changed))
            return
        }
        fingerUser = session.currentFingerUser()
        if (fingerUser == null) {
            return
        }
        findViewById<View>(R.id.tv_change_login).isClickable = false
        findViewById<View>(R.id.iv_finger_print).isClickable = false
        findViewById<View>(R.id.tv_finger_print).isClickable = false
        // While the request runs, home taps only go to the tracker.
        setDisplayHomeAsUpEnabled(CancelClickListener)

        // The request sends the finger user's uid and country code with the session's stored
        // password; the callback unlocks the controls on start, cancel and error.
        LoginManager.instance
            .fingerLogin()
            .loginWithPassword(
                this,
                fingerUser!!.uid,
                session.password(),
                fingerUser!!.countryCode,
                object : ITuyaBiometricFingerCallback {
                    // Restores the same three controls and home action as onCancel and onError,
                    // then shows a toast.
                    override fun onStart() {
                        findViewById<View>(R.id.tv_change_login).isClickable = true
                        findViewById<View>(R.id.iv_finger_print).isClickable = true
                        findViewById<View>(R.id.tv_finger_print).isClickable = true
                        setDisplayHomeAsUpEnabled(null)
                        ToastUtil.showToast(
                            MicroContext.getApplication(),
                            resources.getString(R.string.ty_login_finger_login_finger_info_invalid)
                        )
                    }

                    override fun onCancel() {
                        findViewById<View>(R.id.tv_change_login).isClickable = true
                        findViewById<View>(R.id.iv_finger_print).isClickable = true
                        findViewById<View>(R.id.tv_finger_print).isClickable = true
                        setDisplayHomeAsUpEnabled(null)
                    }

                    // Controls stay locked here; the user is saved only if it is non-null and the
                    // page is still open.
                    override fun onSuccess(user: User?) {
                        if (user != null && !isFinishing) {
                            LoginManager.instance.session().saveUser(user, this@FingerPrintLoginActivity)
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        findViewById<View>(R.id.tv_change_login).isClickable = true
                        findViewById<View>(R.id.iv_finger_print).isClickable = true
                        findViewById<View>(R.id.tv_finger_print).isClickable = true
                        setDisplayHomeAsUpEnabled(null)
                        // Controls are already unlocked by this point, so a missing code or
                        // message ends the attempt with no feedback.
                        if (errorCode.isNullOrEmpty() || errorMsg.isNullOrEmpty()) {
                            return
                        }
                        // Example: "USER_ID_BIOMETRIC_EXPIRE" with a message shows that message in
                        // the dialog, while "ERROR_UNSUPPORT_BIOMETRIC" replaces it with the fixed
                        // string resource. Both dialogs end the session on confirm. Unlisted codes
                        // fall through to a toast, the same as "ERROR_FAILE_ENCOUNTERD".
                        when (errorCode) {
                            "ERROR_FAILE_ENCOUNTERD" -> {
                                ToastUtil.showToast(MicroContext.getApplication(), errorMsg)
                            }

                            "USER_BIOMETRIC_LOGIN_SECRET_KEY_INVALID",
                            "ERROR_UNSUPPORT_BIOMETRIC",
                            "USER_ID_BIOMETRIC_NOT_EXIST",
                            "USER_ID_BIOMETRIC_EXPIRE" -> {
                                if (errorCode == "ERROR_UNSUPPORT_BIOMETRIC") {
                                    showErrorDialog(
                                        MicroContext.getApplication().getString(R.string.ty_biometric_login_domain_changed)
                                    )
                                } else {
                                    showErrorDialog(errorMsg)
                                }
                            }

                            "ERROR_NON_RECONGNIZED" -> {
                                // ignore
                            }

                            else -> {
                                ToastUtil.showToast(MicroContext.getApplication(), errorMsg)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Both listener objects only report the tap to the tracker, so while either is installed the
     * home button does not navigate. HomeUpClickListener is used at page start and
     * CancelClickListener during a login.
     */
    private object HomeUpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // ignore, disable home click
            ViewTrackerAgent.onClick(v)
        }
    }

    private object CancelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ViewTrackerAgent.onClick(v)
        }
    }

    private fun showErrorDialog(tips: String) {
        // one button, with the attention text, which reports onConfirmClick
        FamilyDialogUtils.showDialogForActivity(
            this,
            "",
            tips,
            MicroContext.getApplication().getString(R.string.ty_login_finger_attention_button_text),
            "",
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                // Clears the session, then logs out with this page and closes it with the same
                // exit animation as the switch-account action.
                override fun onConfirmClick() {
                    val session = LoginManager.instance.session()
                    session.clear()
                    session.logout(this@FingerPrintLoginActivity)
                    finish()
                    ActivityUtils.overrideExitAnimation(this@FingerPrintLoginActivity, 5)
                }

                // The cancel callback takes no action and leaves the page open.
                override fun onCancelClick() {
                }
            }
        )
    }

    companion object
}
