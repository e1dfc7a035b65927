package com.calverex.smart.archer.api.loader

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

/**
 * Reads an archer list's config: a JSON array of groups, each `{"name", "header": {"cellType"},
 * "items": [{"cellType"}]}`, given as text or as an asset file (under a folder, "" for the
 * assets' root). A file that can't be read or parsed gives no groups.
 */
class ArcherConfigJsonLoader private constructor(private val json: String?, private val file: String?, private val dir: String?) {

    constructor(json: String) : this(json, null, null)

    constructor(file: String, dir: String) : this(null, file, dir)

    fun load(): MutableList<ArcherConfigGroupData> {
        val text = json ?: readAsset() ?: return mutableListOf()
        return try {
            JSON.parseArray(text, ArcherConfigGroupData::class.java)?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    private fun readAsset(): String? {
        val path = if (dir.isNullOrEmpty()) file!! else "$dir/$file"
        return try {
            MicroContext.getApplication().assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }
}
