/*
 * Opens a destination either as a registered in-app page or as a web page. openRoute uses the
 * native route only when SchemeService knows a handler for the page, and then passes the JSON
 * parameters as a Bundle built by toBundle. Otherwise it adds the fallback parameters to the URL
 * as query parameters and opens that URL through the "thingweb" route with a title. routeSkill
 * feeds it a skill's router and its web URL.
 */
package com.calverex.security.vas.setting.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.calverex.security.vas.skill.VasSkillManager
import com.calverex.security.vas.skill.api.bean.SkillConfigBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.SchemeService

object RouterUtil {

    /**
     * Keeps only null, String, Boolean, Double, Int and Long values, and logs and drops anything
     * else. For example, {"a":1,"b":[1]} yields an Int "a" and no "b".
     */
    private fun toBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        jsonObject.forEach { (key, value) ->
            when (value) {
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                else -> L.w("RouterUtil", "key $key is skipped")
            }
        }
        return bundle
    }

    fun routeSkill(context: Context, item: SkillConfigBean) {
        // The fallback URL is looked up by the item's h5RouterKey, no parameters are passed, and
        // the config name becomes the web page title.
        val skillInfo = VasSkillManager.getSkillInfo()
        RouterUtil.openRoute(
            context,
            item.router,
            null,
            skillInfo.get(item.h5RouterKey) as String?,
            null,
            item.configName
        )
    }

    fun openRoute(
        context: Context,
        page: String?,
        pageParams: JSONObject?,
        fallbackUrl: String?,
        fallbackParams: JSONObject?,
        webTitle: String?
    ) {
        val schemaService =
            MicroContext.getServiceManager().findServiceByInterface<SchemeService>(SchemeService::class.java.name)
        // All three checks must pass, because a null handler class name means no native page
        // exists and control moves on to the URL branch.
        if (schemaService != null && !page.isNullOrEmpty() && schemaService.getHandlerClassName(page) != null) {
            val mcRouterPageResult = UrlRouter.makeBuilder(
                context,
                page,
                pageParams?.let { RouterUtil.toBundle(it) }
            )
            UrlRouter.execute(mcRouterPageResult)
        } else if (!fallbackUrl.isNullOrEmpty()) {
            val builder = Uri.parse(fallbackUrl).buildUpon()
            // Each value is added through toString, so {"id":5} appends id=5, placed after any
            // query the URL already has.
            fallbackParams?.forEach { (key, value) ->
                builder.appendQueryParameter(key, value.toString())
            }
            val mcRouterResult = UrlRouter.makeBuilder(
                context,
                "thingweb",
                bundleOf(
                    "Uri" to builder.toString(),
                    "Title" to webTitle
                )
            )
            UrlRouter.execute(mcRouterResult)
        } else {
            // Nothing is opened here, and callers get no signal beyond this warning.
            L.w("RouterUtil", "can't resolve [router: $page / url: $fallbackUrl]")
        }
    }
}
