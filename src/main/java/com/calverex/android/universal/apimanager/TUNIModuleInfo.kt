package com.calverex.android.universal.apimanager

/**
 * A plug-in API module's entry in the registry (assets/thing_plugin_config.json, "thing_plugins"):
 * the name of the class that implements it.
 */
class TUNIModuleInfo {
    var name: String? = null
}
