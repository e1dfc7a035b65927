/*
 * Marker subtype of JsLoadable that declares no members of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

interface MiniAppDependentJsLoadable: JsLoadable {
}
