/*
 * Groups panel add-ons by environment token and runs a chain of network checks for a panel host:
 * privacy policy agreement, then child certification, then a usage guide. getAddOns records a
 * binding for an activity and creates the add-ons for its token on first use. attachHost consumes
 * that binding, calls onReady, and destroys the add-ons once no binding with that token remains.
 * setEnvProperty fills the token's Bundle and forwards each value to add-ons that already exist.
 * bindPanelHost starts the policy chain in the host's onCreate, and most branches end in
 * checkGuide, whose guider opens an image, video, mini app or H5 guide.
 */
package com.calverex.smart.panel.common.service

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.common.guide.ImageResp
import com.calverex.smart.panel.common.guide.Navigator
import com.calverex.smart.panel.common.guide.PanelGuideBusiness
import com.calverex.smart.panel.common.guide.PanelGuideImage
import com.calverex.smart.panel.common.guide.PanelGuideResp
import com.calverex.smart.panel.common.guide.PanelImageGuideActivity
import com.calverex.smart.panel.common.guide.PanelVideoGuideActivity
import com.calverex.smart.panel.common.policyAuthorize.DevicePrivatePolicyInfo
import com.calverex.smart.panel.common.policyAuthorize.ParentAuthorizeInfo
import com.calverex.smart.panel.common.policyAuthorize.PanelPolicyAgreeInfo
import com.calverex.smart.panel.common.policyAuthorize.PanelPolicyBusiness
import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeFragment
import com.calverex.smart.panel.common.policyAuthorize.utils.VerifyExpireTimeHelper
import com.calverex.smart.panel.common.risk.RiskTipAddOnImpl
import com.calverex.smart.thingmodule_annotation.ThingService
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.WeakHashMap

@ThingService
class PanelCommonServiceImpl : PanelCommonService() {

    /**
     * The plugin is looked up on the first getUserPlugin call, and lazy caches that result for
     * every later call.
     */
    private val userPluginLazy = lazy { PluginManager.service(IThingUserPlugin::class.java) }

    /**
     * AddOns created for each environment token, shared by all hosts bound to that token
     */
    private val addOnsByToken: MutableMap<Any, List<PanelAddOn>> = mutableMapOf()
    /**
     * Environment properties for each environment token, handed to the AddOns
     * when they are created and on every change
     */
    private val propsByToken: MutableMap<Any, Bundle> = mutableMapOf()
    /**
     * A binding map from Activity to binding instances
     */
    private val bindingsByActivity = WeakHashMap<Activity, AddOnBinding>()

    /**
     * Returns an add-on only while the host has a binding, that is, between getAddOns and
     * attachHost. After that, attachHost has removed the binding, so the result is null.
     */
    override fun <T : PanelAddOn> getAddOn(host: Activity, addOnType: Class<T>): T? {
        return bindingsByActivity[host]?.let {
            findAddOn(it.env.getToken(), addOnType)
        }
    }

    override fun getAddOns(
        host: Activity,
        env: AddOnEnv,
        args: Bundle,
        containerId: Int
    ): List<PanelAddOn>? {
        // A host that is not an AppCompatActivity gets null, and so does a host that is already
        // bound. A second call for the same activity therefore returns null rather than the
        // existing list.
        if (host !is AppCompatActivity || bindingsByActivity.containsKey(host)) return null
        val binding = AddOnBinding(host, env, args, containerId)
        bindingsByActivity[host] = binding
        // The block runs only for the first host with this token. It marks that binding started,
        // creates the add-ons and hands them the token's Bundle, which may already hold values
        // from setEnvProperty. A later host with the same token reuses the list, and onProperties
        // is not called for it.
        val output = addOnsByToken.getOrPut(env.getToken()) {
            binding.isStarted = true
            val newAddOns = createAddOnsForEnv(env)
            val bundle = propsByToken.getOrPut(env.getToken()) { Bundle() }
            newAddOns.forEach {
                it.onProperties(binding, bundle)
            }
            newAddOns
        }
        // The start flow is built for every successful call, whether the list was just created or
        // reused.
        AddOnStartFlow(binding, output).start()
        return output
    }

