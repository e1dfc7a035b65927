/*
 * Shows a screen of security setting entries and sends each tap to a service resolved through
 * ServiceRef; when that service is null, the tap only records the click. observeViewModel connects
 * the cloud service entry to the view model. The deployed status sets the entry's visibility and
 * tag, and productServiceInfos stores the service type that the entry's click later switches on.
 * onResume asks the view model to refetch the setting status every time the screen comes back to
 * the foreground. Views are looked up through a per-fragment id cache, which onDestroyView
 * empties.
 */
package com.tuya.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.calverex.security.armed.widget.SecurityMoreItemView
import com.tuya.security.vas.message.api.VasMessageService
import com.calverex.security.vas.setting.api.VasSettingService
import com.calverex.stencil.base.fragment.BaseFragment
import unnamed.ArmedIds
import unnamed.ArmedLayout
import com.calverex.smart.api.router.UrlRouter
import unnamed.SecurityMoreViewModel
import unnamed.ServiceRef
import unnamed.StringRes

class SecurityMoreFragment : BaseFragment() {
    // 当前云服务类型
    private var cloudServiceType = ""
    override fun getPageName(): String = javaClass.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ArmedLayout.security_smart_fragment_more, container, false)
    }

    val viewModel by viewModels<SecurityMoreViewModel>()

    // Service引用
    val securityArmAbilityUIService by ServiceRef<AbsSecurityArmAbilityUIService>(AbsSecurityArmAbilityUIService::class.java.name)
    val vasSettingService by ServiceRef<VasSettingService>(VasSettingService::class.java.name)
    val vasMessageService by ServiceRef<VasMessageService>(VasMessageService::class.java.name)

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so a status changed on a screen opened
        // from here shows when the user returns.
        viewModel.fetchSettingStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both calls depend on getViewById, which needs the view returned by onCreateView to exist
        // already.
        initItemClicks()
        observeViewModel()
    }

    // 点击事件处理
    fun initItemClicks() {
        getViewById<SecurityMoreItemView>(ArmedIds.item_arm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // If the service reference is null, the ?. call skips opening the mode setting. If the
            // service reports a mode setting error, the callback routes through UrlRouter to the
            // given page key instead.
            securityArmAbilityUIService?.openModeSetting(
                requireContext(),
                object : ISecurityArmedModeCallback {
                    override fun onModeSettingError() {
                        UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "ty_home_security_page"))
                    }
                })
        }

        getViewById<SecurityMoreItemView>(ArmedIds.item_contact).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            vasSettingService?.openContact(requireContext())
        }

        getViewById<SecurityMoreItemView>(ArmedIds.item_cloud_service).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            when (cloudServiceType) {
                "PROFESSIONAL_MONITORING_NL_SERVICE" -> {
                    // The matched type string is passed on unchanged as the service argument.
                    vasSettingService?.openSaService(
                        requireContext(),
                        "PROFESSIONAL_MONITORING_NL_SERVICE"
                    )
                }
                "HOME_HOSTING_SERVICE" -> {
                    vasSettingService?.openHsService(requireContext())
                }
            }
        }

        getViewById<SecurityMoreItemView>(ArmedIds.item_service_message).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            vasMessageService?.initMessageList(requireContext())
        }
    }

    // ViewModel观察
    fun observeViewModel() {
        // The entry's state maps three ways. Null hides the entry. False shows it tagged with the
        // not-set text. True shows it and clears the tag with null, so a tag set earlier does not
        // linger.
        viewModel.securityDeployedStatus.observe(viewLifecycleOwner) { isDeployed ->
            val cloudServiceView = getViewById<SecurityMoreItemView>(ArmedIds.item_cloud_service)
            if (isDeployed == null) {
                cloudServiceView.isVisible = false
            } else if (isDeployed == false) {
                cloudServiceView.isVisible = true
                cloudServiceView.setTagStr(getString(StringRes.hs_security_not_set))
            } else {
                cloudServiceView.isVisible = true
                cloudServiceView.setTagStr(null)
            }
        }

        viewModel.productServiceInfos.observe(viewLifecycleOwner) {
            cloudServiceType = it
        }

        viewModel.toastMessage.observe(viewLifecycleOwner) {
            showToast(it)
        }
    }


    // 视图缓存
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for id. Otherwise it finds the view under the fragment's root and
     * caches it. The generic cast is unchecked, so V must match the real class of the view with
     * that id.
     */
    fun <V : View> getViewById(id: Int): V {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        if (view == null) {
            val rootView = this.view ?: return view as V
            view = rootView.findViewById(id)
            viewCache?.put(id, view)
        }
        return view as V
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops it from handing out views from the old hierarchy after the
        // fragment's view is recreated.
        clearViewCache()
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle; this class reads no keys from it.
         */
        fun create(): Fragment {
            val args = Bundle()
            val fragment = SecurityMoreFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
