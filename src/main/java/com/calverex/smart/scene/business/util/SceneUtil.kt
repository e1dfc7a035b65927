/*
 * Routes scene editing to the right editor screen for each condition or action and builds rounded
 * cover bitmaps for scene cards. The open* methods take an entity type or action executor and pick
 * one of four targets: a mini-app URL opened through UrlRouter, a RouterManager page, a native
 * activity from a MicroServiceUtil service, or an external plugin container. Mini-app launches
 * pass a Bundle that says whether the page creates or edits, the condition or action as JSON, and
 * extra keys such as miniPagePath and capabilityModel. The only shared state is a memory-bounded
 * LruCache of generated cover bitmaps.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.util.LruCache

import androidx.activity.result.ActivityResultLauncher

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.isRuleLightTriggerAction
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * Stateless apart from bitmapCache, so every method can be called from any screen without setup;
 * the open* methods only start navigation and return nothing.
 */
object SceneUtil {
    /**
     * Reads the VM heap ceiling once, when the object first loads, and converts bytes to kilobytes
     * because the cache below counts its size in KB.
     */
    private val maxMemoryKb: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * Gives the cache one eighth of the heap, but never less than 4096 KB: a 256 MB heap (262144
     * KB) gives 32768 KB, while a 16 MB heap (16384 KB) gives 2048, which is raised to 4096.
     */
    private val cacheSize: Int = (maxMemoryKb / 8).coerceAtLeast(4096)
    /**
     * LRU cache of rounded cover bitmaps, keyed by the string built in getRoundedCoverBitmap; when
     * the total size goes past cacheSize, the least recently used entries are evicted.
     */
    private val bitmapCache = object : LruCache<String, Bitmap>(cacheSize) {
        // Sizes each entry in KB so it matches the unit of cacheSize; a 200x200 ARGB_8888 bitmap
        // is 160000 bytes, which counts as 156.
        override fun sizeOf(key: String?, bitmap: Bitmap): Int = bitmap.byteCount / 1024
    }

    // 创建圆角封面 Bitmap
    private fun createRoundedCoverBitmap(
        dstWidth: Int,
        dstHeight: Int,
        cornerRadius: Int,
        conerColor: Int,
        fontBitmap: Bitmap?
    ): Bitmap? {
        // Without a foreground image there is nothing to compose, so the result is null and no
        // bitmap is allocated.
        fontBitmap ?: return null
        //生成圆角背景色
        val roundBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
        // Fills a full-size bitmap with the corner colour; the shader below paints with it, so the
        // rounded rectangle comes out as a solid block of this colour.
        roundBitmap.eraseColor(conerColor)

        //生成BitmapShader
        val shader = BitmapShader(roundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The bitmap that is returned: pixels outside the rounded corners stay transparent because
        // only the rounded rectangle is drawn onto it.
        val roundWidth = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundWidth)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = shader
        val roundRect = RectF(
            0F,
            0F,
            dstWidth.toFloat(),
            dstHeight.toFloat()
        )
        // Both corner radii use cornerRadius, so the corners are circular; a radius of at least
        // half the side turns a square into a circle.
        canvas.drawRoundRect(
            roundRect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )

        // Insets the foreground by 15% on each side, so it fills the middle 70%: for dstWidth 100
        // it spans x 15 to 85, so it is 70 px wide.
        val dstRound = RectF()
        dstRound.left = dstWidth * 0.15f
        dstRound.top = dstHeight * 0.15f
        dstRound.right = dstWidth * 0.85f
        dstRound.bottom = dstHeight * 0.85f

        // A null source rect draws the whole foreground, scaled to fit dstRound with no aspect
        // correction, on top of the coloured rounded background.
        canvas.drawBitmap(fontBitmap, null, dstRound, null)
        return roundWidth
    }

    /**
     * Edit payload for an existing action: the whole SceneAction is serialised to JSON, and
     * editIndex tells the receiving page which list entry to replace.
     */
    private fun buildEditActionBundle(index: Int, action: SceneAction): Bundle = Bundle().apply {
        putString("actionType", "edit")
        putString("type", "action")
        putInt("editIndex", index)
        putString("action", JSON.toJSONString(action))
    }

    /**
     * Always uses the trigger style, so the bundle's "type" is "condition" whatever genre the
     * caller is editing.
     */
    private fun buildEditTriggerBundle(index: Int, condition: SceneCondition): Bundle =
        buildEditConditionBundle(index, condition, CONDITION_STYLE_TRIGGER)

    /**
     * Shared edit bundle for conditions; conditionGenre chooses between "condition" for the
     * trigger style and "statusCondition" for any other value.
     */
    private fun buildEditConditionBundle(
        index: Int,
        condition: SceneCondition,
        conditionGenre: Int,
    ): Bundle = Bundle().apply {
        putString("actionType", "edit")
        putString("type", if (conditionGenre == CONDITION_STYLE_TRIGGER) "condition" else "statusCondition")
        putInt("editIndex", index)
        putString("condition", JSON.toJSONString(condition))
    }

