package com.calverex.android.universal.apimanager

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager2.ModuleInfoRepo
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import java.util.concurrent.ConcurrentHashMap

/**
 * The first API manager's static entry, as the older channels ([TUNIApiManagerV1], the widget
 * channel) call it: parameters and results are JSON strings. Each container context gets its own
 * plug-in manager (the second manager, which holds the plug-ins of that context) from its first
 * call until [onDestroy].
 */
object TUNIApiManager {

    private val managers = ConcurrentHashMap<TUNIContext, TUNIApiManagerV2>()

    private fun manager(context: TUNIContext): TUNIApiManagerV2 =
        managers.getOrPut(context) { TUNIApiManagerV2().also { it.onCreate(context) } }

    /**
     * [params] as the plug-in method takes them: the JSON read into the type of the method's first
     * parameter (its bean, before its callbacks), or as plain JSON when it takes a map or JSON.
     */
    private fun parse(context: TUNIContext, module: String, method: String, params: String?): Any? {
        if (params.isNullOrEmpty()) return null
        context.context?.let { ModuleInfoRepo.setAppContext(it) }
        val type = ModuleInfoRepo.instance.getModuleMethod(module, method)?.parameterTypes?.firstOrNull()
            ?.takeIf { !ITUNIChannelCallback::class.java.isAssignableFrom(it) }
        return if (type == null || type.isAssignableFrom(JSONObject::class.java) || type.isAssignableFrom(JSONArray::class.java)) {
            JSON.parse(params)
        } else {
            JSON.parseObject(params, type)
        }
    }

    @JvmStatic
    fun onCreate(context: TUNIContext) {
        manager(context)
    }

    @JvmStatic
    fun onRequestPermissionsResult(context: TUNIContext, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        managers[context]?.onRequestPermissionsResult2(context, requestCode, permissions, grantResults)
    }

    @JvmStatic
    fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?) {
        managers[context]?.onActivityResult(context, requestCode, resultCode, data)
    }

    @JvmStatic
    fun onResume(context: TUNIContext) {
        managers[context]?.onResume(context)
    }

    @JvmStatic
    fun onPause(context: TUNIContext) {
        managers[context]?.onPause(context)
    }

    @JvmStatic
    fun onContainerDestroy(context: TUNIContext) {
        managers[context]?.onContainerDestroy(context)
    }

    @JvmStatic
    fun onDestroy(context: TUNIContext) {
        managers.remove(context)?.onDestroy(context)
    }

    /** Calls [module].[method]; the result (as JSON) goes to [success] or [fail]. */
    @JvmStatic
    fun b(context: TUNIContext, module: String, method: String, params: String?, success: ApiCallback<String>, fail: ApiCallback<String>) {
        manager(context).callAsync(context, module, method, parse(context, module, method, params),
            { success.invoke(JSON.toJSONString(it)) }, { fail.invoke(JSON.toJSONString(it)) })
    }

    @JvmStatic
    fun callAsync(context: TUNIContext, module: String, method: String, params: String?, success: ITUNIChannelCallback<*>, fail: ITUNIChannelCallback<*>) {
        b(context, module, method, params, { success.onResult(it) }, { fail.onResult(it) })
    }

    /** Calls [module].[method] and returns its result as JSON. */
    @JvmStatic
    fun c(context: TUNIContext, module: String, method: String, params: String?): String =
        JSON.toJSONString(manager(context).callSync(context, module, method, parse(context, module, method, params)))

    @JvmStatic
    fun callSync(context: TUNIContext, module: String, method: String, params: String?): String = c(context, module, method, params)

    /** The plug-ins' constants, as JSON. */
    @JvmStatic
    fun getConstants(context: TUNIContext, success: ApiCallback<String>, fail: ApiCallback<String>) {
        manager(context).getConstants(context, { success.invoke(JSON.toJSONString(it)) }, { fail.invoke(JSON.toJSONString(it)) })
    }
}
