/*
 * Shows one third-party platform authorization passed in through the launching intent and lets the
 * user revoke it. The bean under "authority_bean" is read in onCreate and again in onNewIntent,
 * stored in authority and rendered by bindAuthority, and each handler reads authority at the
 * moment it fires. Revoking is a round trip through the view model: the button asks for the
 * status, a status of 1 opens a confirm dialog whose confirm calls deAuthorize, and a true
 * deAuthResult finishes with RESULT_OK. Back and toolbar-up finish with RESULT_CANCELED instead,
 * and failures are only logged.
 */
package com.tuya.smart.social.auth.manager.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ActivityTransitions
import com.calverex.stencil.base.activity.BaseActivity
import androidx.core.content.ContextCompat
import unnamed.DeAuthorizeViewModel
import unnamed.Observers
import unnamed.R
import unnamed.SocialAuthDeAuthorizeBinding
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewModelFactories

/**
 * 第三方账号的Deauthorize页面.
 */
class DeAuthorizeActivity : BaseActivity() {

    companion object {
        /**
         * Client types in this set get the Google text for the first explanation line and have the
         * second line hidden; any other value, null included, gets the two generic lines.
         */
        private val googleClientTypes = setOf("g", "d")
    }

    /**
     * Created lazily through the shared factory on first access and scoped to this activity, so it
     * outlives configuration changes while the observers are attached again.
     */
    private val viewModel: DeAuthorizeViewModel by viewModels {
        ViewModelFactories.provideViewModelFactory(this)
    }

    private lateinit var binding: SocialAuthDeAuthorizeBinding
    /**
     * Null until loadAuthority runs, and stays null when the intent has no parcelable under the
     * key; then the name is empty, no icon or date is set and the de-authorize click does nothing.
     */
    private var authority: AuthPlatFormsBean? = null

    override fun getPageName(): String = "DeAuthorizeActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SocialAuthDeAuthorizeBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        initToolbarView()
        observeViewModel()

        // Needs binding to be initialized, which is why the inflate above must come first.
        loadAuthority(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back key and the toolbar up arrow both end here, so the caller gets RESULT_CANCELED
        // and can tell it apart from a completed revoke, which sets RESULT_OK.
        finishCanceled(-1)
    }

    private fun finishCanceled(id: Int) {
        "back, id: $id"
        setResult(Activity.RESULT_CANCELED)
        ActivityTransitions.finishWithTransition(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        L.i("DeAuthorizeActivity", "onNewIntent")
        // A new intent to a running instance replaces authority and runs bindAuthority again on
        // the same views.
        loadAuthority(intent)
    }

    /**
     * 从payload中获取Authority信息, 绑定到View中显示.
     */
    private fun loadAuthority(intent: Intent) {
        authority = intent.getParcelableExtra("authority_bean")

        bindAuthority(binding)
    }

    private fun initToolbarView() {
        initToolbar()
        hideTitleBarLine()
        setDisplayHomeAsUpEnabled(
            View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                finishCanceled(it.id)
            }
        )
        setTitle(getString(R.string.account_security))
    }

