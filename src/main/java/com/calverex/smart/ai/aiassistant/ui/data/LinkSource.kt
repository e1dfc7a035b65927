package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcelable

import com.alibaba.fastjson.JSONObject

import kotlinx.parcelize.Parcelize

/**
 * [LinkSource] describes a linked web source and its metadata.
 */
@Parcelize
data class LinkSource(
    val website: String?,
    val logo: String?,
    val title: String?,
    val url: String?,
    val summary: String?,
    val published: String?,
    val extra: JSONObject?
) : Parcelable
