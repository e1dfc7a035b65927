/*
 * Collects a four-digit security passcode and submits it either as a change or as a first-time
 * set. onCreate closes any verification screens still on the stack, looks up the data source
 * service, inflates the layout, then builds the view, reads the intent extras and wires the
 * listeners. The code view calls back on each entry and deletion, and the save button is enabled
 * once four characters are present. On click, changePswType 1 submits through saveMcPwd and
 * observes the result; any other value calls setGatewayVoicePassword with a callback. The
 * repository is created on first use, and onDestroy releases the gateway when an id was passed.
 */
package com.tuya.security.vas.setting.password

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import androidx.lifecycle.Observer
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.setting.password.widget.VasVerificationCodeView
import com.calverex.security.vas.setting.verify.AccountVerifyActivity
import com.calverex.security.vas.setting.verify.VerificationCodeInputActivity
import com.tuya.security.vas.ui.R
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.utils.ViewUtils as ClickUtils
import unnamed.GatewayManager
import unnamed.Layouts
import com.calverex.security.vas.setting.password.ChangePasswordModel as PasswordRepository
import com.calverex.security.vas.base.Resource as Resource2
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.Strings
import unnamed.ViewIds

/**
 * Registers itself as the code view's listener, so inputComplete and deleteContent drive the
 * button state.
 */
class ChangePasswordActivity : BaseActivity(), VasVerificationCodeView.InputCompleteListener {
    /**
     * Assigned in initData from the gateway_id extra and checked in onDestroy before the gateway
     * is released.
     */
    private lateinit var gatewayId: String
    /**
     * Read only when changePswType is 1, where it picks the button label.
     */
    private var isSetPassword = false
    private lateinit var familyService: VasDataSourceService
    /**
     * A value of 0 means "use the family service's home id" in both the state query and the set
     * call.
     */
    var locationId: Long = 0
    /**
     * Never reassigned, so initView always draws the background for an empty code.
     */
    private var inputCodeLength: Int = 0
    /**
     * Builds the repository on first access through the passwordRepository getter, not when the
     * activity is constructed.
     */
    private val repositoryLazy = lazy { PasswordRepository() }
    /**
     * 1 selects the change path; the default -1 and every other value select the set path.
     */
    private var changePswType = -1

    override fun getPageName(): String {
        return "ChangePasswordActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the layout is set. Activities already finishing are skipped, so finish is
        // not requested twice.
        finishVerificationPages()
        setContentView(Layouts.vas_setting_activity_change_security_password)


        // Looked up before initData, which may need getHomeId from this service.
        familyService = MicroServiceManager.getInstance().findService(VasDataSourceService::class.java.name) as VasDataSourceService
        initToolbar()
        initView()
        initData()
        setupListeners()
        System.out.println("ChangePasswordActivity  --------  onCreate    ")
    }

    private fun finishVerificationPages() {
        val verificationCodeInputActivityClassName = VerificationCodeInputActivity::class.java.getName()
        val accountVerifyActivityClassName = AccountVerifyActivity::class.java.getName()
        val verificationCodeInputActivity = ActivityStackUtil.getActivityByClassName(
            verificationCodeInputActivityClassName
        )
        val accountVerifyActivity = ActivityStackUtil.getActivityByClassName(accountVerifyActivityClassName)
        if (verificationCodeInputActivity != null && !verificationCodeInputActivity.isFinishing) {
            verificationCodeInputActivity.finish()
        }
        if (accountVerifyActivity != null && !accountVerifyActivity.isFinishing) {
            accountVerifyActivity.finish()
        }
    }

    private fun initData() {
        // Defaults apply when a key is missing; the non-null assertions require the extras bundle
        // itself to be present.
        gatewayId = intent.extras?.getString("gateway_id", "")!!
        locationId = intent.extras?.getLong("location_id", 0L)!!

        changePswType = intent.extras?.getInt("changePswType", -1)!!
        // For type 1 the caller decides the label through isSetPsw. Otherwise the server is asked
        // with type 2: a non-empty reply such as "1234" shows "change", while an empty or null
        // reply shows "save".
        if (changePswType == 1) {
            isSetPassword = intent.extras?.getBoolean("isSetPsw", false) == true
            if (isSetPassword) {
                findViewById<Button>(ViewIds.security_save_or_change_tv).text = getString(Strings.hs_security_change)
            } else {
                findViewById<Button>(ViewIds.security_save_or_change_tv).text = getString(Strings.save)
            }
        } else {
            passwordRepository.getGatewayVoicePasswordState(
                if (locationId == 0L) familyService.getHomeId() else locationId,
                2,
                object : ITuyaResultCallback<String> {
                    override fun onSuccess(s: String?) {
                        if (TextUtils.isEmpty(s)) {
                            findViewById<Button>(ViewIds.security_save_or_change_tv).text = getString(Strings.save)
                        } else {
                            findViewById<Button>(ViewIds.security_save_or_change_tv).text = getString(Strings.hs_security_change)
                        }
                    }

                    // Errors are ignored, so the button keeps the text it had from the layout.
                    override fun onError(errorCode: String, errorMessage: String) {}
                })
        }
    }

