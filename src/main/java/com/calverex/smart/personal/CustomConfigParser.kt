/*
 * Builds the personal-center menu model from a bundled JSON asset, optionally overridden by a
 * remote component list kept in secure preferences. loadItems parses each group through
 * parseGroup, which maps raw cellType values to internal keys, drops items not meant for Android,
 * resolves titles, links and icons, and collects custom cells. A "common" component from the
 * remote list replaces the asset's common group, and a "miniAppWidget" component adds a widget
 * group. When the remote list is non-empty but has no such component, the widget groups are
 * dropped. The custom-key counter and the template style live in the companion object, so they are
 * shared across instances.
 */
package com.calverex.smart.personal

import android.content.res.Resources
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import java.io.IOException

class CustomConfigParser {

    /**
     * Resolved once per instance on first use, from the logged-in user's image domain; it falls
     * back to an empty string when no user or domain is available.
     */
    private val domain: String by lazy {
        PluginManager.service(IThingUserPlugin::class.java).userInstance.user?.domain?.thingImagesUrl
            ?: ""
    }

    /**
     * Looks up the family service by class name and returns the current home id, or null when the
     * service is not registered.
     */
    fun getFamilyId(): Long? {
        return (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.getCurrentHomeId()
    }

    /**
     * Returns the groups and the keys to hide, or (null, null) when the asset could not be read.
     * As a side effect, it replaces CustomCellDataManager's contents with this pass's custom
     * cells.
     */
    fun loadItems(): Pair<List<ArcherConfigGroupData>?, List<String>?> {
        // 读取 user_center_item_list.json
        val jsonString = readConfigJson()
        // An empty string is what readConfigJson returns on an IOException.
        if (jsonString.isEmpty()) {
            return Pair(null, null)
        }

        val groups = ArrayList<ArcherConfigGroupData>()
        val hiddenKeys = ArrayList<String>()
        // Holds every accepted item key across all groups of one pass, not only built-in ones.
        // parseGroup uses it to reject duplicates.
        val builtinKeys = ArrayList<String>()
        val customCellData = ArrayList<SuperCellBean>()

        // 解析组件定义 (Group)
        val groupArray = JSON.parseObject(jsonString)
            .getJSONArray("user_center_item_list")
        // Each element must be a JSON object, or the cast throws ClassCastException.
        for (i in groupArray) {
            val groupJson = i as JSONObject
            parseGroup(groupJson, groups, hiddenKeys, builtinKeys, customCellData)
        }
        // The remote override is a JSON array string. When the stored value is absent, parsing
        // yields null and the override block is skipped.
        val componentsArray = JSON.parseArray(
            ThingSecurityPreferenceGlobalUtil.getString(
                "PersonalConfig"
            )
        )

        // 配置接口
        var callWidgetGroup = false
        // The widget-pruning step below is reached only when the remote list exists and has
        // entries. With no remote config, the asset's groups are returned unchanged.
        if (componentsArray?.isNotEmpty() == true) {
            componentsArray.forEach { componentsJson ->
                val templateId = (componentsJson as JSONObject).getJSONArray("components")
                templateId?.forEach { i ->
                    val components = i as JSONObject
                    val componentsName = components.getString("name")
                    // A remote "common" component discards the asset's common group together with
                    // its custom cells and duplicate-check keys, so its items can reuse keys the
                    // asset already used. Keys already added to hiddenKeys are kept.
                    if (componentsName == "common") {
                        groups.removeIf { group -> group.name == resolveGroupName(componentsName) }
                        customCellData.clear()
                        builtinKeys.clear()
                        parseGroup(components, groups, hiddenKeys, builtinKeys, customCellData)
                    } else if (componentsName == "miniAppWidget") {
                        parseGroup(components, groups, hiddenKeys, builtinKeys, customCellData)
                        callWidgetGroup = true
                    }
                }
            }
            // Here mapCellType("miniAppWidget") yields "personal_center_mini_widget_group" and
            // does not advance customIndex.
            if (!callWidgetGroup) {
                groups.removeIf { group ->
                    group.name == mapCellType("miniAppWidget")
                }
            }
        }

        // Called on every successful pass, so an empty list clears any earlier custom cells.
        CustomCellDataManager.replaceAll(customCellData)
        return Pair(groups, hiddenKeys)
    }

    /**
     * Appends one group to groups and may add to hiddenKeys, builtinKeys and customCellData. The
     * group's "name" must be present, or the !! throws.
     */
    private fun parseGroup(
        group: JSONObject,
        groups: ArrayList<ArcherConfigGroupData>,
        hiddenKeys: ArrayList<String>,
        builtinKeys: ArrayList<String>,
        customCellData: ArrayList<SuperCellBean>
    ) {
        // 获取组名
        val name = group.getString("name")!!

        val archerConfigGroupData: ArcherConfigGroupData

        // The voiceService group is always emitted with no items, whatever the JSON holds. Its
        // items are only checked for emptiness, to decide whether to hide the third-service entry.
        if (isVoiceService(name)) {
            archerConfigGroupData = IgnoreArcherGroup()
            archerConfigGroupData.name = "personal_center_third_service_group"
            archerConfigGroupData.items = ArrayList()
            groups.add(archerConfigGroupData)
            val jsonArray = group.getJSONArray("items")

            // A missing or empty "items" array adds "personal_center_third_service" to hiddenKeys.
            if (jsonArray.isNullOrEmpty()) {
                val key = getThirdServiceKey(name)
                if (key != null) hiddenKeys.add(key)
            }
            return
        }
        // Widget items carry only a cellType: no title, icon or link is resolved, and no duplicate
        // check is made.
        if (isMiniAppWidget(name)) {
            val miniWidget = ArrayList<ArcherConfigGroupData.Items>()
            val archerConfigGroupData = ArcherConfigGroupData()
            archerConfigGroupData.name = mapCellType(name)
            archerConfigGroupData.items = miniWidget
            groups.add(archerConfigGroupData)
            val jsonArray = group.getJSONArray("items")
            for (jsonObj in jsonArray) {
                val item = jsonObj as JSONObject
                val cellType = mapCellType(item.getString("cellType"))
                // Unknown or empty cellTypes map to null and are skipped. A "custom" cellType
                // still consumes a customIndex value here.
                if (cellType.isNullOrEmpty()) continue
                val items = ArcherConfigGroupData.Items()
                items.cellType = cellType
                // This matches only an item whose raw cellType is "miniAppWidget". Its key is
                // hidden while the item is still added.
                if (cellType == "personal_center_mini_widget_group") {
                    hiddenKeys.add("personal_center_mini_widget_group")
                }
                miniWidget.add(items)
            }
            return
        }
        // 创建组件
        archerConfigGroupData = ArcherConfigGroupData()
        // The group is added before its items are filled, so a group whose items are all filtered
        // out is still returned, with an empty list.
        groups.add(archerConfigGroupData)
        archerConfigGroupData.name = resolveGroupName(name)
        val items = ArrayList<ArcherConfigGroupData.Items>()
        archerConfigGroupData.items = items
        val jsonArray = group.getJSONArray("items")
        for (jsonObj in jsonArray) {
            jsonObj as JSONObject
            // 过滤非必要的功能
            val support = jsonObj.getString("support")
            // 非安卓功能不需要显示
            if (!support.isNullOrEmpty() && !support.contains("android")) {
                // A blank or missing "support" means every platform. For example, "ios" is
                // skipped, while "ios,android" and "" are kept.
                continue
            }

            // 标记显示 webapp
            if (jsonObj.getString("cellType") ==  "webapp") {
                // The flag is set before key mapping and title checks, so it stays true even if
                // this item is later dropped.
                PreferencesUtil.set("is_show_webapp", true)
            }
            // A null key means the cellType is unknown, and the item is dropped.
            val key = mapCellType(jsonObj.getString("cellType"))
            if (key == null){
                continue
            }

            // 兼容图片路径
            val icon = jsonObj.getString("icon") ?: ""
            // Non-empty icons go through resolveIconUrl. An empty icon stays empty, and the item
            // then relies on iconRes.
            val drawableRes = if (icon.isNotEmpty()) resolveIconUrl(icon) else icon

            // 兼容传i18n key 的情况
            val iconRes = getIconRes(key)
            val jsonLinkKey = jsonObj.getString("defaultLink")
            val linkKey = jsonObj.getString("linkKey")
            // Both "title" and "linkKey" are first tried as names of string resources in the
            // application package.
            val result: Resources = MicroContext.getApplication().resources

            var titleRes = jsonObj.getString("title")
            // getIdentifier returns 0 for an unknown name, and getString(0) throws. That sends a
            // plain-text title to the fallback.
            try {
                titleRes =
                    result.getString(result.getIdentifier(titleRes, "string", MicroContext.getApplication().packageName))
            } catch (e: Exception){
                // For a key with a built-in title, the localized string wins over the raw text.
                // For example, key "personal_center_help" gives R.string.personal_help, while
                // "custom_2" gives -1 and keeps the raw title.
                titleRes = resolveTitle(getTitleRes(key),titleRes)
            }

            var link:String?
            try {
                link = result.getString(result.getIdentifier(linkKey, "string", MicroContext.getApplication().packageName))
            } catch (e: Exception){
                // When linkKey names no string resource, "defaultLink" is used as given, and may
                // be null.
                link = jsonLinkKey
            }
            // An item is kept only with a non-empty title. Custom items also need a non-empty
            // link, while built-in items may have none.
            if(titleRes.isNotEmpty() && !((link == null || link.isEmpty()) && key.startsWith(
                    "custom"))){
                // A repeated key within one pass, even across groups, aborts the whole load with
                // this exception.
                if (builtinKeys.contains(key)) {
                    throw IllegalArgumentException("duplicate key: $key")
                }
                builtinKeys.add(key)
                val item = SuperItem(key,
                            isBuiltInKey(key),
                            titleRes,
                            drawableRes,
                            iconRes,
                            link)
                item.cellType = key
                // isLocal and toCellBean decide which items are mirrored into
                // CustomCellDataManager.
                if (item.isLocal()) {
                    customCellData.add(item.toCellBean())
                }
                items.add(item)
            }
        }
    }

    /**
     * For example, "custom_0" is not built in, and "personal_center_help" is.
     */
    private fun isBuiltInKey(key: String): Boolean {
        // 内置 key 的规则：不是以 "custom_" 开头即为内置
        return !key.startsWith("custom_")
    }

    /**
     * Reads the whole asset into memory in a single read sized by available(). Any IOException is
     * logged and reported as an empty string.
     */
    private fun readConfigJson(): String {
        try {
            val `is` = MicroContext.getApplication().assets.open("user_center_item_list.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            // Decodes with the platform default charset.
            return String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun getIconRes(name: String?): Int {
        // Style 6 is read once per process from the companion object. It switches every key to its
        // "_style6" drawable variant.
        val style = personalInfoStyle != null && personalInfoStyle == UiBizComponentsStyle.STYLE_6.no
        return when (name) {
            "personal_center_family" -> {
                if (style) R.drawable.ic_space_info_style6 else R.drawable.ic_family
            }

            "personal_center_device_list" -> {
                if (style) R.drawable.ic_device_list_style6 else R.drawable.ic_device_list
            }

            "personal_center_message" -> {
                if (style) R.drawable.ic_message_style6 else R.drawable.ic_message
            }

            "personal_center_mall" -> {
                if (style) R.drawable.ic_mall_style6 else R.drawable.ic_mall
            }

            "personal_center_health_center" -> {
                if (style) R.drawable.ic_health_center_style6 else R.drawable.ic_health_center
            }

            "personal_center_lighting_SpaceInfo" -> {
                if (style) R.drawable.ic_space_info_style6 else R.drawable.ic_space_info
            }

            "personal_center_android_auto" -> {
                if (style) R.drawable.ic_android_auto_style6 else R.drawable.ic_android_auto
            }

            "personal_center_gha_device" -> {
                if (style) R.drawable.ic_gha_device_style6 else R.drawable.ic_gha_device
            }

            "personal_center_protect_setting" -> {
                if (style) R.drawable.ic_protect_setting_style6 else R.drawable.ic_protect_setting
            }

            "personal_center_help" -> {
                if (style) R.drawable.ic_help_style6 else R.drawable.ic_help
            }

            "personal_center_customerservice_setting" -> {
                if (style) R.drawable.ic_customer_service_style6 else R.drawable.ic_customer_service
            }

            "personal_center_online_customer_service" -> {
                if (style) R.drawable.ic_customer_service_style6 else R.drawable.ic_customer_service
            }

            "personal_center_phone_customer_service" -> {
                if (style) R.drawable.ic_phone_service_style6 else R.drawable.ic_phone_service
            }

            "personal_center_more_service" -> {
                if (style) R.drawable.ic_more_service_style6 else R.drawable.ic_more_service
            }

            "personal_simple_third_service" -> {
                if (style) R.drawable.ic_third_service_style6 else R.drawable.ic_third_service
            }

            "personal_center_outdoor_offline_store" -> {
                if (style) R.drawable.ic_outdoor_store_style6 else R.drawable.ic_outdoor_store
            }

            else -> {
                // Custom and unlisted keys, for example "personal_center_webapp", get the generic
                // default icon.
                if (style) R.drawable.ic_default_style6 else R.drawable.ic_default
            }
        }
    }

    /**
     * Returns -1 for keys with no built-in title, for example the phone-service, webapp and custom
     * keys. resolveTitle uses -1 to fall back to the raw title text.
     */
    private fun getTitleRes(name: String?): Int {
        return when (name) {
            "personal_center_family" -> {
                //  单独处理string 资源
                com.calverex.smart.base.R.string.base_family
            }

            "personal_center_device_list" -> {
                R.string.personal_device_list
            }

            "personal_center_message" -> {
                com.calverex.smart.base.R.string.base_message
            }

            "personal_center_mall" -> {
                R.string.personal_mall
            }

            "personal_center_health_center" -> {
                R.string.personal_health_center
            }

            "personal_center_lighting_SpaceInfo" -> {
                R.string.personal_space_info
            }

            "personal_center_android_auto" -> {
                R.string.personal_android_auto
            }

            "personal_center_gha_device" -> {
                R.string.personal_gha_device
            }

            "personal_center_protect_setting" -> {
                R.string.personal_protect_setting
            }

            "personal_center_help" -> {
                R.string.personal_help
            }

            "personal_center_customerservice_setting" -> {
                R.string.personal_customer_service_setting
            }

            "personal_center_online_customer_service" -> {
                R.string.personal_online_customer_service
            }

            "personal_center_more_service" -> {
                //更多服务
                //更多服务
                R.string.personal_more_service
            }

            "personal_simple_third_service" -> {
                R.string.personal_third_service
            }

            "personal_center_outdoor_offline_store" -> {
                R.string.personal_outdoor_store
            }

            else -> {
                -1
            }
        }
    }

    /**
     * 将后台传递的路径或字符串转换为标准的图片 URL。
     * 处理包括 https://, http://, content://, android.resource://,
     * file:///android_asset/ 和 res:// 等已有绝对路径的情况，
     * 同时处理没有基础路径的情况，允许额外加上 domain。
     *
     * @return 图片的完整 URL
     */
    private fun resolveIconUrl(rawString: String): String {
        var input = rawString
        // 检查是否已经是一个绝对路径
        if (input.startsWith("https://") ||
            input.startsWith("http://") ||
            input.startsWith("content://") ||
            input.startsWith("android.resource://") ||
            input.startsWith("file:///android_asset/") ||
            input.startsWith("res://")
        ) {
            // 如果已经是一个绝对路径，直接返回
            return input;
        }

        // 如果不是绝对路径，则可能需要添加基础路径
        val urlBuilder = StringBuilder();

        // 确保 domain 是有效的 URL 基础
        if (!domain.startsWith("https://") && !domain.startsWith("http://")) {
            // A domain without an http or https prefix is assumed to use https.
            urlBuilder.append("https://");
        }

        // 添加域名部分
        if (domain.endsWith("/")) {
            // 移除 domain 末尾的 '/'
            urlBuilder.append(domain.substring(0, domain.length - 1));
        } else {
            // An empty domain adds nothing at this step, so the result keeps only the scheme and
            // the path.
            urlBuilder.append(domain)
        }

        // 确保路径部分开始于 '/'
        if (!input.startsWith("/")) {
            // An icon such as "/a.png" is appended as it is, with no second slash added.
            urlBuilder.append("/");
        }

        // 添加剩余的路径部分
        urlBuilder.append(input);
        return urlBuilder.toString();
    }

    /**
     * voiceService 组没有条目时需要隐藏的 key
     */
    private fun getThirdServiceKey(cellType: String?): String? {
        // Only "voiceService" has a key to hide. Every other value, including null and empty,
        // yields null.
        if (cellType.isNullOrEmpty()) return null
        return when (cellType) {
            "voiceService" -> "personal_center_third_service"
            else -> null
        }
    }

    private fun isMiniAppWidget(name: String): Boolean {
        return "miniAppWidget" == name
    }

    private fun isVoiceService(name: String): Boolean {
        return "voiceService" == name
    }

    /**
     * A title resource of -1 returns the raw title, or "" when that is null, and that empty title
     * then makes parseGroup drop the item.
     */
    private fun resolveTitle(titleRes: Int, afterTitle: String?): String {
        return if (titleRes == -1) {
                afterTitle ?: ""
            } else {
                MicroContext.getApplication().getString(titleRes)
            }
    }


    /**
     * Only "common" is renamed. Other names, including null, pass through unchanged.
     */
    private fun resolveGroupName(name: String?): String? {
        if ("common" == name) {
            return "personal_center_menu_list_group"
        }
        return name
    }

    /**
     * 处理cellType的映射逻辑
     */
    private fun mapCellType(cellType: String?): String? {
        // Each "custom" lookup returns a new key and advances the shared counter, so keys keep
        // growing across loads and instances, as in "custom_0", "custom_1" and so on.
        if (cellType.isNullOrEmpty()) return null
        return when (cellType) {
            "family" -> "personal_center_family"
            "deviceList" -> "personal_center_device_list"
            "message" -> "personal_center_message"
            "mall" -> "personal_center_mall"
            "health" -> "personal_center_health_center"
            "lightingSpaceInfo" -> "personal_center_lighting_SpaceInfo"
            "androidAuto" -> "personal_center_android_auto"
            "googleHomeDevice" -> "personal_center_gha_device"
            "personal_center_protect_setting" -> "personal_center_protect_setting"
            "personal_center_protect_camera_setting" -> "personal_center_camera_module_setting"
            "help" -> "personal_center_help"
            "personal_center_customerservice_setting" -> "personal_center_customerservice_setting"
            "customerOnline" -> "personal_center_online_customer_service"
            "phoneService" -> "personal_center_phone_customer_service"
            "moreService" -> "personal_center_more_service"
            "thirdService" -> "personal_simple_third_service"
            "outdoorStore" -> "personal_center_outdoor_offline_store"
            "voiceService" -> "personal_center_third_service_group"
            "webapp" -> "personal_center_webapp"
            "miniAppWidget" -> "personal_center_mini_widget_group"
            "custom" -> "custom_" + customIndex++
            else -> null
        }
    }

    /**
     * Shared by all parser instances: the template style is read once when the class is
     * initialized, and customIndex is never reset.
     */
    companion object {
        private val personalInfoStyle = TemplateUtils.getTemplateStyle(
            MicroContext.getApplication(),
            "personalInfo"
        )

        // 兼容自定义组
        private var customIndex = 0
    }
}