    /**
     * Like buildEditConditionBundle, but it takes JSON that is already serialised and always marks
     * the type as "condition"; openCondition uses it when it sends a reduced map instead of the
     * full SceneCondition.
     */
    private fun buildEditConditionJsonBundle(index: Int, conditionJsonStr: String): Bundle =
        Bundle().apply {
            putString("actionType", "edit")
            putString("type", "condition")
            putInt("editIndex", index)
            putString("condition", conditionJsonStr)
        }

    /**
     * Convenience entry point that edits a condition as a trigger.
     */
    fun openConditionAtIndex(
        condition: SceneCondition,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
    ) {
        openCondition(condition, context, index, isFromRn, CONDITION_STYLE_TRIGGER)
    }

    /**
     * Opens the editor for an existing condition at position index. It tests entityType against
     * fixed values in order, and each matched branch returns; types with no branch fall through to
     * extraInfo.uniqueCode and then to the external condition plugin.
     */
    fun openCondition(
        condition: SceneCondition,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    ) {
        val type = condition.entityType

        // Type 99 opens no editor.
        if (type == 99) {
            return
        }

        // Device-bound types share this branch: a condition whose device is marked deleted only
        // shows a toast, and a missing device bean also ends without navigation.
        if (type == 1 || type == 7 || type == 13 || type == 30 || type == 34 || type == 41) {
            if (condition.isDevDelMark) {
                UIUtil.showToast(context, context.getString(R.string.scene_device_remove_tip))
                return
            }
            // A null entityId is looked up as an empty id.
            val bean = DeviceUtil.getDeviceBean(condition.entityId ?: "")
            if (bean == null) {
                UIUtil.showToast(context, context.getString(R.string.device_not_exist))
            }

            bean?.let {

                // For type 30, a non-empty jumpUrl takes priority and opens that route directly
                // with a trigger-style edit bundle, skipping the mini-app paths below.
                if (type == 30 && !condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                    val bundle = buildEditTriggerBundle(index, condition)
                    RouterManager.openRouterPage(
                        context, condition.extraInfo?.jumpUrl!!, bundle
                    )
                    return
                }

                // Type 34 always goes to the ability page with capabilityModel 1 whether or not
                // ConfigUtil is enabled; the jumpUrl, when set, replaces only the default page
                // path.
                if (type == 34) {
                    val miniPagePath = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                        "/pages/ability/detail/index"
                    } else {
                        condition.extraInfo?.jumpUrl!!
                    }
                    val appUrl = getDefaultMiniAppUrl()
                    val bundle = buildEditConditionBundle(index, condition, conditionGenre)

                    bundle.putString("miniPagePath", miniPagePath)
                    bundle.putInt("capabilityModel", 1)
                    bundle.putString("miniAppTransition", "right")
                    UrlRouter.open(context, appUrl, bundle)
                } else if (ConfigUtil.isEnabled() && type != 30) {
                    val miniPagePath = if (condition.extraInfo?.path.isNullOrEmpty()) {
                        "/pages/device/detail/index"
                    } else {
                        condition.extraInfo?.path!!
                    }
                    val appUrl = getDefaultMiniAppUrl()
                    val bundle = buildEditConditionBundle(index, condition, conditionGenre)

                    bundle.putString("miniPagePath", miniPagePath)
                    bundle.putInt("capabilityModel", 2)
                    bundle.putString("miniAppTransition", "right")
                    UrlRouter.open(context, appUrl, bundle)
                } else {
                    // Native fallback: the device service opens the condition screen by index and
                    // genre; isFromRn is passed through.
                    MicroServiceUtil.getSceneDeviceService()
                        ?.launchDeviceConditionActivity(
                            context,
                            null,
                            index,
                            null,
                            isFromRn,
                            conditionGenre,
                        )
                }
            }
            return
        }


        // Type 10 opens the native condition screen at index, regardless of config or genre.
        if (type == 10) {
            MicroServiceUtil.getSceneConditionService()?.launchConditionActivity(context, index)
            return
        }