    /**
     * The binding is removed before anything else, so a second call for the same host returns
     * here. The count below also excludes this host. Example: two activities share token T. The
     * first attachHost leaves remain at 1 and keeps the add-ons. The second leaves 0, destroys
     * them and drops T.
     */
    override fun attachHost(host: Activity) {
        val binding = bindingsByActivity.remove(host) ?: return
        // The binding is already gone at this point, so a token with no add-ons just ends the
        // call. The token's Bundle in propsByToken is never removed, so a later getAddOns with the
        // same token gets the stored values.
        val addOns = addOnsByToken[binding.env.getToken()] ?: return
        addOns.forEach {
            it.onReady(binding)
        }
        // count the remaining bindings that share the same token
        val remain = bindingsByActivity.values.count {
            it.env.getToken() == binding.env.getToken()
        }
        if (remain == 0) {
            addOns.forEach {
                it.onDestroy()
            }
            addOnsByToken.remove(binding.env.getToken())
        }
    }

    override fun setEnvProperty(envToken: Any, propKey: String, propValue: Any) {
        // Throws IllegalStateException when called from any thread other than the main thread.
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        val bundle = propsByToken.getOrPut(envToken) { Bundle() }
        // Only these seven types are stored. Any other value returns before the add-ons are
        // notified, so it is neither kept nor forwarded.
        when (propValue) {
            is Boolean -> { bundle.putBoolean(propKey, propValue) }
            is String -> { bundle.putString(propKey, propValue) }
            is Int -> { bundle.putInt(propKey, propValue) }
            is Long -> { bundle.putLong(propKey, propValue) }
            is Float -> { bundle.putFloat(propKey, propValue) }
            is Double -> { bundle.putDouble(propKey, propValue) }
            is Bundle -> { bundle.putBundle(propKey, propValue) }
            else -> { return }
        }
        // If no add-ons exist yet for the token, the value waits in the Bundle and reaches them
        // through onProperties when getAddOns creates them.
        addOnsByToken[envToken]?.forEach {
            it.onPropertyChanged(propKey, propValue)
        }
    }

