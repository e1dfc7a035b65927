/*
 * Builds a plain-text report of the GZLWrapper smart API for a developer tools panel and lets the
 * user copy it. At first the text view shows only a note on the warning mark. Pressing the action
 * button hides it and joins one section per adapter. Each build…Report method prints either a live
 * GZLWrapper value or a fixed PASS, FAIL or WARN mark for every listed method. The binding exists
 * only between createContentView and onDestroyView, so the reports and the copy action must run
 * while the view is alive; copying takes whatever the text view holds at that moment.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSmartApiTestBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

@SuppressLint("all")
class DToolsSmartApiTestFragment : DToolsBaseFragment() {

    /**
     * Emptied by clearViewCache when the view is destroyed; nothing in this class puts views into
     * it.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Set in createContentView and reset to null in onDestroyView; reading binding outside that
     * window throws a NullPointerException from the !! operator.
     */
    private var _binding: DtoolsLayoutSmartApiTestBinding? = null
    val binding: DtoolsLayoutSmartApiTestBinding
        get() = _binding!!

    /**
     * Report lines read indent + method name + arrow + result, e.g. "  ● getUid--> " followed by
     * the uid, or the method name followed by one of these marks.
     */
    private val passMark = "✅PASS"
    private val failMark = "❌FAIL"
    private val warnMark = "\u26A0\uFE0FWARN"
    private val indent = "  ● "
    private val arrow = "--> "

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            textView.text =
                "Custom miniapp_gzl_smart module, test case verification：\n$warnMark：Indicates that developers need to determine their own reliability"

            // Hiding the button means the report is built at most once per view. The sections are
            // concatenated in this order, and every GZLWrapper call runs synchronously inside the
            // click handler.
            actionButton.setOnClickListener {
                actionButton.visibility = View.GONE
                // buildMmkvReport writes to and clears its own test store, so each press leaves
                // that store empty of earlier test keys.
                textView.text = buildDeviceCoreReport() +
                        buildDomainServiceReport() +
                        buildEnvSettingReport() +
                        buildEventLogReport() +
                        buildMarketingBoothReport() +
                        buildMmkvReport() +
                        buildNetworkReport() +
                        buildNetworkHighWayReport() +
                        buildRouterReport() +
                        buildThemeReport() +
                        buildToolsReport() +
                        buildUserReport()

            }
        }
    }

    /**
     * Only getUid is called; the two callback registration entries are not exercised and always
     * show the warning mark.
     */
    fun buildUserReport(): String {
        return "UserAdapter\n" +
                "${indent}getUid${arrow}${GZLWrapper.getUid()}\n" +
                "${indent}registerLoginEventCallbacks${arrow}${warnMark}\n" +
                "${indent}registerRelationShiftObserver${arrow}${warnMark}\n\n"
    }

    /**
     * No call is made; the single entry always carries the warning mark.
     */
    fun buildToolsReport(): String {
        return "ToolsAdapter\n" +
                "${indent}unTargzFile${arrow}${warnMark}\n\n"
    }

    /**
     * Each color getter result goes through GZLColorUtil.toHexColor, so the report shows hex text
     * rather than a raw color int. Each line's value comes from the GZLWrapper call written on
     * that line, whatever its label says.
     */
    fun buildThemeReport(): String {
        return "ThemeAdapter\n" +
                "${indent}isAppCurrentDark${arrow}${GZLWrapper.isDarkTheme()}\n" +
                "${indent}getThemeConfigMap${arrow}${warnMark}\n" +
                "${indent}isDarkColor(Color.BLACK)${arrow}${GZLWrapper.isLightColor(Color.BLACK)}\n" +
                "${indent}get_B1_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getAccentColor())}\n" +
                "${indent}get_B1_N1_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getNavColor())}\n" +
                "${indent}get_B1_N3_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getTextColor())}\n" +
                "${indent}get_B4_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getStatusBarColor())}\n" +
                "${indent}get_B4_N1_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getBgColor())}\n" +
                "${indent}get_B4_N7_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getPrimaryColor())}\n" +
                "${indent}get_B1_N7_Color${arrow}${GZLColorUtil.toHexColor(GZLWrapper.getDividerColor())}\n" +
                "${indent}values/colors${arrow}${warnMark}\n" +
                "${indent}values/dimens${arrow}${warnMark}\n\n"
    }

    fun buildRouterReport(): String {
        return "RouterAdapter\n" +
                "${indent}route(context,target,bundle)${arrow}${warnMark}\n" +
                "${indent}route(context,url)${arrow}${warnMark}\n" +
                "${indent}requestHighwayToken${arrow}${warnMark}\n" +
                "${indent}asyncRequest${arrow}${warnMark}\n\n"
    }

    /**
     * The URL and access token are printed exactly as returned; if a call returns null, the string
     * template prints the word null.
     */
    fun buildNetworkHighWayReport(): String {
        return "NetworkHighWayAdapter\n" +
                "${indent}get_CONST_ACCESS_TOKEN_KEY${arrow}${GZLWrapper.getHighwayUrl()}\n" +
                "${indent}getAccessToken${arrow}${GZLWrapper.getAccessToken()}\n" +
                "${indent}requestHighwayToken${arrow}${warnMark}\n" +
                "${indent}asyncRequest${arrow}${warnMark}\n\n"
    }

    fun buildNetworkReport(): String {
        return "NetworkAdapter\n" +
                "${indent}setContainerVersionHeader${arrow}${warnMark}\n" +
                "${indent}syncRequest${arrow}${warnMark}\n" +
                "${indent}asyncRequest${arrow}${warnMark}\n\n"
    }

    /**
     * Runs a write-then-read round trip per value type on the store GZLWrapper.getMmkvManager
     * returns for "testtesttest", then checks remove, contains, clear and getAllKeys. Clearing
     * first stops keys left by earlier runs from affecting the results. activity!! throws if the
     * fragment is not attached.
     */
    private fun buildMmkvReport(): String {
        val mmkvWrapper = GZLWrapper.getMmkvManager(activity!!, "testtesttest")
        mmkvWrapper.clear()
        val testStringKey = "test_string"
        val testBooleanKey = "test_boolean"
        val testIntKey = "test_int"
        val testFloatKey = "test_float"
        val testLongKey = "test_long"
        mmkvWrapper.set(testStringKey, "test_string_value")
        mmkvWrapper.putBoolean(testBooleanKey, true)
        mmkvWrapper.putInt(testIntKey, 1)
        mmkvWrapper.putFloat(testFloatKey, 10.0f)
        mmkvWrapper.putLong(testLongKey, 100L)
        val stringValue = mmkvWrapper.getString(testStringKey)
        val booleanValue = mmkvWrapper.getBoolean(testBooleanKey)
        val intValue = mmkvWrapper.getInt(testIntKey)
        val floatValue = mmkvWrapper.getFloat(testFloatKey)
        val longValue = mmkvWrapper.getLongValue(testLongKey)
        // Gates the contains, clear and getAllKeys checks. If the basic string round trip fails,
        // those three stay at the warning mark instead of reporting a failure that only reflects a
        // broken set.
        val matchSetAndGetTestValue = stringValue == "test_string_value"
        val stringInfo = if (stringValue == "test_string_value") passMark else failMark
        val booleanInfo = if (booleanValue) passMark else failMark
        val intInfo = if (intValue == 1) passMark else failMark
        // Exact float equality is used: the written 10.0f must read back as exactly 10f.
        val floatInfo = if (floatValue == 10f) passMark else failMark
        val longInfo = if (longValue == 100L) passMark else failMark

        // Starts at the warning mark and becomes PASS or FAIL only when a fresh set and get of
        // remoteKey round-trips. If getString returns anything other than remoteValue, the line
        // stays WARN.
        var removeInfo = warnMark
        val remoteKey = "test_remove"
        val remoteValue = "test_remove_value"
        mmkvWrapper.set(remoteKey, remoteValue)
        val setAndGetRemoteValue = mmkvWrapper.getString(remoteKey) == remoteValue
        if (setAndGetRemoteValue) {
            mmkvWrapper.remove(remoteKey)
            removeInfo = if (mmkvWrapper.contains(remoteKey)) failMark else passMark
        }
        var containInfo = warnMark
        val containKey = "test_contains"
        val containValue = "test_contains_value"
        if (matchSetAndGetTestValue) {
            mmkvWrapper.set(containKey, containValue)
            containInfo = if (mmkvWrapper.contains(containKey)) passMark else failMark
        }
        // The clear check also wipes every key written above. That is harmless here because all
        // the get results were already read into local values.
        var clearInfo = warnMark
        val clearKey = "test_clear"
        val clearValue = "test_clear_value"
        if (matchSetAndGetTestValue) {
            mmkvWrapper.set(clearKey, clearValue)
            mmkvWrapper.clear()
            clearInfo = if (mmkvWrapper.contains(clearKey)) failMark else passMark
        }
        var getAllKeysInfo = warnMark
        val getAllKeysOkKey = "test_getallkeysok"
        val getAllKeysOkValue = "test_getallkeysok_value"
        val getAllKeysOk1Key = "test_getallkeysok_1"
        val getAllKeysOk1Value = "test_getallkeysok_value_1"
        if (matchSetAndGetTestValue) {
            // Clearing again means getAllKeys should hold just these two keys. A null result from
            // getAllKeys fails through the ?. and == true comparison.
            mmkvWrapper.clear()
            mmkvWrapper.set(getAllKeysOkKey, getAllKeysOkValue)
            mmkvWrapper.set(getAllKeysOk1Key, getAllKeysOk1Value)
            getAllKeysInfo = if (mmkvWrapper.getAllKeys()?.contains(getAllKeysOkKey) == true &&
                mmkvWrapper.getAllKeys()?.contains(getAllKeysOk1Key) == true
            ) {
                passMark
            } else {
                failMark
            }
        }
        // Each set/get pair shares one result, because a single round trip verifies both
        // directions.
        return "MMKVAdapter\n" +
                "${indent}set(String)${arrow}${stringInfo}\n" +
                "${indent}get(String)${arrow}${stringInfo}\n" +
                "${indent}set(Boolean)${arrow}${booleanInfo}\n" +
                "${indent}get(Boolean)${arrow}${booleanInfo}\n" +
                "${indent}set(Int)${arrow}${intInfo}\n" +
                "${indent}get(Int)${arrow}${intInfo}\n" +
                "${indent}set(Float)${arrow}${floatInfo}\n" +
                "${indent}get(Float)${arrow}${floatInfo}\n" +
                "${indent}set(Long)${arrow}${longInfo}\n" +
                "${indent}get(Long)${arrow}${longInfo}\n" +
                "${indent}remove${arrow}${removeInfo}\n" +
                "${indent}contains${arrow}${containInfo}\n" +
                "${indent}clear${arrow}${clearInfo}\n" +
                "${indent}getAllKeys${arrow}${getAllKeysInfo}\n\n"
    }

    private fun buildMarketingBoothReport(): String {
        return "MarketingBoothAdapter\n" +
                "${indent}showBoothView${arrow}${warnMark}\n" +
                "${indent}putExpandRequestParams${arrow}${warnMark}\n\n"
    }

    private fun buildEventLogReport(): String {
        return "EventLogReportAdapter\n" +
                "${indent}reportJSError${arrow}${warnMark}\n" +
                "${indent}event${arrow}${warnMark}\n\n"
    }

    /**
     * Only getApplication is judged, as non-null PASS or FAIL. The other values are printed as
     * returned; activity is passed as is and may be null when the fragment is detached.
     */
    @SuppressLint("all")
    private fun buildEnvSettingReport(): String {
        return "EnvSettingAdapter\n" +
                "${indent}getApplication${arrow}${if (GZLMiniAppUtil.getApplication() != null) passMark else failMark}\n" +
                "${indent}getConfigCenterJson${arrow}${GZLWrapper.getConfigValue("miniApp:ReleaseRule", "ReleaseRule")}\n" +
                "${indent}log${arrow}${warnMark}\n" +
                "${indent}getLang${arrow}${GZLWrapper.getEnvHost(activity)}\n" +
                "${indent}getAppVersionName${arrow}${GZLWrapper.getEnvName(activity)}\n" +
                "${indent}getTimeZone${arrow}${GZLWrapper.getEnvUrl()}\n" +
                "${indent}getCountryCode${arrow}${GZLWrapper.getEnvParam(activity, null)}\n" +
                "${indent}isAppDebug${arrow}${GZLWrapper.isDebuggable()}\n" +
                "${indent}isPad${arrow}${GZLPadUtil.isPad()}\n" +
                "${indent}openHelpCenter${arrow}${warnMark}\n" +
                "${indent}openPanelHelpCenter${arrow}${warnMark}\n\n"
    }

    @SuppressLint("all")
    private fun buildDomainServiceReport(): String {

        // A fixed Base64 constant is decoded to UTF-8 text and passed as the domain argument of
        // checkDomainAccess, together with the fixed id, version and type 1.
        val decodedValue = String(Base64.decode("aW1hZ2VzLnR1eWFjbi5jb20=", Base64.DEFAULT), Charsets.UTF_8)
        return "DomainServiceAdapter\n" +
                "${indent}checkDomainAndReport${arrow}${
                    GZLWrapper.checkDomainAccess(
                        "tyam4cmqd9eaztkjwi",
                        "3.0.8",
                        decodedValue,
                        1
                    )
                }\n" +
                "${indent}isBlackType${arrow}${GZLWrapper.isTypeSupported(-1)}\n" +
                "${indent}isGrayType${arrow}${GZLWrapper.isGrayType(-1)}\n\n"
    }

    /**
     * Queries GZLWrapper with a constant device id and group id; the printed results are whatever
     * the wrapper returns for those identifiers in the current session.
     */
    @SuppressLint("all")
    private fun buildDeviceCoreReport(): String {
        val testDeviceId = "vdevo165275612661961"
        val groupId = 12500042L
        return "DeviceCoreAdapter\n" +
                "${indent}hasDeviceBean${arrow}${GZLWrapper.isDeviceOnline(testDeviceId)}\n" +
                "${indent}hasGroupBean${arrow}${GZLWrapper.isGroupActive(groupId)}\n" +
                "${indent}hasPanelBean${arrow}${GZLWrapper.isDeviceInGroup(testDeviceId, groupId)}\n" +
                "${indent}getPanelI18nTime${arrow}${GZLWrapper.getDeviceLastUpdateTime(testDeviceId, groupId)}\n" +
                "${indent}getPanelName${arrow}${GZLWrapper.getDeviceMeta(testDeviceId, groupId)}\n" +
                "${indent}getPanelProductId${arrow}${GZLWrapper.getPanelProductId(testDeviceId, groupId)}\n" +
                "${indent}getPanelUIString${arrow}${GZLWrapper.getDeviceName(testDeviceId, groupId)}\n" +
                "${indent}panelInit(activity,deviceId,bundle)${arrow}${warnMark}\n" +
                "${indent}panelInit(activity,deviceId,bundle)${arrow}${warnMark}\n" +
                "${indent}panelInit(activity,groupId,bundle)${arrow}${warnMark}\n" +
                "${indent}panelInit(activity,deviceId,bundle,miniAppId)${arrow}${warnMark}\n" +
                "${indent}panelInit(activity,groupId,bundle,miniAppId)${arrow}${warnMark}\n" +
                "${indent}panelInitGoMiniApp${arrow}${warnMark}\n" +
                "${indent}panelInitByPanelUiBean${arrow}${warnMark}\n\n"
    }

    /**
     * Wired to onDestroyView so cached views never outlive the view hierarchy.
     */
    override fun clearViewCache() = viewCache.clear()

    override fun createContentView(parent: ViewGroup): View {
        // Inflated without attaching to parent; the root is returned for the caller to place.
        _binding = DtoolsLayoutSmartApiTestBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    /**
     * Dropping the binding after super releases the inflated views, while the fragment instance
     * itself may be kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        _binding = null
    }

    @SuppressLint("all")
    override fun getActionLabel(): String = "Copy"

    @SuppressLint("all")
    override fun onActionClicked(): Boolean {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = "Small program local debugging tool information"
        val clip = ClipData.newPlainText(label, binding.textView.text.toString())
        val description = clip.description
        val extras = PersistableBundle()
        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        description.extras = extras
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToastMessage("Copied to the paste board")
        return true
    }

}
