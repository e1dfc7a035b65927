/*
 * Stores the podcast list as one fastjson string in user preferences under a fixed key, and parses
 * that string back into a PodcastListData on load.
 */
package com.calverex.smart.ai.podcast.homecard.repo

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.bean.PodcastListData
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

class AIPodcastRecommendDiskRepo : IPodcastRecommendRepo {

    fun savePodcastListData(contents: PodcastListData?) {
        val jsonObj = JSON.toJSONString(contents)
        ThingSecurityUserSharePreferenceUtil.set("sp_ai_podcast_data_key", jsonObj)

    }

    fun loadPodcastListData(): PodcastListData? {
        val spString = ThingSecurityUserSharePreferenceUtil.getString("sp_ai_podcast_data_key", "")
        // A missing or empty entry yields null, so callers see no data before the first save.
        return if (spString.isNullOrEmpty()) {
             null
        } else {
            val recommendData = JSON.parseObject(spString, PodcastListData::class.java)
            return recommendData
        }
    }

}
