/*
 * Lets the user enter a new four-character service code in a masked field and submit it through
 * ChangeDealerCodeViewModel. The view model is initialized with default DealerCodeParams before
 * the views are wired up. After that, three LiveData streams drive the screen: bindSuccess closes
 * it with RESULT_OK, errorMessage fills the error label, and loading toggles the progress overlay.
 * The toolbar back icon opens a confirmation dialog instead of leaving directly.
 */
package com.tuya.security.vas.dealercode

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ChangeDealerCodeViewModel
import unnamed.DealerCodeParams
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.MaskedTransformation
import unnamed.R

class ChangeDealerCodeActivity : BaseActivity(), View.OnClickListener {
    
    /**
     * Scoped to this activity by the viewModels delegate, so it is created lazily on first access
     * in onCreate and survives configuration changes.
     */
    private val viewModel: ChangeDealerCodeViewModel by viewModels()
    
    override fun getPageName(): String {
        return ChangeDealerCodeActivity::class.java.simpleName
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vas_armed_alarm_activity_change_dealer_code)

        findViewById<com.calverex.security.base.toolbar.ActivityToolBar>(R.id.toolbar).apply {
            setCenterTitle(getString(R.string.hs_update_service_code))
            setLeftImageOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // Back from the toolbar never finishes directly; the page is left only from the
                // dialog's give-up button.
                showGiveUpDialog()
            }
        }
        
        // 初始化ViewModel
        viewModel.initialize(DealerCodeParams())
        
        // 初始化视图
        initViews()
        
        // 观察数据变化
        observeViewModel()
    }
    
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when(v?.id) {
            R.id.tv_bind -> {
                submitCode()
            }
        }
    }
    
    private fun initViews() {
        findViewById<TextView>(R.id.tv_bind).setOnClickListener(this)
        
        findViewById<EditText>(R.id.edt_code).apply {
            transformationMethod = MaskedTransformation()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Re-evaluated on every edit: "123" leaves the button disabled, "1234" enables
                    // it, and a fifth character disables it again.
                    this@ChangeDealerCodeActivity.findViewById<TextView>(R.id.tv_bind).isEnabled = s != null && s.length == 4
                    // Clearing the field wipes any earlier error, so a stale message is not left
                    // under an empty input.
                    if (s != null && s.isEmpty()) {
                        this@ChangeDealerCodeActivity.findViewById<TextView>(R.id.tv_error).text = ""
                    }
                }
            })
        }
    }
    
    private fun observeViewModel() {
        // 观察绑定状态
        viewModel.bindSuccess.observe(this) { success ->
            if (success) {
                showToast(getString(R.string.hs_service_code_changebind_success))
                setResult(Activity.RESULT_OK)
                // Only a true value is acted on; a false emission leaves the screen open
                // unchanged.
                onBackPressed()
            }
        }
        
        // 观察错误消息
        viewModel.errorMessage.observe(this) { message ->
            findViewById<TextView>(R.id.tv_error).text = message
        }
        
        // 观察加载状态
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                ProgressUtils.showLoading(this)
            } else {
                ProgressUtils.hideLoading()
            }
        }
    }
    
    private fun showGiveUpDialog() {
        // The argument order puts the give-up text on the left footer button, which triggers
        // onCancel, and the update text on the right one, which triggers onConfirm.
        DialogUtils.createConfirmDialog(
            this,
            getString(R.string.hs_update_service_code_will_giveup),
            getString(R.string.hs_update_service_code),
            getString(R.string.hs_update_service_code_giveup),
            getString(R.string.hs_update_service_code_update),
            callback = object :
                BooleanConfirmAndCancelListener {

                // Confirming does nothing beyond returning true, so the user stays on the page to
                // keep editing.
                override fun onConfirm(p0: Any?): Boolean {
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    // 返回true，关闭当前页面
                    onBackPressed()
                    return true
                }
            }
        )?.show()
    }
    
    private fun submitCode() {
        val code = findViewById<EditText>(R.id.edt_code).text.toString()
        // The overlay is shown right away and is hidden only when the view model's loading stream
        // emits false.
        ProgressUtils.showLoading(this)
        viewModel.changeDealerCode(code)
    }
}
