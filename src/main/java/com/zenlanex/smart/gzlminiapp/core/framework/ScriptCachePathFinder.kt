/*
 * Gives a cache path for a script by appending ".code" to its absolute path, for example /a/app.js
 * becomes /a/app.js.code.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.webview.js.PathFinder
import java.io.File

internal class ScriptCachePathFinder(private val originalScript: File) : PathFinder {
    override fun getPath(): String? {
        return originalScript.absolutePath + ".code"
    }
}
