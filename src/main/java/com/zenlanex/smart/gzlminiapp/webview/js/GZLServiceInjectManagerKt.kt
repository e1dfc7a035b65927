/*
 * Lets any list of inject contents run in order from index 0 through the shared manager, with an
 * optional callback.
 */
@file:JvmName("GZLServiceInjectManagerKt")

package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

fun List<IGZLJSInjectContent>.injectContents(
  miniApp: MiniApp?,
  jsEnv: IServiceJSEnvironment<*, *>,
  callback: IGZLResultCallback2<String>? = null
) = GZLServiceInjectManager.getOrCreate()
  .injectFrom(this, 0, miniApp, jsEnv, callback)
