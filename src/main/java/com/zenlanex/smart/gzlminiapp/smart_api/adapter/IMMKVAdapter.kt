/*
 * Gives the container one key-value store for each file name.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context

/**
 * 统一数据存储：按文件名取一个 MMKV 存储
 */
interface IMMKVAdapter {

    fun getMmkvManager(context: Context, fileName: String): IMMKVManagerWrapper
}
