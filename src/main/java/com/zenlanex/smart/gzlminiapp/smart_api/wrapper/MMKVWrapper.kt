/*
 * Gives any implementing class a logged store lookup: the default method writes the file name to
 * the wrapper log before it delegates, so each lookup made through it shows in the log.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/**
 * Forwards to the MMKV adapter of MiniAppConfig at call time.
 */
interface MMKVWrapper : IMMKVAdapter {

    override fun getMmkvManager(context: Context, fileName: String): IMMKVManagerWrapper {
        WrapperLog.log("getMmkvManager,fileName=$fileName")
        return MiniAppConfig.config.mmkvAdapter.getMmkvManager(context, fileName)
    }
}
