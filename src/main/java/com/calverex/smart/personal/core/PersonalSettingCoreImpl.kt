/*
 * Holds a DebugLangBusiness built lazily on first access. onDestroy reads it, so destroying an
 * unused instance builds one just to destroy it.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalSettingCore

class PersonalSettingCoreImpl : IPersonalSettingCore {

    private val debugLangBusinessLazy = lazy { DebugLangBusiness() }
    private val debugLangBusiness: DebugLangBusiness
        get() = debugLangBusinessLazy.value

    override fun onDestroy() {
        debugLangBusiness.onDestroy()
    }

}