    private fun initView() {
        setTitle(getString(Strings.hs_security_security_passCode))
        setDisplayHomeAsUpEnabled()
        // Stays disabled until the code view reports at least four characters.
        findViewById<Button>(ViewIds.security_save_or_change_tv).setEnabled(false)

        // Password mode is switched on before the first background refresh.
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).setPwdMode(true)
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).refreshBackground(
            inputCodeLength,
            R.drawable.vas_setting_shape_icv_et_bg_normal
        )
    }

    private fun setupListeners() {
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).setInputCompleteListener(this)

        // The single-click wrapper guards against repeated taps. Submission happens only when
        // exactly four characters are entered.
        ClickUtils.setOnSingleClickListener(findViewById<Button>(ViewIds.security_save_or_change_tv)) {
            if (findViewById<VasVerificationCodeView>(ViewIds.verification_code).getInputContent().length == 4) {
                if (changePswType == 1) {
                    submitChangePassword()
                } else {
                    submitSetPassword()
                }
            }
        }
    }

    private val passwordRepository: PasswordRepository
        get() = repositoryLazy.value

    private fun submitChangePassword() {
        // Falls back to an empty User when no user is logged in, and its username is still passed
        // on.
        val user = ThingHomeSdk.getUserInstance().user?: User()
        passwordRepository.saveMcPwd(
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).getInputContent(),
            user.username
        ).observe(
            this,
            Observer<Resource2<Boolean>> { resource ->
                resource.handle(
                    onError = { _, s ->
                        showToast(s)
                    },
                    onSuccess = { aBoolean ->
                        if (aBoolean == true) {
                            showToast(Strings.home_security_set_password_success)
                            finish()
                        }
                    }
                )
            }
        )
    }

    private fun submitSetPassword() {
        val user = ThingHomeSdk.getUserInstance().getUser()?: User()
        // Uses the same location fallback and type 2 as the state query in initData.
        passwordRepository.setGatewayVoicePassword(
            if (locationId == 0L) familyService.getHomeId() else locationId,
            2,
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).getInputContent(),
            user.username,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(aBoolean: Boolean) {
                    if (aBoolean) {
                        showToast(Strings.home_security_set_password_success)
                        finish()
                    }
                }

                // Shows the server's message and keeps the screen open so the user can retry.
                override fun onError(errorCode: String, errorMessage: String) {
                    showToast(errorMessage)
                }
            })
    }

    override fun onDestroy() {
        // Release is skipped when no gateway id was passed.
        if (!TextUtils.isEmpty(gatewayId)) {
            GatewayManager.release(gatewayId)
        }
        super.onDestroy()
    }

    /**
     * Recomputes the enabled state from the current length, so 4 characters enable the button. The
     * background is then redrawn for that length, for example refreshBackground(2, …) after two
     * digits.
     */
    override fun inputComplete() {
        findViewById<Button>(ViewIds.security_save_or_change_tv).isEnabled =
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).getInputContent().length >= 4
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).refreshBackground(
            findViewById<VasVerificationCodeView>(
                ViewIds.verification_code
            ).getInputContent().length, R.drawable.vas_setting_shape_icv_et_bg_normal
        )
    }

    /**
     * Mirrors inputComplete, so deleting back to three characters disables the button again.
     */
    override fun deleteContent() {
        findViewById<Button>(ViewIds.security_save_or_change_tv).isEnabled =
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).getInputContent().length >= 4
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).refreshBackground(
            findViewById<VasVerificationCodeView>(ViewIds.verification_code)
                .getInputContent().length, R.drawable.vas_setting_shape_icv_et_bg_normal
        )
    }
}
