/*
 * Pairs a tag with a script that is null when loading fails.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript

interface JsLoadable {
    val tag: String
    val script: JsScript?
}
