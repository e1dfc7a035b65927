/*
 * Plugs QuickJS into the shared engine base by supplying its helper, its bridge API object and its
 * object class, and by exposing Java objects to scripts. registerJavaObject builds a new JS object
 * whose properties each wrap a MyJSCallFunction, then stores that object as a global under the
 * Java object's given name. The wrapper looks up the Java method by name only when the script
 * calls it. Registration needs a live context, so it has to run after the context is created.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine

class QuickJSEngine : BaseJSEngine<QuickJSContext, JSObject>() {
    override fun isAvailable(): Boolean = true

    override fun createJavaApi(
        miniApp: MiniApp,
        jsHelper: JSHelper<QuickJSContext, JSObject>
    ): GZLQJSJSBridgeJavaApi {
        return GZLQJSJSBridgeJavaApi(miniApp, jsHelper)
    }

    override fun createHelper(): QuickJSHelper {
        return QuickJSHelper()
    }

    override fun getEngineType(): JSEngineType {
        return JSEngineType.QuickJS
    }

    override fun registerJavaObject(javaInfo: RegisterJavaInfo) {
        // With no context, registration returns quietly and nothing is exposed to scripts.
        if (getJsContext() == null || !getJsHelper().isValidContext(getJsContext())) {
            GZLLog.debug(getLogTag(), "registerJavaMethod== return ")
            return
        }
        val javaMethodInfoList = javaInfo.methods
        if (javaMethodInfoList == null || javaMethodInfoList.size <= 0) {
            GZLLog.debug(getLogTag(), "registerJavaMethod== return ")
            return
        }

        val globalObject = getJsContext()!!.globalObject

        val javaObject = getJsContext()!!.createNewJSObject()
        // A name with no matching declared method still becomes a property; calling it from JS
        // just returns null.
        javaMethodInfoList.forEach {
            javaObject.setProperty(
                it.javaMethodName,
                MyJSCallFunction(javaInfo.javaObject, it.javaMethodName)
            )
        }
        // Registering the same object name again sets the global to the newly built object.
        globalObject.setProperty(javaInfo.javaObjectName, javaObject)
    }

    override fun getJSObjectClass(): Class<JSObject> {
        return JSObject::class.java
    }
}
