package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/**
 * Each storage file is an MMKV file of its own, opened through [MMKVManagerWrapper].
 */
class MMKVAdapter : IMMKVAdapter {

    override fun getMmkvManager(context: Context, fileName: String): IMMKVManagerWrapper {
        return MMKVManagerWrapper(context, fileName)
    }
}