        // Type 11 uses the mini-app only when ConfigUtil is enabled; otherwise it opens the native
        // selector at index.
        if (type == 11) {
            if (ConfigUtil.isEnabled()) {
                val miniPagePath = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                    "/pages/member/select"
                } else {
                    condition.extraInfo?.jumpUrl!!
                }

                val appUrl = getDefaultMiniAppUrl()
                val bundle = buildEditConditionBundle(index, condition, conditionGenre)

                // The filterAllDevice and bizType keys are added only when RelationUtil asks for
                // filtering; the page otherwise gets neither key.
                val shouldFilterAllDevice = RelationUtil.shouldFilterAllDevice()
                if (shouldFilterAllDevice) {
                    bundle.putBoolean("filterAllDevice", true)
                    bundle.putInt("bizType", 1)
                }

                bundle.putString("miniPagePath", miniPagePath)
                bundle.putInt("capabilityModel", 2)
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, appUrl, bundle)
            } else {
                MicroServiceUtil.getSceneConditionService()?.launchConditionSelect(context, null, index)
            }
            return
        }
        // Type 12 sends only four fields to its mini-app and replaces entityId with the current
        // relation id, so the condition's own entityId is not passed on.
        if (type == 12) {
            val conditionMap = mapOf(
                "entityType" to condition.entityType,
                "entitySubIds" to condition.entitySubIds,
                "expr" to condition.expr,
                "entityId" to RelationUtil.getRelationId().toString(),
            )

            // Uses its own unique code instead of the default mini-app, with no miniPagePath or
            // transition keys.
            val appUrl = buildMiniAppUrl("entryqo6ikbv7shzoa")
            val conditionJsonStr = JSON.toJSONString(conditionMap)
            val bundle = buildEditConditionJsonBundle(index, conditionJsonStr)
            UrlRouter.open(context, appUrl, bundle)
            return
        }

        // Type 9 opens no editor.
        if (type == 9) {
            return
        }

        // Type 6 from a React Native caller opens the native timer screen at index; otherwise it
        // opens the duration page or the condition's jumpUrl.
        if (type == 6) {
            if (isFromRn) {
                MicroServiceUtil.getSceneConditionService()?.launchTimerActivity2(context, index, true)
            } else {
                val miniPagePath = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                    "/pages/duration/index"
                } else {
                    condition.extraInfo?.jumpUrl!!
                }

                val appUrl = getDefaultMiniAppUrl()
                val bundle = buildEditConditionBundle(index, condition, conditionGenre)
                bundle.putString("miniPagePath", miniPagePath)
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, appUrl, bundle)
            }
            return
        }

        // 天气环境条件
        if (type == 3) {
            // A jumpUrl overrides the choice; without one, the sun weather sub-type opens the
            // duration page and every other weather sub-type opens the environment detail page.
            val miniPagePath: String
            if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                miniPagePath = if (condition.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type){
                    "/pages/duration/index"
                } else {
                    "/pages/envs/detail/index"
                }
            } else {
                miniPagePath = condition.extraInfo?.jumpUrl!!
            }

            val appUrl = getDefaultMiniAppUrl()
            val bundle = buildEditConditionBundle(index, condition, conditionGenre)
            bundle.putString("miniPagePath", miniPagePath)
            bundle.putString("miniAppTransition", "right")
            UrlRouter.open(context, appUrl, bundle)
            return
        }

        // Type 16 is handled like the non-RN type 6 path: the duration page unless jumpUrl is set.
        if (type == 16) {
            val miniPagePath = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                "/pages/duration/index"
            } else {
                condition.extraInfo?.jumpUrl!!
            }

            val appUrl = getDefaultMiniAppUrl()
            val bundle = buildEditConditionBundle(index, condition, conditionGenre)
            bundle.putString("miniPagePath", miniPagePath)
            bundle.putString("miniAppTransition", "right")
            UrlRouter.open(context, appUrl, bundle)
            return
        }

        // Type 23 opens no editor.
        if (type == 23) {
            return
        }

        // Any other type that carries a uniqueCode opens that mini-app directly, using a
        // trigger-style edit bundle.
        if (condition.extraInfo?.uniqueCode.isNullOrEmpty().not()) {
            val bundle = buildEditTriggerBundle(index, condition)
            UrlRouter.open(context, buildMiniAppUrl(condition.extraInfo?.uniqueCode ?: ""), bundle)
            return
        }

        // Last resort: the external condition plugin container routes on the entity type as a
        // string plus the edit index; nothing happens if no container is registered.
        SceneConditionExtPlugUtil.getConditionContainer()?.route(
            context,
            null,
            ExternalSceneConditionRouter(condition.entityType.toString(), index),
        )
    }

    /**
     * Create payload for a new action; unlike the edit bundles it has no editIndex.
     */
    fun createActionBundle(sceneAction: SceneAction): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", "action")
        putString("action", JSON.toJSONString(sceneAction))
    }

    /**
     * Create payload that carries only the executor name, as the JSON {"actionExecutor":
     * actionExecutor}; openSceneAction uses it for every mini-app branch.
     */
    fun createActionExecutorBundle(actionExecutor: String): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", "action")
        putString("action", JSON.toJSONString(mapOf("actionExecutor" to actionExecutor)))
    }

    /**
     * Trigger-style shortcut, so "type" is always "condition".
     */
    fun createTriggerConditionBundle(conditionJsonStr: String): Bundle =
        createConditionBundle(conditionJsonStr, CONDITION_STYLE_TRIGGER)

    /**
     * Create payload for a condition whose JSON the caller has already built; the genre chooses
     * "condition" or "statusCondition" in the same way as the edit variant.
     */
    fun createConditionBundle(
        conditionJsonStr: String,
        conditionGenre: Int,
    ): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", if (conditionGenre == CONDITION_STYLE_TRIGGER) "condition" else "statusCondition")
        putString("condition", conditionJsonStr)
    }

    /**
     * Create payload for action JSON that is already serialised, passed through unchanged.
     */
    fun createActionJsonBundle(actionStr: String): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", "action")
        putString("action", actionStr)
    }

    /**
     * Edit payload for an action. When action is given, it is serialised whole and actionExecutor
     * and executorProperty are ignored; otherwise only those two fields are sent.
     */
    fun createEditActionBundle(
        index: Int,
        actionExecutor: String,
        executorProperty: Map<String, Any>,
        action: SceneAction? = null,
    ): Bundle =
        Bundle().apply {
            putString("actionType", "edit")
            putString("type", "action")
            putInt("editIndex", index)
            putString(
                "action",
                if (action == null) {
                    JSON.toJSONString(
                        mapOf(
                            "actionExecutor" to actionExecutor,
                            "executorProperty" to executorProperty,
                        ),
                    )
                } else {
                    JSON.toJSONString(action)
                },
            )
        }

    /**
     * 获取圆角封面 Bitmap，结果按颜色和原图缓存
     */
    @Suppress("ReturnCount")
    fun getRoundedCoverBitmap(
        dstSize: Int,
        cornerRadius: Int,
        coverColor: Int,
        fontBitmap: Bitmap?,
    ): Bitmap? {
        // A null foreground returns null before the cache is checked, so null results are never
        // cached.
        fontBitmap ?: return null

        // The key combines every input that changes the output; for example 120, 16 and 0xFF336699
        // with a bitmap whose hashCode is 42 give "120_16_-13408615_42", because the colour is
        // written as a signed Int.
        val cacheKey = "${dstSize}_${cornerRadius}_${coverColor}_${fontBitmap.hashCode()}"
        bitmapCache.get(cacheKey)?.let {
            return it
        }

        // Always square: dstSize is used for both width and height.
        val roundedCoverBitmap =
            createRoundedCoverBitmap(dstSize, dstSize, cornerRadius, coverColor, fontBitmap)
        roundedCoverBitmap
            ?.let {
                bitmapCache.put(cacheKey, it)
            }
        return roundedCoverBitmap
    }

    /**
     * Returns a new bitmap of the same size; the input is only read.
     */
    fun toWhiteMaskBitmap(bitmap: Bitmap): Bitmap {
        // 复制一个与原图同尺寸的空白位图
        val resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        // Drawing at 0,0 onto a bitmap of equal size copies each pixel position one to one.
        val canvas = Canvas(resultBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            // 核心：使用 SRC_ATOP 模式，它只会在原图已有内容（即非透明像素）的地方绘制当前颜色
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }

        // 将原图绘制到 Canvas 上
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return resultBitmap
    }

    /**
     * Builds the mini-app deep link on the scheme that UrlRouter.f() returns; "abc" gives
     * "<scheme>://miniApp?uniqueCode=abc", and the code is inserted without URL encoding.
     */
    fun buildMiniAppUrl(uniqueCode: String): String {
        return "${UrlRouter.f()}://miniApp?uniqueCode=${uniqueCode}"
    }

    /**
     * The shared mini-app that most branches open; the page inside it is chosen by the bundle's
     * miniPagePath.
     */
    fun getDefaultMiniAppUrl(): String =
        "${UrlRouter.f()}://miniApp?uniqueCode=entryhdnakyo7qphfe"

    /**
     * Convenience entry point that starts creating a trigger condition of the given type;
     * conditionSubIds is passed on but not read further down.
     */
    fun openConditionByType(
        conditionType: Int,
        context: Context,
        isFromRn: Boolean = false,
        conditionSubIds: String? = null,
    ) {
        openConditionByTypeAndGenre(conditionType, context, isFromRn, conditionSubIds, CONDITION_STYLE_TRIGGER)
    }

    /**
     * Starts creating a new condition of conditionType. Mini-app branches send a create bundle
     * whose JSON holds only entityType (and entitySubIds for 32780 and 33036); the others open
     * native screens or the plugin container.
     */
    fun openConditionByTypeAndGenre(
        conditionType: Int,
        context: Context,
        isFromRn: Boolean = false,
        conditionSubIds: String? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    ) {
        // Each type maps to one branch; unlisted types go to the external condition plugin.
        when (conditionType) {
            // Device conditions: with config enabled the mini-app device list opens with
            // capabilityModel 2; otherwise the native device chooser opens for the same type and
            // genre.
            1 -> {
                if (ConfigUtil.isEnabled()) {
                    val conditionMap = mapOf(
                        "entityType" to 1,
                    )

                    val appUrl = getDefaultMiniAppUrl()
                    val conditionJsonStr = JSON.toJSONString(conditionMap)
                    val bundle = createConditionBundle(conditionJsonStr, conditionGenre)

                    val shouldFilterAllDevice = RelationUtil.shouldFilterAllDevice()
                    if (shouldFilterAllDevice) {
                        bundle.putBoolean("filterAllDevice", true)
                        bundle.putInt("bizType", 1)
                    }
                    bundle.putString("miniPagePath", "/pages/device/index")
                    bundle.putInt("capabilityModel", 2)
                    bundle.putString("miniAppTransition", "right")
                    UrlRouter.open(context, appUrl, bundle)
                } else {
                    MicroServiceUtil.getSceneDeviceService()?.launchDeviceChooseByType(
                        context,
                        conditionType,
                        null,
                        null,
                        null,
                        false,
                        conditionGenre,
                    )
                }
            }

            // Weather and environment conditions always open the environment list page in the
            // mini-app, with no config check.
            3 -> {
                val conditionMap = mapOf(
                    "entityType" to 3,
                )

                val appUrl = getDefaultMiniAppUrl()
                val conditionJsonStr = JSON.toJSONString(conditionMap)
                val bundle = createConditionBundle(conditionJsonStr, conditionGenre)
                bundle.putString("miniPagePath", "/pages/envs/index")
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, appUrl, bundle)
            }

            // Timer conditions: from React Native the native timer screen opens with no index,
            // because this creates rather than edits; otherwise the duration page opens with a
            // trigger bundle whatever conditionGenre is.
            6 -> {
                if (isFromRn) {
                    MicroServiceUtil.getSceneConditionService()?.launchTimerActivity2(context, null, true)
                } else {
                    val conditionMap = mapOf(
                        "entityType" to 6,
                    )

                    val appUrl = getDefaultMiniAppUrl()
                    val conditionJsonStr = JSON.toJSONString(conditionMap)
                    val bundle = createTriggerConditionBundle(conditionJsonStr)
                    bundle.putString("miniPagePath", "/pages/duration/index")
                    bundle.putString("miniAppTransition", "right")
                    UrlRouter.open(context, appUrl, bundle)
                }
            }

            // 34 and 16386 share the ability page. 16386 is sent as entityType 1 with
            // capabilityModel 2, while 34 keeps its own value with capabilityModel 1.
            34, 16386 -> {
                val conditionMap = mapOf(
                    "entityType" to if (conditionType == 16386) 1 else conditionType,
                )
                val capabilityModel = if (conditionType == 16386) 2 else 1

                val appUrl = getDefaultMiniAppUrl()
                val conditionJsonStr = JSON.toJSONString(conditionMap)
                val bundle = createConditionBundle(conditionJsonStr, conditionGenre)

                val shouldFilterAllDevice = RelationUtil.shouldFilterAllDevice()
                if (shouldFilterAllDevice) {
                    bundle.putBoolean("filterAllDevice", true)
                    bundle.putInt("bizType", 1)
                }
                bundle.putString("miniPagePath", "/pages/ability/index")
                bundle.putInt("capabilityModel", capabilityModel)
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, appUrl, bundle)
            }

            // Both map to entityType 12 and differ only in entitySubIds: 32780 gives "condition"
            // and 33036 gives "alarm"; both use the trigger bundle.
            32780, 33036 -> {
                val conditionMap = mapOf(
                    "entityType" to 12,
                    "entitySubIds" to if (conditionType == 32780) "condition" else "alarm",
                )

                val appUrl = buildMiniAppUrl("entryqo6ikbv7shzoa")
                val conditionJsonStr = JSON.toJSONString(conditionMap)
                val bundle = createTriggerConditionBundle(conditionJsonStr)
                UrlRouter.open(context, appUrl, bundle)
            }

            // Opens the native condition screen with no index, so nothing is being edited.
            10 -> {
                MicroServiceUtil.getSceneConditionService()?.launchConditionActivity(context)
            }

            // With config enabled the device home page opens in the mini-app; otherwise the native
            // device chooser opens with only the type, so genre is not passed on.
            11 -> {
                if (ConfigUtil.isEnabled()) {
                    val conditionMap = mapOf(
                        "entityType" to 11,
                    )

                    val appUrl = getDefaultMiniAppUrl()
                    val conditionJsonStr = JSON.toJSONString(conditionMap)
                    val bundle = createConditionBundle(conditionJsonStr, conditionGenre)

                    val shouldFilterAllDevice = RelationUtil.shouldFilterAllDevice()
                    if (shouldFilterAllDevice) {
                        bundle.putBoolean("filterAllDevice", true)
                        bundle.putInt("bizType", 1)
                    }
                    bundle.putString("miniPagePath", "/pages/device/home")
                    bundle.putInt("capabilityModel", 2)
                    bundle.putString("miniAppTransition", "right")
                    UrlRouter.open(context, appUrl, bundle)
                } else {
                    MicroServiceUtil.getSceneDeviceService()?.launchDeviceChoose(
                        context,
                        conditionType,
                    )
                }
            }

            else -> {
                // The plugin router is built with the type string alone and no index, because this
                // creates a new condition.
                SceneConditionExtPlugUtil.getConditionContainer()?.route(
                    context,
                    null,
                    ExternalSceneConditionRouter(conditionType.toString()),
                )
            }
        }
    }

    /**
     * Overload chain: openActionAtIndex, openActionForDevice and openActionInScene each add one
     * more argument and pass null for the rest, ending in openAction.
     */
    fun openActionAtIndex(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
    ) {
        openActionForDevice(action, context, index, isFromRn, null)
    }

    /**
     * Adds zigbeeDevId, which only the device-control branch of openAction uses.
     */
    fun openActionForDevice(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean,
        zigbeeDevId: String?,
    ) {
        openActionInScene(action, context, index, isFromRn, zigbeeDevId, null)
    }

    /**
     * Adds editScene, whose rule actions and id are sent by the rule branches of openAction.
     */
    fun openActionInScene(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean,
        zigbeeDevId: String?,
        editScene: NormalScene?,
    ) {
        openAction(action, context, index, isFromRn, zigbeeDevId, editScene, null)
    }

    /**
     * Opens the editor for an existing action at index. It tests actionExecutor in a fixed order
     * of if-else branches, so the first match wins; unmatched executors try
     * extraProperty["uniqueCode"] and then the external action plugin.
     */
    fun openAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        zigbeeDevId: String? = null,
        editScene: NormalScene? = null,
        isNested: Boolean? = false,
    ) {
        // The three rule executors share one scene-list editor; they differ only in which scene
        // type the list shows.
        if (
            action.actionExecutor == "ruleTrigger" ||
            action.actionExecutor == "ruleEnable" ||
            action.actionExecutor == "ruleDisable"
        ) {
            // ruleTrigger lists manual scenes, while enable and disable list automations.
            val sceneType = if (action.actionExecutor == "ruleTrigger") {
                SceneType.SCENE_TYPE_MANUAL
            } else {
                SceneType.SCENE_TYPE_AUTOMATION
            }
            if (isFromRn) {
                MicroServiceUtil.getSceneActionService()
                    ?.launchRuleActivity(context, sceneType, null,
                    null, false, true)
            } else {
                // Collects the scene's other rule-type actions so the page can see which rules are
                // already linked; actions is null when editScene or its actions is null.
                val notSupportIds =
                    listOf("ruleTrigger", "ruleEnable", "ruleDisable", "ruleLightTrigger")
                val actions = editScene?.actions?.filter { notSupportIds.contains(it.actionExecutor) }
                val isSingleCapabilityModel = RelationUtil.isSingleCapabilityModel()
                val miniPagePath: String
                val capabilityModel: Int = if (isSingleCapabilityModel) 1 else 2
                // A jumpUrl that is empty, missing or not a String falls back to the default
                // scene-list path; any other string is used as the page path.
                if (action.extraProperty?.get("jumpUrl") as? String? == "" || action.extraProperty?.get("jumpUrl") as? String? == null) {
                    miniPagePath = "pages/scene/list/index"
                } else {
                    miniPagePath = action.extraProperty?.get("jumpUrl") as? String? ?: ""
                }

                val appUrl = getDefaultMiniAppUrl()
                val bundle = createEditActionBundle(
                    index,
                    action.actionExecutor!!,
                    action.executorProperty ?: mutableMapOf(),
                    action,
                )
                bundle.putString("miniPagePath", miniPagePath)
                bundle.putInt("capabilityModel", capabilityModel)
                bundle.putString("sceneType", sceneType.type.toString())
                // Serialises the filtered list, so the page receives only rule-type actions, not
                // the whole scene.
                bundle.putString("actions", JSON.toJSONString(actions))
                bundle.putString("miniAppTransition", "right")
                // A null isNested is sent as false, so the key is always present.
                bundle.putBoolean("isNested", isNested ?: false)
                bundle.putString("sceneId", editScene?.id ?: "")

                UrlRouter.open(context, appUrl, bundle)
            }
        } else if (action.actionExecutor == "delay") {
            if (isFromRn) {
                MicroServiceUtil.getSceneActionService()
                    ?.launchDelayEditActivity(context, index, null, null, true)
            } else {
                val miniPagePath: String
                val isSingleCapabilityModel = RelationUtil.isSingleCapabilityModel()
                val capabilityModel: Int = if (isSingleCapabilityModel) 1 else 2
                if (action.extraProperty?.get("jumpUrl") as? String? == "" || action.extraProperty?.get("jumpUrl") as? String? == null) {
                    miniPagePath = "/pages/delayed/index"
                } else {
                    miniPagePath = action.extraProperty?.get("jumpUrl") as? String? ?: ""
                }

                val appUrl = getDefaultMiniAppUrl()
                val bundle = createEditActionBundle(
                    index,
                    action.actionExecutor!!,
                    action.executorProperty,
                    action,
                )
                bundle.putString("miniPagePath", miniPagePath)
                bundle.putInt("capabilityModel", capabilityModel)
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, appUrl, bundle)
            }
        } else if (action.actionExecutor == "ruleLightTrigger") {
            // The native linkage plugin handles React Native callers and actions that
            // isRuleLightTriggerAction rejects; only the remaining ones open the mini-app scene
            // list, which gets no sceneType key here.
            if (isFromRn || !action.isRuleLightTriggerAction()) {
                SceneActionExtPlugUtil.getLightLinkageContainer()?.route(
                    context,
                    null,
                    ExternalLinkageRouter("ruleLightTrigger", null, true),
                )
            } else {
                val notSupportIds =
                    listOf("ruleTrigger", "ruleEnable", "ruleDisable", "ruleLightTrigger")
                val actions = editScene?.actions?.filter { notSupportIds.contains(it.actionExecutor) }
                val capabilityModel = if (RelationUtil.isSingleCapabilityModel()) {
                    1
                } else {
                    2
                }

                val appUrl = getDefaultMiniAppUrl()
                val bundle = createEditActionBundle(
                    index,
                    action.actionExecutor!!,
                    action.executorProperty ?: mutableMapOf(),
                    action,
                )

                bundle.putString("miniPagePath", "pages/scene/list/index")
                bundle.putInt("capabilityModel", capabilityModel)
                bundle.putString("actions", JSON.toJSONString(actions))
                bundle.putString("miniAppTransition", "right")
                bundle.putBoolean("isNested", isNested ?: false)
                bundle.putString("sceneId", editScene?.id ?: "")
                UrlRouter.open(context, appUrl, bundle)
            }
        } else if (pushTypeArray.contains(action.actionExecutor)) {
            // Push executors open the native push screen without index or launcher, so this path
            // passes no edit position.
            MicroServiceUtil.getSceneActionService()?.launchAppPushActivity(context, null, null, isFromRn)
        } else if (action.actionExecutor == "armedState") {
            // armedState sends only the executor and its property map, not the whole action, and
            // requires executorProperty to be non-null.
            val bundle = createEditActionBundle(
                index,
                action.actionExecutor!!,
                action.executorProperty!!,
            )
            UrlRouter.open(context, buildMiniAppUrl("entryqo6ikbv7shzoa"), bundle)
        } else if (action.actionExecutor == "batchControl") {
            val bundle = buildEditActionBundle(index, action)
            UrlRouter.open(context, buildMiniAppUrl("entryvwdd66p2sphbi"), bundle)
        } else if (action.actionExecutor == "aiAction") {
            val bundle = createEditActionBundle(
                index,
                action.actionExecutor!!,
                action.executorProperty!!,
                action,
            )
            // The channel parameter is appended after the uniqueCode query, giving
            // "...uniqueCode=<code>&channel=rule_action".
            UrlRouter.open(context, buildMiniAppUrl("entryqg0cgosckgas2") + "&channel=rule_action", bundle)
        } else if (
            action.actionExecutor == "dpStep" ||
            action.actionExecutor == "toggle" ||
            action.actionExecutor == "deviceGroupDpIssue" ||
            action.actionExecutor == "spaceControl" ||
            action.actionExecutor == "dpIssue" ||
            action.actionExecutor == "irIssue" ||
            action.actionExecutor == "irIssueVii" ||
            scenarioV2BatchControlTypeArray.contains(action.actionExecutor)
        ) {
            // Device-control executors, including every value in scenarioV2BatchControlTypeArray,
            // go to the native device action editor together with the action itself and
            // zigbeeDevId.
            MicroServiceUtil.getSceneDeviceService()
                ?.launchDeviceAction(context, null, null, index, action, null, isFromRn, null, zigbeeDevId)
        } else if (action.actionExecutor == "spaceSnapshot") {
            // Same jumpUrl fallback rule as the rule branch, with the snapshot category page as
            // the default.
            val miniPagePath: String
            if (action.extraProperty?.get("jumpUrl") as? String? == "" || action.extraProperty?.get("jumpUrl") as? String? == null) {
                miniPagePath = "/pages/snapshot/category"
            } else {
                miniPagePath = action.extraProperty?.get("jumpUrl") as? String? ?: ""
            }

            // Fixed at 2 here; RelationUtil is not consulted.
            val capabilityModel = 2

            val appUrl = getDefaultMiniAppUrl()
            val bundle = createEditActionBundle(
                index,
                action.actionExecutor!!,
                action.executorProperty,
                action,
            )

            bundle.putString("miniPagePath", miniPagePath)
            bundle.putInt("capabilityModel", capabilityModel)
            bundle.putString("miniAppTransition", "right")
            UrlRouter.open(context, appUrl, bundle)
        } else {
            // A uniqueCode that is neither empty nor missing opens that mini-app with the full
            // action and returns before the plugin fallback.
            if (
                action.extraProperty?.get("uniqueCode") as? String? != "" &&
                action.extraProperty?.get("uniqueCode") as? String? != null
            ) {
                val bundle = createEditActionBundle(
                    index,
                    action.actionExecutor!!,
                    action.executorProperty ?: mutableMapOf(),
                    action,
                )
                UrlRouter.open(
                    context,
                    buildMiniAppUrl(action.extraProperty?.get("uniqueCode") as? String? ?: ""),
                    bundle,
                )
                return
            }

            // Plugin fallback with the executor name, index and isFromRn; it needs a non-null
            // actionExecutor.
            SceneActionExtPlugUtil.getActionContainer()?.route(
                context,
                null,
                ExternalSceneActionRouter(action.actionExecutor!!, index, null, isFromRn),
            )
        }
    }

    @JvmOverloads
    fun openSceneAction(
        actionType: String,
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        editScene: NormalScene? = null,
        roomId: String? = null,
        isNested: Boolean? = false,
    ) {
        // Starts creating a new action of actionType. Every mini-app branch uses the executor-only
        // create bundle; push and non-config dpIssue open native screens with the result launcher,
        // and unknown types go to the external action plugin.
        if (actionType == "appPushTrigger") {
            MicroServiceUtil.getSceneActionService()
                ?.launchAppPushActivity(context, activityResultLauncher)
        } else if (actionType == "ruleTrigger") {
            // A new rule action takes its scene type from the scene being edited and defaults to
            // manual when there is none, unlike openAction, which decides from the executor name.
            val sceneType = editScene?.sceneType() ?: SceneType.SCENE_TYPE_MANUAL
            val notSupportIds =
                listOf("ruleTrigger", "ruleEnable", "ruleDisable", "ruleLightTrigger")
            val actions = editScene?.actions?.filter { notSupportIds.contains(it.actionExecutor) }
            val capabilityModel = if (RelationUtil.isSingleCapabilityModel()) {
                1
            } else {
                2
            }
            val appUrl = getDefaultMiniAppUrl()
            val bundle = createActionExecutorBundle(actionType)

            bundle.putString("miniPagePath", "pages/scene/list/index")
            bundle.putInt("capabilityModel", capabilityModel)
            bundle.putString("sceneType", sceneType.type.toString())
            // Lets the scene-list page know which rule actions the scene already holds; null when
            // no editScene is given.
            bundle.putString("actions", JSON.toJSONString(actions))
            bundle.putString("miniAppTransition", "right")
            bundle.putBoolean("isNested", isNested ?: false)
            bundle.putString("sceneId", editScene?.id ?: "")

            UrlRouter.open(context, appUrl, bundle)
        } else if (actionType == "delay") {
            val capabilityModel = if (RelationUtil.isSingleCapabilityModel()) {
                1
            } else {
                2
            }

            val appUrl = getDefaultMiniAppUrl()
            val bundle = createActionExecutorBundle(actionType)

            bundle.putString("miniPagePath", "/pages/delayed/index")
            bundle.putInt("capabilityModel", capabilityModel)
            bundle.putString("miniAppTransition", "right")
            UrlRouter.open(context, appUrl, bundle)
        } else if (actionType == "armedState") {
            UrlRouter.open(context, buildMiniAppUrl("entryqo6ikbv7shzoa"), createActionExecutorBundle(actionType))
        } else if (actionType == "batchControl") {
            UrlRouter.open(context, buildMiniAppUrl("entryvwdd66p2sphbi"), createActionExecutorBundle(actionType))
        } else if (actionType == "ruleLightTrigger") {
            UrlRouter.open(context, buildMiniAppUrl("entryawjcx9sbuwynp"), createActionExecutorBundle(actionType))
        } else if (actionType == "aiAction") {
            UrlRouter.open(context, buildMiniAppUrl("entryqg0cgosckgas2") + "&channel=rule_action", createActionExecutorBundle(actionType))
        } else if (actionType == "spaceControl") {
            val capabilityModel = 1

            val appUrl = getDefaultMiniAppUrl()
            val bundle = createActionExecutorBundle(actionType)

            bundle.putString("miniPagePath", "/pages/device/index")
            bundle.putInt("capabilityModel", capabilityModel)
            bundle.putString("miniAppTransition", "right")
            UrlRouter.open(context, appUrl, bundle)
        } else if (actionType == "dpIssue") {
            if (ConfigUtil.isEnabled()) {
                var parentId: String? = null
                // When a zigbee device is given, its meshId is sent as parentId; the key is left
                // out if the device or its meshId is missing.
                if (zigbeeDevId != null) {
                    val deviceBean = DeviceUtil.getDeviceBean(zigbeeDevId)
                    parentId = deviceBean?.meshId
                }
                val appUrl = getDefaultMiniAppUrl()
                val bundle = createActionExecutorBundle(actionType)
                val shouldFilterAllDevice = RelationUtil.shouldFilterAllDevice()
                // roomId is sent only together with the filter flags, so it is dropped when
                // filtering is off.
                if (shouldFilterAllDevice) {
                    bundle.putBoolean("filterAllDevice", true)
                    bundle.putInt("bizType", 1)
                    if (roomId != null) {
                        bundle.putString("roomId", roomId)
                    }
                }
                bundle.putString("miniPagePath", "/pages/device/index")
                bundle.putInt("capabilityModel", 2)
                parentId?.let {
                    bundle.putString("parentId", it)
                }
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, appUrl, bundle)
            } else {
                MicroServiceUtil.getSceneDeviceService()?.launchDeviceChoose(
                    context,
                    0,
                    activityResultLauncher,
                    zigbeeDevId,
                    operateSchema,
                )
            }
        } else if (scenarioV2BatchControlTypeArray.contains(actionType)) {
            // spaceBatchControl uses capabilityModel 1; every other batch type in the array uses
            // 2.
            val capabilityModel =
                if (actionType == "spaceBatchControl") {
                    1
                } else {
                    2
                }

            val appUrl = getDefaultMiniAppUrl()
            val bundle = createActionExecutorBundle(actionType)
            val shouldFilterAllDevice = RelationUtil.shouldFilterAllDevice()
            if (shouldFilterAllDevice) {
                bundle.putBoolean("filterAllDevice", true)
                bundle.putInt("bizType", 1)
            }
            bundle.putString("miniPagePath", "/pages/ability/index")
            bundle.putInt("capabilityModel", capabilityModel)
            bundle.putString("miniAppTransition", "right")
            UrlRouter.open(context, appUrl, bundle)
        } else {
            // Types matched by no branch are passed by name to the external action plugin; nothing
            // opens if no container is registered.
            SceneActionExtPlugUtil.getActionContainer()?.route(
                context,
                null,
                ExternalSceneActionRouter(actionType),
            )
        }
    }

}