    private fun bindAuthority(binding: SocialAuthDeAuthorizeBinding) {
        // The image is set only when the bean carries an icon.
        authority?.icon?.let {
            binding.icon.setImageURI(it)
        }

        val platformName = authority?.platformName.orEmpty()
        binding.tySocialAuthPlatformName.setText(platformName)

        // The time is taken as milliseconds since the epoch and formatted as four-digit year,
        // two-digit month and two-digit day joined by dots, in the device's default time zone; a
        // null time leaves the text untouched.
        val authorizedTime = authority?.time
        "authorizedTime: $authorizedTime, toLong: ${authorizedTime?.toLong()}"
        if (authorizedTime != null) {
            try {
                binding.tySocialAuthAuthorizationTs.setText(
                    getString(
                        R.string.ty_social_auth_authorization_ts,
                        SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(
                            Date(authorizedTime.toLong())
                        )
                    )
                )
            } catch (e: Exception) {
                // Any failure while converting or formatting the time is logged with the raw
                // value, and the timestamp text keeps whatever it held before.
                L.e("DeAuthorizeActivity", e.message + '-' + authority?.time, e)
            }
        }

        val clientType = authority?.clientType
        if (googleClientTypes.contains(clientType)) {
            binding.tySocialAuthAuthorizationContentOne.setText(getString(R.string.ty_social_auth_authorize_content_google))
            // On a reused page the else branch sets isVisible back to true, so after a Google
            // account the second line shows again.
            binding.tySocialAuthAuthorizationContentTwo.isVisible = false
        } else {
            binding.tySocialAuthAuthorizationContentOne.setText(getString(R.string.ty_social_auth_authorize_content_item_one))
            binding.tySocialAuthAuthorizationContentTwo.setText(getString(R.string.ty_social_auth_authorize_content_item_two))
            binding.tySocialAuthAuthorizationContentTwo.isVisible = true
        }

        // The button label embeds the platform name, which is an empty string when the bean or its
        // name is missing.
        binding.tySocialAuthDeAuthorize.setText(
            getString(R.string.ty_social_auth_de_authorize_platform, platformName)
        )
        binding.tySocialAuthDeAuthorize.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Read again at click time instead of being captured, so a bean delivered later by
            // onNewIntent is the one used; the click only asks for the status, and the revoke
            // itself waits for the confirm dialog.
            val clientType = authority?.clientType
            "tySocialAuthDeAuthorize clicked, clientType: $clientType"
            if (clientType != null) {
                viewModel.checkDeAuthorizeStatus(clientType)
            }
        }
    }

    private fun observeViewModel() {
        // 加载状态显示
        Observers.observe(this, viewModel.loadingState()) {
            L.i("DeAuthorizeActivity", "loading: $it")
            // The value is a nullable Boolean: true shows the loader, false hides it, and null
            // does neither; the finishing and destroyed checks keep the loader off a page that is
            // closing.
            if (it == true) {
                if (!isFinishing && !isDestroyed) showLoading()
            } else if (it == false) {
                if (!isFinishing && !isDestroyed) hideLoading()
            }
        }

        Observers.observe(this, viewModel.authStatus()) {
            L.i("DeAuthorizeActivity", "authStatusResult: $it")
            // 1 means the platform can be revoked and opens the confirm dialog, 0 means a revoke
            // is not allowed and only shows a toast, and any other value, null included, is only
            // logged.
            when (it) {
                // 可去授权
                1 -> {
                    // 弹框确认
                    val view = LayoutInflater.from(this)
                        .inflate(R.layout.social_auth_manager_dialog_de_authorize_content, null)
                        .also {
                            val tipTv = it.findViewById<TextView>(R.id.tv_dialog_tip)
                            val platformName = authority?.platformName.orEmpty()
                            val tip = getString(R.string.ty_social_auth_de_authorize_content, platformName)
                            tipTv.text = tip
                        }
                    val platformName = authority?.platformName.orEmpty()
                    val title = getString(
                        R.string.ty_social_auth_de_authorize_title,
                        platformName
                    )
                    val textConfirm = getString(R.string.ty_social_auth_de_authorize_confirm)
                    val textCancel = getString(R.string.ty_cancel)
                    val colorConfirm =
                        ContextCompat.getColor(
                            this,
                            R.color.ty_theme_color_b4_n1
                        )
                    val colorCancel =
                        ContextCompat.getColor(
                            this,
                            R.color.ty_theme_color_b4_n3
                        )
                    FamilyDialogUtils.buildFullDialog(
                        this,
                        title,
                        "",
                        false,
                        textConfirm,
                        textCancel,
                        colorConfirm,
                        colorCancel,
                        true,
                        false,
                        true,
                        true,
                        view,
                        object : BooleanConfirmAndCancelListener {
                            override fun onConfirm(data: Any?): Boolean {
                                // Reads authority when pressed and calls deAuthorize only for a
                                // non-null client type; the outcome then arrives through
                                // deAuthResult.
                                val clientType = authority?.clientType
                                "dialog unAuthorize confirmed, clientType: $clientType"
                                if (clientType != null) {
                                    viewModel.deAuthorize(clientType)
                                }
                                return true
                            }

                            override fun onCancel(data: Any?): Boolean {
                                return true
                            }
                        })
                }
                // 不可去授权
                0 -> {
                    // toast提示
                    ToastUtil.showToast(
                        this,
                        R.string.ty_social_auth_repeated_deauthorization_not_allowed
                    )
                }
                else -> {
                    L.e("DeAuthorizeActivity", "unknown auth status result.")
                }
            }
        }

        Observers.observe(this, viewModel.deAuthResult()) {
            L.i("DeAuthorizeActivity", "deAuthResult: $it")
            // Only a true result shows the success toast and closes the page with RESULT_OK; false
            // or null keeps the page open with only a log line.
            if (it == true) {
                // toast提示
                ToastUtil.showToast(
                    this,
                    R.string.ty_social_auth_de_authorize_success
                )
                setResult(Activity.RESULT_OK)
                ActivityTransitions.finishWithTransition(this)
            } else {
                L.e("DeAuthorizeActivity", "Remote return an empty result, pls check it!!!")
            }
        }

        // Failures published by the view model go to FailureLogger, which only logs them, so no
        // toast or dialog is shown for them here.
        Observers.observeFailure(this, viewModel.failure(), FailureLogger)
    }
}
