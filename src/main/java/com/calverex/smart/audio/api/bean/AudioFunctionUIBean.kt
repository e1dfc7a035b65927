/*
 * Holds the state of an audio device's function panel: ambient sound, device finding, custom keys,
 * RGB lighting, EQ and sound settings, each group with a visibility flag plus ids, codes, titles
 * or values. Equality serializes both beans with fastjson and compares the resulting maps, so
 * every serialized field counts, while hashCode stays on devId alone.
 */
package com.calverex.smart.audio.api.bean

import com.alibaba.fastjson.JSON

/**
 * The overrides below replace the data-class equals and hashCode; generated copy and toString
 * still cover only devId.
 */
data class AudioFunctionUIBean(val devId: String) {

    var bluetoothOnline = false
    var pid: String? = null
    var ambientUIId: String? = null
    var ambient_sound_visible = false
    var ambient_only_noise_mode = false
    var ambient_only_noise_set = false
    var ambient_noise_set_value: String? = null
    var ambient_sound_title: String? = null
    var ambient_sound_current: String? = null

    var ambient_sound_code: String? = null
    var ambient_sound_type: String? = null
    var ambient_sound_ranges: Array<String>? = null
    var ambient_sound_range_titles: ArrayList<String>? = null
    var ambient_sound_value: Any? = null


    var deviceFindUIId: String? = null
    var device_find_visible = false
    var device_find_switch_value: Boolean? = null

    var custom_key_visible = false
    var custom_key_code: String? = null
    var custom_key_UIId: String? = null

    var rgb_visible = false
    var rgb_value: String? = null
    var rgb_type: String? = null
    var rgbUIId: String? = null
    var rgb_title: String? = null
    var rgb_switch_value: Boolean? = null

    var eq_visible = false
    var eq_value: String? = null
    var eq_title: String? = null
    var eq_type: String? = null
    var eq_publishCode: String? = null
    var eq_publishValue: String? = null
    var eq_switch_value: Boolean? = null
    var eqUIId: String? = null;
    var sound_value = false
    var sound_visible = false

    /**
     * Equality compares the JSON forms field by field; both beans must have the same set of keys.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || AudioFunctionUIBean::class.java != other.javaClass) {
            return false
        } else {
            val oldBean: AudioFunctionUIBean = other as AudioFunctionUIBean
            try {
                var str = JSON.toJSONString(this)
                // Round-tripping through JSON turns the bean into a map of plain values, so arrays
                // and lists are compared by content rather than by reference.
                val tmpMap = JSON.parseObject(str, Map::class.java)
                str = JSON.toJSONString(oldBean)
                val oldMap = JSON.parseObject(str, Map::class.java)
                // fastjson omits null fields by default, so a field that is null in one bean and
                // set in the other changes the key count here.
                if (tmpMap.size != oldMap.size) {
                    return false
                }
                for (entry in tmpMap.entries) {
                    if (oldMap[entry.key] != entry.value) {
                        return false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A serialization failure counts as not equal.
                return false
            }
            return true
        }
    }

    /**
     * Hashes on devId, which is part of the compared JSON, so equal beans hash the same.
     */
    override fun hashCode(): Int {
        return devId.hashCode()
    }
}
