/*
 * Routes calls by module and method name to plug-in objects, creating each plug-in by reflection
 * on first use and caching it in this manager. Module classes and their methods come from
 * ModuleInfoRepo, which gets the app context before any lookup. callAsync and callSync invoke the
 * looked-up method reflectively, turn each failure into a ThingPluginResult carrying a
 * TUNIPluginError code, and report calls through TUNIAsyncReporter. Container lifecycle events are
 * fanned out to every cached plug-in, and the resumed and destroyed flags link those handlers to
 * plug-in creation and call handling. Once onContainerDestroy has run, calls are refused and
 * results are dropped; onDestroy then destroys the plug-ins and empties the cache.
 */
package com.calverex.android.universal.apimanager2

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager.util.ApiManagerLogger
import com.calverex.android.universal.apimanager.util.TUNIAsyncReporter
import com.calverex.android.universal.base.ITUNIPermissionCallback
import com.calverex.android.universal.base.ITUNIWrapChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIReportUtils
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.base.utils.ThingFileUtils
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.io.File

/**
 * Once created, a plug-in stays in this instance's map until onDestroy, so each module name maps
 * to at most one plug-in object per manager.
 */
class TUNIApiManagerV2 : ApiManager<Any, ThingPluginResult<Any>, Any> {
    
    /**
     * True between onResume and onPause, so a plug-in created in that window can be given
     * onContainerResume at once instead of missing the event that already passed.
     */
    private var resumed = false
    /**
     * Set by onContainerDestroy and never cleared; from then on callAsync, callSync and
     * getConstants answer INTERNAL_ERROR, and activity and permission results are dropped.
     */
    private var destroyed = false
    
    /**
     * A failed creation is stored as a null value, and getPlugin then returns that null without
     * trying reflection again.
     */
    private val plugins = mutableMapOf<String, ThingBaseUniPlugin?>()
    
    /**
     * Builds a result that carries only the error's code and message.
     */
    private fun toResult(error: TUNIPluginError): ThingPluginResult<Any> {
        return ThingPluginResult<Any>().apply {
            errorCode = error.code
            errorMsg = error.msg
        }
    }
    
    /**
     * The caller is answered through the callback before the code and message go to the async
     * reporter, so the callback still runs even if reporting throws.
     */
    private fun reportError(
        context: TUNIContext,
        moduleName: String,
        methodName: String,
        params: Any?,
        callback: ApiCallback<in ThingPluginResult<Any>>,
        error: TUNIPluginError
    ) {
        callback.invoke(toResult(error))
        TUNIAsyncReporter.instance.reportError(
            context,
            moduleName,
            methodName,
            params,
            mapOf(
                "errorCode" to error.code,
                "errorMsg" to error.msg
            )
        )
    }
    
    /**
     * A missing class, a constructor failure or an instance that is not a ThingBaseUniPlugin all
     * yield null, and getPlugin caches that null.
     */
    private fun createPlugin(moduleName: String, context: TUNIContext): ThingBaseUniPlugin? {
        val clazz = ModuleInfoRepo.instance.getModuleClass(moduleName)
        if (clazz == null) {
            ApiManagerLogger.instance.logError("Module class for $moduleName not found")
            return null
        }
        return try {
            // Every plugin class must expose a public constructor taking exactly one TUNIContext
            // (or the older plug-ins' UniContext, which it implements); any other shape throws
            // here and the module is treated as absent.
            val constructor = clazz.constructors.firstOrNull {
                it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(TUNIContext::class.java)
            } ?: clazz.getConstructor(TUNIContext::class.java)
            val instance = constructor.newInstance(context)
            (instance as? ThingBaseUniPlugin)?.also { plugin ->
                if (resumed) {
                    plugin.onContainerResume()
                }
            }
        } catch (e: Exception) {
            ApiManagerLogger.instance.logError("Failed to create instance of $clazz for module $moduleName: ${e.message}")
            null
        }
    }
    
    /**
     * The registry reads its config file from the app's assets: the first container that asks
     * for a plug-in hands it the app context.
     */
    private fun bindRegistry(context: TUNIContext) {
        context.context?.let { ModuleInfoRepo.setAppContext(it) }
    }

