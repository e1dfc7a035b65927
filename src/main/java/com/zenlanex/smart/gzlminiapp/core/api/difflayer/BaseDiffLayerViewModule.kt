/*
 * Turns diff layer invoke calls into reflective calls on subclass methods marked with DLCMethod,
 * matched by name.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import java.io.IOException
import kotlin.reflect.full.declaredFunctions

/**
 * Dispatches invoke calls to the declared functions annotated with [DLCMethod]
 * whose name equals the requested api name.
 */
abstract class BaseDiffLayerViewModule(ctx: TUNIContext) : BaseDiffLayerView(ctx) {

    @Throws(IOException::class)
    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // The base view check runs first; if the view is missing, fail gets an error, yet the
        // dispatch below still proceeds.
        super.invoke(invokeParams, success, fail)
        // declaredFunctions lists only the runtime class's own members, so annotated methods
        // inherited from a superclass are never matched.
        val functions = this::class.declaredFunctions.filter { it.annotations.any { it is DLCMethod } };
        val annotationFunctions = functions.filter { invokeParams.apiName == it.name };
        for (function in annotationFunctions) {
            // Each match receives only invokeParams.params, so it must take exactly that one
            // argument; success and fail are not passed, and no match means nothing runs.
            function.call(this, invokeParams.params);
        }
    }

}
