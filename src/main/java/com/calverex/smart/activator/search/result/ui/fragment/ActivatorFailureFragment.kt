/*
 * Shows the result page for a failed device activation. Arguments supply the failure code, a
 * gateway id and a Matter third-party flag. The error text comes from resolving that code with the
 * activity-scoped view model's config mode. The retry button opens the scan route for Matter or
 * restarts the activator for other modes, then closes the activity. A contact-service entry
 * appears only when the device supports it.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentActivatorFailureBinding
import com.calverex.smart.activator.search.result.ui.adapter.ActivateFailureAdapter
import com.calverex.smart.activator.search.result.ui.control.ErrorCodeMappingController
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class ActivatorFailureFragment: BaseFragment() {

    private lateinit var binding: ActivatorFragmentActivatorFailureBinding
    private val viewModel by activityViewModels<SearchActiveViewModel>()
    private var failureCode: String? = null//配网失败的错误码

    private var gwId: String? = ""
    private var matterThirdPartyShared: Boolean = false //是否matter三方厂商绑定已授权

    private fun readArguments() {
        // The "-1" default applies only when the key is missing; if arguments are null,
        // failureCode stays null.
        failureCode = arguments?.getString("failure_code", "-1")
        gwId = arguments?.getString("config_gwid", "")
        // The elvis operator covers null arguments, where the safe call yields null rather than
        // the default.
        matterThirdPartyShared = arguments?.getBoolean("config_matter_third_party_shared", false) ?: false
    }

    private fun initView() {
        binding.toolbar.apply {
            // The close icon is the toolbar's first start action, which is why index 0 is used for
            // its accessibility label.
            addStartAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId, {
                finishActivity()
            }))
            getStartView(0)?.contentDescription = getString(R.string.a11y_device_rebind_close)
        }
        binding.btnRetry.setOnClickListener {
            // Matter retries reopen the scan page with the keyboard item enabled, the source set
            // to "matter" and the stored gwId. Other modes restart activation with the current
            // mode and activator params.
            if (viewModel.mConfigMode == ConfigModeEnum.MATTER.type) {
                // 使用Scan二维码方式扫描
                UrlRouter.execute(UrlRouter.makeBuilder(context,"scan")
                    .putExtras(Bundle().apply {
                        putBoolean("isShowKeyBoardItem", true)
                        putString("source", "matter")
                        putString("gwId", gwId)
                    }))
            } else {
                RouterOperator.startActivator(requireContext(), viewModel.mConfigMode, ActivatorContext.getActivatorParams())
            }

            // 已经跳转，这里需要finish自己
            finishActivity()
        }
        binding.toolbar.apply {
            getStartView(0)?.contentDescription = getString(R.string.a11y_device_rebind_close)
        }
        initContractCustomService()

        // matter三方厂商绑定且已授权，隐藏配网按钮
        if (matterThirdPartyShared) {
            // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
            // not shift.
            binding.btnRetry.visibility = View.INVISIBLE
        }

        // The resolved bean decides both the wording and which of the layouts below is used.
        var errorInfoBean = ErrorCodeMappingController.resolve(failureCode, viewModel.mConfigMode)

        // Type 0 shows the title as large bold primary text above a generic description. Type 1
        // hides the code view and uses only the title. Type 2 shows the code label plus the code,
        // for example a label followed by a space and "1001". Any other value leaves both text
        // views untouched.
        when (errorInfoBean.displayType) {
            // 错误标题以大字显示
            0 -> {
                binding.tvErrorCode.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.text_color_primary))
                binding.tvErrorCode.textSize = 22f
                binding.tvErrorCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                binding.tvErrorCode.text = errorInfoBean.errorTitle
                binding.tvErrorTitle.text = getString(R.string.activator_failure_desc)
            }

            // 只显示错误标题
            1 -> {
                binding.tvErrorCode.visibility = View.GONE
                binding.tvErrorTitle.text = errorInfoBean.errorTitle
            }

            // 显示错误码和错误标题
            2 -> {
                binding.tvErrorCode.text = getString(R.string.activator_error_code_label) +" "+ errorInfoBean.errorCode
                binding.tvErrorTitle.text = errorInfoBean.errorTitle
            }

        }

        errorInfoBean.errorContents?.also {
            // The adapter and layout manager are set only for a non-empty list, so a null or empty
            // list leaves the recycler view with no content.
            if (it.isNotEmpty()) {
                var adapter = ActivateFailureAdapter(requireContext(),it)
                binding.rvErrorContents.adapter = adapter
                binding.rvErrorContents.layoutManager = LinearLayoutManager(requireContext())
            }
        }

    }

    private fun initContractCustomService() {
        // The URL comes back through a callback. The contact view stays in its layout state unless
        // the support check passes, and the URL is then opened as is on click.
        CommonServiceManager.fetchCustomServiceUrl { url ->
            // 需要时展示联系客服
            if (ThingCommonUtil.isContactServiceSupported(requireContext())) {
                binding.contactService.visibility = View.VISIBLE
                binding.contactService.setOnClickListener {
                    UrlUtil.openUrl(context, url, "", false)
                }
            }
        }
    }

    override fun getPageName(): String {
        return ActivatorFailureFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be set here because initView, called from onViewCreated, reads it.
        binding = ActivatorFragmentActivatorFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first because initView uses failureCode, gwId and
        // matterThirdPartyShared.
        readArguments()
        initView()
    }
}
