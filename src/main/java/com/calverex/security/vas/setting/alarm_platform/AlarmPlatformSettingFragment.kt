/*
 * Shows a settings list built by the view model from the skill and config names, and keeps its
 * values current with three queries: the monitoring-center switch state, per-field setting values
 * and hosting usage. Each query runs when the view is created and again on every resume. Each
 * result changes the matching item in the shared configItems list in place, then refreshes the
 * adapter. Taps go through handleItemClick: the monitoring-center switch updates the remote state
 * and flips locally only on success. Set items open a route, or open account verification first
 * for an edited security-code item.
 */
package com.calverex.security.vas.setting.alarm_platform

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.security.vas.R
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.setting.alarm_platform.bean.ConfigItem
import com.calverex.security.vas.setting.utils.RouterUtil
import com.calverex.security.vas.setting.verify.AccountVerifyActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.fragment.BaseFragment

@Deprecated(message = "It has been unified into a managed platform, and can be removed in a future version.")
class AlarmPlatformSettingFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated before any query starts, so the query callbacks that refresh it
     * always find it set.
     */
    private lateinit var settingAdapter: PlatformSettingAdapter
    /**
     * Looked up when the view is created; launchAccountVerify reads the location id from it.
     */
    private lateinit var mAbsFamilyService: VasDataSourceService
    /**
     * Sent as "location_type" only when opening the hosting service location route.
     */
    private val locationType = 2
    /**
     * Filled once for each view creation and changed in place by the query callbacks and the click
     * handler; each change is followed by an adapter refresh.
     */
    private val configItems = mutableListOf<ConfigItem>()
    private val viewModel by viewModels<AlarmPlatformSettingViewModel>()
    /**
     * Used as the value colour of set items whose step reports isEdited false.
     */
    private val highlightColor = "#FF4444"
    /**
     * Passed as "mode" to the account verification screen on both the email path and the mobile
     * path.
     */
    private val verifyMode = 1

    companion object {
        /**
         * The two argument keys are read back in onViewCreated; if a key is missing, an empty
         * string is used instead.
         */
        fun newInstance(skillName: String, configName: String): AlarmPlatformSettingFragment {
            return AlarmPlatformSettingFragment().apply {
                arguments = bundleOf("skillName" to skillName, "configName" to configName)
            }
        }
    }

    override fun getTagName(): String {
        return AlarmPlatformSettingFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alarm_platform_setting, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the queries again so that values changed on a routed screen show when the user returns;
     * on first display they therefore run twice, once here and once from onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        queryMcServiceState()
        fetchMcSettingValue()
        fetchHostingValue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAbsFamilyService = MicroServiceManager.getInstance()
            .findServiceByInterface(VasDataSourceService::class.java.name) as VasDataSourceService

        // Clearing first stops items from being duplicated when the view is recreated on a
        // retained fragment instance.
        configItems.clear()
        configItems.addAll(
            viewModel.getConfigItems(
                arguments?.getString("skillName") ?: "",
                arguments?.getString("configName") ?: "",
                resources
            )
        )

        // 初始化 RecyclerView
        settingAdapter = PlatformSettingAdapter(configItems) { item, position ->
            handleItemClick(item, position)
        }
        // Change animations are switched off so that notifyItemChanged redraws a row in place
        // without a crossfade.
        requireView().findViewById<RecyclerView>(R.id.rv_setting).adapter = settingAdapter
        (requireView().findViewById<RecyclerView>(R.id.rv_setting).itemAnimator
                as SimpleItemAnimator).supportsChangeAnimations = false

        // Observed with the view lifecycle owner, so results that arrive after the view is
        // destroyed are not delivered.
        fetchMcSettingValue()
        queryMcServiceState()
        fetchHostingValue()
    }

    private fun handleItemClick(item: ConfigItem, position: Int) {
        when (item) {
            is ConfigItem.SwitchItem -> {
                // Taps on any other switch item do nothing.
                if (item.servicesField == "MonitoringCenterState") {
                    val newState = item.switchStatus == 0 // 如果当前是 0 -> true, 否则是 false

                    // The stored status changes only on success; on error the row is redrawn from
                    // the unchanged status, which undoes the visual toggle, and the message is
                    // shown.
                    viewModel.setMcServiceState(newState).observe(viewLifecycleOwner) {
                        it.handle(
                            onError = { _, msg ->
                                settingAdapter.notifyItemChanged(position) // 刷新单项
                                showToast(msg)
                            }
                        ) {
                            item.switchStatus = if (newState) 1 else 0
                            settingAdapter.notifyItemChanged(position) // 刷新单项
                        }
                    }
                }
            }

            is ConfigItem.SetItem -> {
                // When the item has its own params object, that object is written into, so the
                // platform type key stays on the item.
                val h5LinkParams = item.h5_link_params ?: JSONObject()
                h5LinkParams["alarmplatformType"] = viewModel.getAlarmPlatformType().toString()
                // A security-code item that is already edited needs account verification first;
                // otherwise its route opens directly.
                if (item.router == "AlarmPlatformSecurityCodeRouter") {
                    if (item.edited) {
                        launchAccountVerify(item)
                    } else {
                        RouterUtil.openRoute(
                            requireContext(),
                            item.router,
                            item.router_params,
                            item.h5_link,
                            h5LinkParams,
                            item.title
                        )
                    }
                } else if (item.router == "HostingServiceLocationRouter") {
                    // This route ignores the item's router_params and gets a new object holding
                    // only location_type 2.
                    val params = JSONObject().apply {
                        put("location_type", locationType)
                    }
                    RouterUtil.openRoute(
                        requireContext(), item.router, params,
                        item.h5_link, h5LinkParams, item.title
                    )
                } else {
                    RouterUtil.openRoute(
                        requireContext(), item.router, item.router_params,
                        item.h5_link, h5LinkParams, item.title
                    )
                }
            }
        }
    }

    private fun queryMcServiceState() {
        // The first monitoring-center switch item is set to 1 for true and 0 for false; if no such
        // item exists, nothing is refreshed.
        viewModel.queryMcServiceState().observe(viewLifecycleOwner) {
            it.handle(
                onSuccess = { mcState ->
                    val items = configItems.firstOrNull {
                        it is ConfigItem.SwitchItem && it.servicesField ==
                                "MonitoringCenterState"
                    }
                    if (items != null) {
                        (items as ConfigItem.SwitchItem).switchStatus = if (mcState!!) 1 else 0
                        settingAdapter.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    private fun fetchHostingValue() {
        // The camera_hosting value is left blank when cameraUsed plus sensorUsed is above zero,
        // for example 0 and 3; a null bean or 0 and 0 shows the unused text. On error, the message
        // is shown as a toast only if it is not null.
        viewModel.queryHostingValue(viewModel.getAlarmPlatformType()).observe(viewLifecycleOwner) {
            it.handleResult(
                onError = { _, msg ->
                    msg?.let { ToastUtil.showToast(requireContext(), it) }
                },
                onSuccess = { usageBean ->
                    val items = configItems.firstOrNull {
                        it is ConfigItem.SetItem && it.servicesField ==
                                "camera_hosting"
                    }
                    if (items != null) {
                        (items as ConfigItem.SetItem).value = if ((usageBean?.cameraUsed ?: 0) +
                            (usageBean?.sensorUsed ?: 0) > 0
                        ) {
                            ""
                        } else getString(R.string.hosting_unused)
                        settingAdapter.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    private fun fetchMcSettingValue() {
        // For each returned step, every set item with the same servicesField is updated, so
        // duplicate fields all change; the list is refreshed even when step is null.
        viewModel.queryMcSettingValue(viewModel.getAlarmPlatformType()).observe(viewLifecycleOwner) {
            it.handle(
                onSuccess = { mcSettingInfo ->
                    val step = mcSettingInfo?.step
                    step?.forEach { mcSettingInfoItem ->
                        val items = configItems.filter {
                            it is ConfigItem.SetItem && it.servicesField ==
                                    mcSettingInfoItem.servicesField
                        }
                        items.forEach { matchedItem ->
                            matchedItem.apply {
                                // Logs each step while it is applied to a matched item.
                                L.e("WDS", JSON.toJSONString(mcSettingInfoItem))
                                (this as ConfigItem.SetItem).value = mcSettingInfoItem.value
                                // Items that are not edited get the highlight colour and have
                                // their colour cleared once edited; CameraEventBind also hides
                                // itself until edited.
                                edited = mcSettingInfoItem.isEdited
                                if (mcSettingInfoItem.servicesField ==
                                    "CameraEventBind"
                                ) {
                                    visible = mcSettingInfoItem.isEdited
                                }
                                if (mcSettingInfoItem.isEdited) {
                                    valueColor = null
                                } else {
                                    valueColor = highlightColor
                                }
                            }
                        }
                    }
                    settingAdapter.notifyDataSetChanged()
                }
            )
        }
    }

    private fun launchAccountVerify(settingItem: ConfigItem.SetItem) {
        val bundle = Bundle()
        // Returns without any feedback when no user is signed in.
        val user = ThingHomeSdk.getUserInstance().user ?: return
        bundle.putInt("changePswType", 2)
        bundle.putString("title", getString(R.string.account_verify_title))
        bundle.putLong("location_id", mAbsFamilyService.getLocationId())
        // Forwards the "length" router parameter as a string.
        val length = settingItem.router_params?.get("length") as String
        bundle.putString("length", length)

        // An email account is used before a mobile number; if both are empty, no screen is
        // started. On the mobile path the number is formatted and isPhoneType is true.
        if (!TextUtils.isEmpty(user.email)) {
            bundle.putString("username", user.email)
            bundle.putString("countryCode", user.phoneCode)
            bundle.putInt("mode", verifyMode)
            bundle.putBoolean("isPhoneType", false)
            startActivity(AccountVerifyActivity.createIntent(requireContext(), bundle))
        } else if (!TextUtils.isEmpty(user.mobile)) {
            bundle.putString("username", CommonUtil.formatMobile(user.mobile))
            bundle.putString("countryCode", user.phoneCode)
            bundle.putInt("mode", verifyMode)
            bundle.putBoolean("isPhoneType", true)
            bundle.putInt("changePswType", 2)
            val intent = AccountVerifyActivity.createIntent(requireContext(), bundle)
            startActivity(intent)
        }
    }

}
