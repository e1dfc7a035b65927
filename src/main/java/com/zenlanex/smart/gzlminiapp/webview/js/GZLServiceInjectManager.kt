/*
 * Injects lists of JS contents into a service JS environment in list order. injectFrom picks the
 * script for one index, and injectSingle registers it with its placeholders filled in. The success
 * callback of that registration then calls injectFrom for the next index. Contents with neither an
 * asset nor an inline script are skipped at once, and an error stops the chain and is passed to
 * the caller's callback. onSuccess("") is sent after the last index succeeds, and one shared
 * instance is created on demand.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class GZLServiceInjectManager private constructor() {

  private val preInjectChain: List<IGZLJSInjectContent> by lazy {
    listOf(
      GZLJSBridgeServiceContent(),
      GZLJSStaticConstantContent(),
      GZLJSKitContent(),
    )
  }

  /**
   * injectAll walks this list, so this order is the order in which the scripts reach the
   * environment.
   */
  private val dynamicInjectChain: List<IGZLJSInjectContent> by lazy {
    listOf(
      GZLJSDynamicConstantContent(),
      GZLJSEventDentifierContent(),
      GZLJSServiceSetUpContent(),
    )
  }

  companion object {
    /**
     * Volatile lets the unlocked first check in getOrCreate see a fully published instance, and
     * the second check inside the lock stops two threads from building two managers.
     */
    @Volatile
    private var instance: GZLServiceInjectManager? = null

    fun getOrCreate(): GZLServiceInjectManager {
      return instance ?: synchronized(this) {
        instance ?: GZLServiceInjectManager().also { 
          instance = it 
        }
      }
    }

    private fun injectSingle(
      jsEnv: IServiceJSEnvironment<*, *>,
      jsContent: IGZLJSInjectContent,
      miniApp: MiniApp?,
      manager: GZLServiceInjectManager,
      injectChain: List<IGZLJSInjectContent>,
      index: Int,
      callback: IGZLResultCallback2<String>?,
      scriptContent: String
    ) {
      jsEnv.registerProvider(
        { buildScript(scriptContent, jsContent, miniApp) }, jsContent.javaClass.name,
        object : IGZLResultCallback2<String> {
          override fun onError(result: String?) {
            GZLLog.warn("GZLServiceInjectManager", result)
            // injectFrom is not called on this path, so no later content is injected after a
            // failure.
            callback?.onError(result)
          }

          override fun onSuccess(result: String?) {
            GZLLog.info("GZLServiceInjectManager", "inject jsContent ${jsContent.javaClass.name} success")
            // The next content is started before the final check. At the last index, injectFrom
            // gets index == size and returns at once, so with three contents a success at index 2
            // leads straight to onSuccess("").
            manager.injectFrom(injectChain, index + 1, miniApp, jsEnv, callback)
            if (index == injectChain.size - 1) {
              callback?.onSuccess("")
            }
          }
        })
    }

    // Replaces every placeholder of the content in the script with its value
    private fun buildScript(
      jsContent: String,
      chain: IGZLJSInjectContent,
      app: MiniApp?
    ): String {
      val placeholders = chain.getPlaceholders(app)
      var result = jsContent
      if (placeholders.isNotEmpty()) {
        // Pairs are applied in array order, and each replace swaps every occurrence of that token.
        placeholders.forEach { (placeholder, value) ->
          result = result.replace(placeholder, value)
        }
      }
      return result
    }
  }

  fun injectAll(miniApp: MiniApp, jsEnv: IServiceJSEnvironment<*, *>, callback: IGZLResultCallback2<String>?) {
    injectFrom(dynamicInjectChain, 0, miniApp, jsEnv, callback)
  }

  fun injectFrom(
    injectChain: List<IGZLJSInjectContent>,
    index: Int,
    miniApp: MiniApp?,
    jsEnv: IServiceJSEnvironment<*, *>,
    callback: IGZLResultCallback2<String>? = null
  ) {
    // Returning here does not call the callback; the final onSuccess comes from injectSingle.
    if (index >= injectChain.size) {
      return
    }
    val jsContent = injectChain[index]
    val scriptPath = jsContent.getAssetPath()
    GZLLog.info("GZLFrameworkPreloadManager", "inject jsContent ${jsContent.javaClass.name}...")
    // A non-empty asset path takes priority over getContent(), which is read only when the path is
    // null or empty.
    if (!scriptPath.isNullOrEmpty()) {
      val scriptContent = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getApplication(), scriptPath)
      if (scriptContent != null) {
        injectSingle(jsEnv, jsContent, miniApp, this, injectChain, index, callback, scriptContent)
      }
    } else {
      val inlineScript = jsContent.getContent()
      if (!inlineScript.isNullOrEmpty()) {
        injectSingle(jsEnv, jsContent, miniApp, this, injectChain, index, callback, inlineScript)
      } else {
        GZLLog.warn("GZLServiceInjectManager", "no need inject jsContent ${jsContent.javaClass.name}")
        injectFrom(injectChain, index + 1, miniApp, jsEnv, callback)
      }
    }
  }

  fun injectWebViewId(webViewId: String?, jsEnv: IServiceJSEnvironment<*, *>) {
    // A null webViewId is written into the script as '100'.
    jsEnv.invokeCallback("window.__webviewId__ = '${webViewId ?: 100}';",
      "preInjectWebViewId",
      object : IGZLResultCallback2<String> {

        override fun onError(result: String?) {
          GZLLog.info("GZLFrameworkPreloadManager", "inject webviewID $webViewId fail $result")
        }

        override fun onSuccess(result: String?) {
          GZLLog.info("GZLFrameworkPreloadManager", "inject webviewID $webViewId success")
        }
      })
  }
}