    private fun createAddOnsForEnv(env: AddOnEnv): List<PanelAddOn> {
        // RnApp and MiniApp tokens each get fresh risk-tip and AI-agent instances. Other
        // environments get an empty list, which getOrPut still stores, so that token counts as
        // created.
        return when (env) {
            is AddOnEnv.RnApp -> {
                listOf(RiskTipAddOnImpl(), AIAgentAddOnImpl())
            }

            is AddOnEnv.MiniApp -> {
                listOf(RiskTipAddOnImpl(), AIAgentAddOnImpl())
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * Returns the first add-on whose class matches addOnType or a subclass of it. The cast cannot
     * fail because isInstance was checked just before it.
     */
    fun <T : PanelAddOn> findAddOn(token: Any, addOnType: Class<T>): T? {
        val list = addOnsByToken[token] ?: return null
        for (addOn in list) {
            if (addOnType.isInstance(addOn)) {
                return addOn as T
            }
        }
        return null
    }

    companion object {
        private const val TAG = "PanelCommonService"
    }

    private val guideBusiness = PanelGuideBusiness()

    /**
     * Every outcome ends in onGuideReady. On failure the guider is null, and on success it is null
     * whenever createPanelGuider rejects the response.
     */
    fun checkGuide(
        deviceId: String, pid: String, callback: PanelCommonService.PanelGuideCallback
    ) {
        L.i(TAG, "checkGuide")
        guideBusiness.requestGuideInfo(
            deviceId,
            pid,
            object : Business.ResultListener<PanelGuideResp> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    bizResult: PanelGuideResp?,
                    apiName: String?
                ) {
                    if (bizResult != null) {
                        L.i(TAG, "Check panel guide success")
                    }
                    // A null response is passed through here as well, and createPanelGuider turns
                    // it into a null guider.
                    val guider = createPanelGuider(pid, bizResult)
                    L.i(TAG, "onPanelGuideResult")
                    callback.onGuideReady(deviceId, pid, guider)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelGuideResp?,
                    apiName: String?
                ) {
                    L.e(
                        TAG,
                        "Check panel guide failed: ${bizResponse?.errorCode}, ${bizResponse?.errorMsg}"
                    )
                    callback.onGuideReady(deviceId, pid, null)
                }
            })
    }

    // -----------------------------------------------------
    // 面板政策相关
    // -----------------------------------------------------

    private val policyBusiness = PanelPolicyBusiness()

    /**
     * LifecycleRegistry dispatches onCreate even to an observer added after creation, so the
     * policy check also runs for a host that is already started.
     */
    override fun bindPanelHost(panelHost: PanelGuideSupport) {
        panelHost.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val deviceId = panelHost.provideDeviceId()
                val pid = panelHost.provideProductId()

                // Without both ids no request is made, and the policy and guide chain never starts
                // for this host.
                if (deviceId == null || pid == null) {
                    return
                }

                // 获取面板政策信息
                checkPolicyTip(deviceId, pid, PanelPolicyTipCallbackImpl(panelHost))
            }
        })
    }

    /**
     * Holds the host weakly so a pending request does not keep it alive. A guide is dropped when
     * the host is collected, when it is destroyed, or when the guide is null.
     */
    private class PanelGuideCallbackImpl(panelHost: PanelGuideSupport) :
        PanelCommonService.PanelGuideCallback {
        private val supportRef = WeakReference(panelHost)

        @MainThread
        override fun onGuideReady(
            deviceId: String, pid: String, guide: PanelCommonService.PanelGuider?
        ) {
            val support = supportRef.get() ?: return
            val isDead = support.lifecycle.currentState == Lifecycle.State.DESTROYED
            if (guide != null && !isDead) {
                support.onPanelGuideAvailable(deviceId, pid, guide)
            }
        }
    }

    /**
     * An inner class because it calls the outer checkGuide. The flags are nullable and are
     * compared with == true or == false, so null never matches either.
     */
    inner class PanelPolicyTipCallbackImpl(panelHost: PanelGuideSupport) :
        PanelCommonService.PanelPolicyTipCallback {
        private val supportRef = WeakReference(panelHost)

        @MainThread
        override fun onPolicyTip(
            deviceId: String, pid: String,
            isNeedAuthorize: Boolean?, isNeedCertificate: Boolean?,
            isNeedCheckGuide: Boolean?,
            policyAuthorize: PanelCommonService.PanelPolicyAuthorize?
        ) {
            val support = supportRef.get() ?: return
            val isDead = support.lifecycle.currentState == Lifecycle.State.DESTROYED
            if (isDead) return
            // Traces: (false, true, null) from an unfinished certification goes to
            // onPanelChildCertificationAvailable. (true, null, null) from a policy list goes to
            // onPanelPolicyAgreeAvailable. (null, null, true) from skipped certification fails the
            // first three tests and reaches checkGuide.
            if (isNeedCertificate == false && isNeedAuthorize == false) {
                // 检查面板引导
                checkGuide(deviceId, pid, PanelGuideCallbackImpl(support))
            } else if (isNeedAuthorize == true) {
                // If policyAuthorize is null, nothing is shown and the chain stops.
                policyAuthorize?.run {
                    support.onPanelPolicyAgreeAvailable(
                        deviceId,
                        pid,
                        this
                    )
                }
            } else if (isNeedCertificate == true) {
                policyAuthorize?.run {
                    support.onPanelChildCertificationAvailable(
                        deviceId,
                        pid,
                        this
                    )
                }
            } else if (isNeedCheckGuide == true) {
                // 检查面板引导
                L.i(TAG, "isNeedCheckGuide")
                checkGuide(deviceId, pid, PanelGuideCallbackImpl(support))
            }
        }
    }

    /**
     * One preferences key per product id. It holds the user sid recorded after a guide was shown.
     */
    private fun buildGuideKey(pid: String) = "panel_guide_${pid}"

    private fun getUserSid(): String? {
        return getUserPlugin()?.userInstance?.user?.sid
    }

    private fun getUserPlugin(): IThingUserPlugin? {
        return userPluginLazy.value
    }

    /**
     * The pattern uses kk, which is the hour field with values 1 to 24. The locale comes from the
     * application configuration. A parse error or a null result yields 0, which shouldShowGuide
     * treats as having no window.
     */
    private fun parseTimeMillis(timeStr: String): Long {
        return try {
            val timeFormat = SimpleDateFormat(
                "yyyy-MM-dd kk:mm:ss", MicroContext.getApplication().resources.configuration.locale
            )
            timeFormat.parse(timeStr)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    private fun shouldShowGuide(pid: String, resp: PanelGuideResp): Boolean {
        // A response with isShow false is never shown, whatever its trigger type.
        if (!resp.isShow) return false
        when (resp.triggerType) {
            // 首次触发
            0 -> {
                // Type 0 shows the guide unless the stored value equals the current sid. A user
                // who has already seen it on this device does not see it again, but a different
                // user does.
                val trigger = PreferencesUtil.getString(buildGuideKey(pid))
                val userSid = getUserSid()
                return userSid != trigger
            }
            // 周期触发
            1 -> {
                val start: Long =
                    resp.triggerStartTime?.let { parseTimeMillis(it) } ?: 0
                val end: Long = resp.triggerEndTime?.let { parseTimeMillis(it) } ?: 0
                // Type 1 needs both bounds to parse to a positive value. The window includes both
                // ends: with start 1000 and end 2000, a now of 1500 or 2000 returns true, and 2001
                // returns false.
                if (start <= 0 || end <= 0) return false
                val now = System.currentTimeMillis()
                return (now in start..end)
            }
            else -> {
                return false
            }
        }
    }

    /**
     * 是否需要儿童认证(传入是否需要隐私政策)
     */
    private fun checkChildCertification(
        deviceId: String,
        pid: String,
        callback: PanelCommonService.PanelPolicyTipCallback
    ) {
        // Failure, and a false result, both send (null, null, true, null), which onPolicyTip
        // routes to checkGuide. True goes on to getChildCertification. A null result calls
        // nothing, so the chain stops.
        policyBusiness.openParentAuthorize(pid, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback.onPolicyTip(deviceId, pid, null, null,true,null)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                bizResult?.run {
                    if (bizResult) {
                        getChildCertification(deviceId,pid,callback)
                    } else {
                        callback.onPolicyTip(deviceId, pid, null, null,true,null)
                    }
                }
            }
        })
    }

    private fun checkPolicyTip(
        deviceId: String, pid: String,
        callback: PanelCommonService.PanelPolicyTipCallback
    ) {
        // agreeResult 0 with a non-empty code list loads the policy texts, and agreeResult 1
        // checks child certification. Any other value, a null result, or a failure only ends the
        // chain, so the guide is not checked in those cases.
        policyBusiness.getPolicyAgreeInfo(deviceId, pid, object :
            Business.ResultListener<PanelPolicyAgreeInfo> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: PanelPolicyAgreeInfo?,
                apiName: String?
            ) {
                bizResult?.run {
                    if (this.agreeResult == 0 && !this.agreementCodeList.isNullOrEmpty()) {
                        getDevicePrivatePolicyList(
                            deviceId,
                            pid,
                            this.agreementCodeList,
                            callback
                        )
                    } else if (this.agreeResult == 1) {
                        //获取设备儿童认证政
                        checkChildCertification(
                            deviceId,
                            pid, callback
                        )
                    }
                }
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: PanelPolicyAgreeInfo?,
                apiName: String?
            ) {
                L.e(
                    TAG,
                    "checkPolicyTip failed: ${bizResponse?.errorCode}, ${bizResponse?.errorMsg}"
                )
            }
        })
    }

    // 获取儿童认证方式
    private fun getChildCertification(
        deviceId: String,
        pid: String,
        callback: PanelCommonService.PanelPolicyTipCallback
    ) {
        // Failure does nothing, so the chain ends without a guide check.
        policyBusiness.getParentAuthorizeInfo(object : Business.ResultListener<ParentAuthorizeInfo> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ParentAuthorizeInfo?, apiName: String?) {

            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                // 儿童授权结果
                if (bizResult == null || bizResult.authorizeResult == 0) {
                    // A null result or authorizeResult 0 means certification is still needed. This
                    // sends isNeedCertificate true, which leads to
                    // onPanelChildCertificationAvailable.
                    callback.onPolicyTip(deviceId, pid, false, true,null, PanelPolicyAuthorizeImpl(deviceId, pid,null))
                } else if (bizResult.verifyType == 2
                    && VerifyExpireTimeHelper.isExpired(bizResult.expireTime)
                ) {
                    // verifyType 2 whose expireTime VerifyExpireTimeHelper reports as expired is
                    // handled the same as no authorization.
                    callback.onPolicyTip(deviceId, pid, false, true,null, PanelPolicyAuthorizeImpl(deviceId, pid,null))
                }else{
                    // Otherwise certification is treated as done. isNeedCheckGuide true sends the
                    // host on to checkGuide.
                    callback.onPolicyTip(deviceId, pid, null, null,true, PanelPolicyAuthorizeImpl(deviceId, pid,null)
                    )
                }
            }
        })
    }

    // 获取设备隐私政策
    private fun getDevicePrivatePolicyList(
        deviceId: String, pid: String,
        agreementCodeList: List<String>, callback: PanelCommonService.PanelPolicyTipCallback
    ) {
        // Failure and an empty filtered list both end the chain silently.
        policyBusiness.getPrivatePolicyList(pid, agreementCodeList,
            object : Business.ResultListener<ArrayList<DevicePrivatePolicyInfo>> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DevicePrivatePolicyInfo>?,
                    apiName: String?
                ) {
                    // 隐私协议内容
                    bizResult?.run {
                        // Only entries with a title, an agreement code and a version count here.
                        // The filtered list decides whether the callback fires, but the full
                        // bizResult is what goes into PanelPolicyAuthorizeImpl.
                        val policyList =
                            bizResult.filter { info -> !info.title.isNullOrEmpty() && !info.agreementCode.isNullOrEmpty() && !info.version.isNullOrEmpty() }
                        if (policyList.isNotEmpty()) {
                            callback.onPolicyTip(
                                deviceId,
                                pid, true, null,null,
                                PanelPolicyAuthorizeImpl(deviceId, pid, bizResult)
                            )
                        }
                    }

                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DevicePrivatePolicyInfo>?,
                    apiName: String?
                ) {

                }
            })
    }

    /**
     * Returns null when the response is missing or shouldShowGuide rejects it, so the callback
     * never sees a guider that should not appear.
     */
    private fun createPanelGuider(pid: String, resp: PanelGuideResp?): PanelCommonService.PanelGuider? {
        if (resp == null || !shouldShowGuide(pid, resp)) return null
        return PanelGuiderImpl(pid, resp)
    }

    private inner class PanelGuiderImpl(private val pid: String, private val resp: PanelGuideResp) :
        PanelCommonService.PanelGuider {
        /**
         * Returns true only when something was launched, and only then records the sid. An unknown
         * type launches nothing and returns false.
         */
        override fun showGuide(activity: Activity): Boolean {
            var show = false
            when (resp.type) {
                // 图片引导
                0 -> {
                    // Items without an imageUrl are mapped to null and then filtered out. If none
                    // remain, nothing starts and show stays false.
                    val images = (resp.imageItemVo?.map<ImageResp, PanelGuideImage?> {
                        val imageUrl = it.imageUrl ?: return@map null
                        PanelGuideImage(
                            imageUrl = imageUrl,
                            clickUrl = it.clickUrl,
                            h5Url = it.h5Url,
                        )
                    })?.filterNotNull()
                    if (!images.isNullOrEmpty()) {
                        show = true
                        activity.startActivity(
                            PanelImageGuideActivity.newIntent(
                                activity,
                                pid,
                                images,
                                resp.screenType == 1
                            )
                        )
                    }
                }

                // 视频引导
                1 -> {
                    // A null videoUrl returns at once, skipping the sid record. An empty one
                    // simply leaves show false.
                    val videoUrl = resp.videoUrl ?: return false
                    val useH5 = !resp.videoClickH5Url.isNullOrBlank()
                    // A non-blank videoClickH5Url is preferred over videoClickUrl, and useH5 tells
                    // the activity which kind of url it received.
                    val url = if (useH5) {
                        resp.videoClickH5Url
                    } else {
                        resp.videoClickUrl
                    }
                    if (videoUrl.isNotEmpty()) {
                        show = true
                        activity.startActivity(
                            PanelVideoGuideActivity.newIntent(
                                activity,
                                pid,
                                videoUrl,
                                url,
                                resp.screenType == 1,
                                useH5,
                            )
                        )
                    }
                }

                // The result reported by openMiniApp becomes the return value, so a failed open
                // does not record the sid.
                2, 3 -> {
                    // 唤起小程序
                    show = if (!resp.miniProUrl.isNullOrEmpty()) {
                        Navigator.openMiniApp(
                            activity,
                            resp.miniProUrl
                        )
                    } else {
                        false
                    }
                }

                // H5 引导
                4 -> {
                    if (!resp.h5Url.isNullOrEmpty()) {
                        // As with the mini app, the result reported by openH5 becomes the return
                        // value.
                        show = Navigator.openH5(
                            activity,
                            resp.h5Url
                        )
                    }
                }
            }
            if (show) {
                // With no sid the empty string is stored. A null sid never equals it, so a user
                // without a sid keeps seeing type 0 guides.
                PreferencesUtil.set(buildGuideKey(pid), getUserSid() ?: "")
            }
            return show
        }
    }

    /**
     * Both show methods add a full-screen FrameLayout with a fixed id over the content view and
     * place a PolicyAuthorizeFragment in it. Only dialogType differs: 1 for policy, 0 for
     * certification. A host that is not a FragmentActivity gets nothing.
     */
    inner class PanelPolicyAuthorizeImpl(private val deviceId: String, private val pid: String,private val policyList: ArrayList<DevicePrivatePolicyInfo>?) :
        PanelCommonService.PanelPolicyAuthorize {

        override fun showPolicy(activity: Activity) {
            if (activity is FragmentActivity) {
                val container = activity.findViewById<ViewGroup>(android.R.id.content)
                val frameLayout = FrameLayout(activity)
                val layoutId = com.calverex.smart.panel.commons.R.id.panel_policy_container
                frameLayout.id = layoutId
                frameLayout.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                container.addView(frameLayout)
                val fragment = PolicyAuthorizeFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("policyList", policyList)
                bundle.putString("devId", deviceId)
                bundle.putString("pid", pid)
                // The fragment reads its mode from dialogType, and showCertification passes 0
                // instead.
                bundle.putInt("dialogType", 1)
                fragment.arguments = bundle
                // commit is asynchronous, so the fragment attaches when the transaction runs, not
                // when this call returns.
                activity.supportFragmentManager.beginTransaction()
                    .add(
                        frameLayout.id,
                        fragment,
                        "policyAuthorizeFragment"
                    ).commit()
            }
        }

        override fun showCertification(activity: Activity) {
            if (activity is FragmentActivity) {
                val container = activity.findViewById<ViewGroup>(android.R.id.content)
                val frameLayout = FrameLayout(activity)
                val layoutId = com.calverex.smart.panel.commons.R.id.panel_policy_container
                frameLayout.id = layoutId
                frameLayout.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                container.addView(frameLayout)
                val fragment = PolicyAuthorizeFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("policyList", policyList)
                bundle.putString("devId", deviceId)
                bundle.putString("pid", pid)
                bundle.putInt("dialogType", 0)
                fragment.arguments = bundle
                activity.supportFragmentManager.beginTransaction()
                    .add(
                        frameLayout.id,
                        fragment,
                        "policyAuthorizeFragment"
                    ).commit()
            }
        }

        /**
         * Ignores the stored deviceId and pid and uses the arguments passed in, continuing the
         * chain to the guide check.
         */
        override fun showAuthorize(
            deviceId: String, pid: String,
            panelHost: PanelGuideSupport
        ) {
            checkGuide(deviceId, pid, PanelGuideCallbackImpl(panelHost))
        }
    }
}