    /**
     * Using containsKey rather than a null check on get makes a cached null count as a hit, so a
     * module that failed once keeps answering UNDEFINED_MODULE for this manager's lifetime.
     */
    private fun getPlugin(moduleName: String, context: TUNIContext): ThingBaseUniPlugin? {
        // Runs before every lookup, so the registry has a context even if onCreate has not run.
        bindRegistry(context)
        return if (plugins.containsKey(moduleName)) {
            plugins[moduleName]
        } else {
            createPlugin(moduleName, context).also { plugins[moduleName] = it }
        }
    }
    
    private fun dispatchActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?) {
        // Every cached plug-in receives every activity result, with no routing by requestCode; an
        // exception from one plug-in is logged and the remaining plug-ins still receive the
        // result.
        plugins.values.forEach { plugin ->
            if (plugin != null) {
                try {
                    plugin.onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    ApiManagerLogger.instance.logError("Failed to call onActivityResult on ${plugin::class.java}: ${e.message}")
                }
            }
        }
    }
    
    private fun dispatchContainerDestroy(context: TUNIContext) {
        // The lifecycle event is reported before the plug-ins are notified.
        TUNIReportUtils.reportLifecycle(context, "onContainerDestroy")
        plugins.values.forEach { plugin ->
            if (plugin != null) {
                try {
                    plugin.onContainerDestroy()
                } catch (e: Exception) {
                    ApiManagerLogger.instance.logError("Failed to call onContainerDestroy on ${plugin::class.java}: ${e.message}")
                }
            }
        }
        // 删除temp文件（超过 2GB 时）
        val tempPath = context.getExtraEnv()?.tempPath ?: return
        val file = File(tempPath)
        try {
            // 1024L makes the product a Long: 2 * 1024 * 1024 * 1024 is 2147483648, one more than
            // Int.MAX_VALUE, so in Int arithmetic the limit would overflow to a negative number
            // and every size would exceed it.
            if (ThingPathUtils.getFileSize(file) > 2 * 1024L * 1024 * 1024) {
                ThingFileUtils.deleteFile(file)
            }
        } catch (e: Exception) {
            ApiManagerLogger.instance.logError("onContainerDestroy remove temp failed!!!")
        }
    }
    
    private fun dispatchContainerPause(context: TUNIContext) {
        TUNIReportUtils.reportLifecycle(context, "onContainerPause")
        plugins.values.forEach { plugin ->
            if (plugin != null) {
                try {
                    plugin.onContainerPause()
                } catch (e: Exception) {
                    ApiManagerLogger.instance.logError("Failed to call onContainerPause on ${plugin::class.java}: ${e.message}")
                }
            }
        }
    }
    
    private fun dispatchContainerResume(context: TUNIContext) {
        TUNIReportUtils.reportLifecycle(context, "onContainerResume")
        plugins.values.forEach { plugin ->
            if (plugin != null) {
                try {
                    plugin.onContainerResume()
                } catch (e: Exception) {
                    ApiManagerLogger.instance.logError("Failed to call onContainerResume on ${plugin::class.java}: ${e.message}")
                }
            }
        }
    }
    
    private fun dispatchPermissionResult(context: TUNIContext, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the module named TUNIAuthorizeManager receives permission results. getPlugin may
        // create it here if no call has used it yet, and if the plug-in does not implement
        // ITUNIPermissionCallback the result is dropped.
        val plugin = getPlugin("TUNIAuthorizeManager", context)
        if (plugin is ITUNIPermissionCallback) {
            try {
                plugin.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (e: Exception) {
                ApiManagerLogger.instance.logError("Failed to call onRequestPermissionsResult on ${plugin::class.java}: ${e.message}")
            }
        }
    }
    
    // ApiManager<Any, ThingPluginResult<Any>, Any> 接口实现
    
    override fun onCreate(context: TUNIContext) {
        bindRegistry(context)
    }

    override fun onPause(context: TUNIContext) {
        dispatchContainerPause(context)
        // Cleared after the plug-ins are paused, so plug-ins created from now on are not given
        // onContainerResume.
        resumed = false
    }

    override fun onRequestPermissionsResult2(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (!destroyed) {
            dispatchPermissionResult(context, requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (!destroyed) {
            dispatchActivityResult(context, requestCode, resultCode, data)
        }
    }

    override fun onResume(context: TUNIContext) {
        dispatchContainerResume(context)
        // Set after the dispatch, so plug-ins created from now on get onContainerResume inside
        // createPlugin.
        resumed = true
    }

    override fun onContainerDestroy(context: TUNIContext) {
        dispatchContainerDestroy(context)
        // Set after the destroy dispatch, so plug-ins see onContainerDestroy before the manager
        // starts refusing calls.
        destroyed = true
    }

    override fun onDestroy(context: TUNIContext) {
        // Destroys each cached plug-in and empties the cache, but leaves the destroyed flag
        // unchanged; whether later calls are refused depends on whether onContainerDestroy has
        // run.
        plugins.values.forEach { plugin ->
            plugin?.destroy()
        }
        plugins.clear()
    }
    
    override fun callAsync(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?,
        success: ApiCallback<ThingPluginResult<Any>>,
        fail: ApiCallback<ThingPluginResult<Any>>
    ) {
        // The checks run in this order: destroyed, then module, then method. Each failure answers
        // fail once with its own code: INTERNAL_ERROR, UNDEFINED_MODULE or UNDEFINED_METHOD.
        if (destroyed) {
            reportError(context, module, method, params, fail, TUNIPluginError.INTERNAL_ERROR)
            return
        }
        
        val plugin = getPlugin(module, context)
        if (plugin == null) {
            ApiManagerLogger.instance.logError("module $module not found")
            reportError(context, module, method, params, fail, TUNIPluginError.UNDEFINED_MODULE)
            return
        }
        
        // The method is looked up in the registry, not on the plug-in instance, so a plug-in
        // object can exist while its method is still unknown.
        val targetMethod = ModuleInfoRepo.instance.getModuleMethod(module, method)
        if (targetMethod == null) {
            ApiManagerLogger.instance.logError("method $module.$method not found")
            reportError(context, module, method, params, fail, TUNIPluginError.UNDEFINED_METHOD)
            return
        }
        
        // A plug-in can answer with a result object, which is reported and then forwarded, or with
        // a JSON string, which is parsed and forwarded without reporting. The anonymous
        // TypeReference keeps the generic type ThingPluginResult<Any> for fastjson.
        val successWrapper = object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>() {
            override fun invoke(jsonObj: String?) {
                success.invoke(JSON.parseObject(jsonObj, object : TypeReference<ThingPluginResult<Any>>() {}))
            }

            override fun handleResult(result: ThingPluginResult<Any>) {
                TUNIAsyncReporter.instance.reportResult(context, module, method, params, result)
                success.invoke(result)
            }
        }
        
        val failWrapper = object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>() {
            // JSON 形式的结果交给 fail 回调
            override fun invoke(jsonObj: String?) {
                // Like handleResult, a JSON-string result from the fail channel is delivered to
                // fail.
                fail.invoke(JSON.parseObject(jsonObj, object : TypeReference<ThingPluginResult<Any>>() {}))
            }

            override fun handleResult(result: ThingPluginResult<Any>) {
                TUNIAsyncReporter.instance.reportResult(context, module, method, params, result)
                fail.invoke(result)
            }
        }
        
        try {
            if (params == null) {
                // The plug-in method's signature must match the argument list chosen here:
                // (success, fail) when params is null, otherwise (params, success, fail). A
                // mismatch throws and lands in the catch.
                targetMethod.invoke(plugin, successWrapper, failWrapper)
            } else {
                targetMethod.invoke(plugin, params, successWrapper, failWrapper)
            }
            // Params are reported only after invoke returns without throwing, so a plug-in that
            // answers synchronously has its result reported before its params.
            TUNIAsyncReporter.instance.reportParams(context, module, method, params)
        } catch (e: Exception) {
            // Unlike the earlier checks, this path passes params to the reporter as a JSON string
            // and uses the code METHOD_UNKNOWN.
            reportError(context, module, method, JSON.toJSONString(params), fail, TUNIPluginError.METHOD_UNKNOWN)
            ApiManagerLogger.instance.logThrottled(module, method, "Failed to call:", e)
        }
    }
    
    override fun callSync(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?
    ): ThingPluginResult<Any> {
        // Uses the same check order as callAsync, but returns the error; the two not-found paths
        // report only an error message and no code.
        if (destroyed) {
            return toResult(TUNIPluginError.INTERNAL_ERROR)
        }
        
        val plugin = getPlugin(module, context)
        if (plugin == null) {
            TUNIAsyncReporter.instance.reportError(
                context,
                module,
                method,
                params,
                mapOf("errorMsg" to "module $module not found")
            )
            return toResult(TUNIPluginError.UNDEFINED_MODULE)
        }
        
        val targetMethod = ModuleInfoRepo.instance.getModuleMethod(module, method)
        if (targetMethod == null) {
            TUNIAsyncReporter.instance.reportError(
                context,
                module,
                method,
                params,
                mapOf("errorMsg" to "method $module.$method not found")
            )
            return toResult(TUNIPluginError.UNDEFINED_METHOD)
        }
        
        return try {
            val result = if (params == null) {
                val invokeResult = targetMethod.invoke(plugin)
                // The unchecked as? cast turns any other return type, or the null from a void
                // method, into null, which becomes INTERNAL_ERROR below.
                invokeResult as? ThingPluginResult<Any>
            } else {
                val invokeResult = targetMethod.invoke(plugin, params)
                invokeResult as? ThingPluginResult<Any>
            }
            
            // 上报统计数据
            TUNIAsyncReporter.instance.reportParams(context, module, method, params)
            // The result is reported before the null check, so a null result is reported as null.
            TUNIAsyncReporter.instance.reportResult(context, module, method, params, result)
            
            if (result == null) {
                ApiManagerLogger.instance.logError("Call sync returns null: $module.$method")
                toResult(TUNIPluginError.INTERNAL_ERROR)
            } else {
                result
            }
        } catch (e: Exception) {
            ApiManagerLogger.instance.logThrottled(module, method, "Failed to call:", e)
            TUNIAsyncReporter.instance.reportError(
                context,
                module,
                method,
                params,
                mapOf("errorMsg" to e.message)
            )
            // A thrown exception maps to INTERNAL_ERROR here, whereas callAsync uses
            // METHOD_UNKNOWN.
            toResult(TUNIPluginError.INTERNAL_ERROR)
        }
    }
    
    override fun unknownMethodResult(): ThingPluginResult<Any> {
        return toResult(TUNIPluginError.METHOD_UNKNOWN)
    }
    
    override fun getConstants(context: TUNIContext, success: ApiCallback<Any>, fail: ApiCallback<Any>) {
        if (destroyed) {
            reportError(context, "PluginConstants", "getConstants", null, fail, TUNIPluginError.INTERNAL_ERROR)
            return
        }
        
        bindRegistry(context)
        // Every registered module that declares getConstants contributes, so this call creates any
        // of those plug-ins that are not yet cached.
        val methods = ModuleInfoRepo.instance.getMethodsByName("getConstants")
        val result = mutableMapOf<String, Any>()
        
        // The loop is all-or-nothing. For example, if the first of two modules returns a map and
        // the second's plug-in cannot be created, fail is called once with METHOD_UNKNOWN, the
        // first module's constants are discarded, and success is never called.
        for ((moduleName, method) in methods) {
            val plugin = getPlugin(moduleName, context)
            if (plugin == null) {
                ApiManagerLogger.instance.logError("Failed to get constant of module: $moduleName")
                reportError(context, "PluginConstants", "getConstants", null, fail, TUNIPluginError.METHOD_UNKNOWN)
                return
            }
            try {
                val value = method.invoke(plugin)
                if (value != null) {
                    // Keys are the plug-in class's simple name, not the module name, and null
                    // constants are left out; if two classes share a simple name, the later entry
                    // replaces the earlier one.
                    result[plugin::class.java.simpleName] = value
                }
            } catch (e: Exception) {
                ApiManagerLogger.instance.logError("Failed to get constant of module: $moduleName: ${e.message}")
                reportError(context, "PluginConstants", "getConstants", null, fail, TUNIPluginError.METHOD_UNKNOWN)
                return
            }
        }
        
        // Reached only after every module succeeded; if no module declares getConstants, success
        // receives an empty map.
        success.invoke(result)
    }
}
