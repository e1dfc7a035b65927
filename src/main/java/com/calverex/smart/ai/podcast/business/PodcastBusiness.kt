package com.calverex.smart.ai.podcast.business

import com.calverex.smart.ai.podcast.bean.PodcastDetailData
import com.calverex.smart.ai.podcast.bean.PodcastListData
import com.calverex.smart.ai.podcast.bean.RegenerateData
import com.calverex.smart.ai.podcast.bean.RegenerateResultData
import com.calverex.smart.ai.podcast.bean.ResourceListData
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/**
 * Wraps the podcast API calls. Each method builds an ApiParams from an endpoint name and version
 * "1.0", adds its arguments as post data, and passes it to asyncRequest together with the class
 * that the response is parsed into. Results come back asynchronously through the caller's
 * ResultListener, and no method returns a value directly. Regeneration uses two calls:
 * regeneratePodcast submits the request, and getRegenerateResult queries it by podcastId and
 * taskId.
 */
class PodcastBusiness : Business() {

    companion object {
    }

    /**
     * 播客详情页
     */
    fun getPodcastDetail(podcastId: String, listener: ResultListener<PodcastDetailData>) {
        // The ApiParams instance is held through its ThingApiParams type; the second argument is
        // the API version string.
        val apiParams: ThingApiParams = ApiParams("m.life.ai.podcast.detail","1.0")
        apiParams.putPostData("podcastId", podcastId)
        asyncRequest(apiParams, PodcastDetailData::class.java, listener)
    }

    /**
     * 播客列表页
     */
    fun getPodcastList(type:Int, pageNo:Int, pageSize:Int, listener: ResultListener<PodcastListData>) {
        val apiParams: ThingApiParams = ApiParams("m.life.ai.podcast.list","1.0")
        // type, pageNo and pageSize are sent exactly as given. No range or paging check is done
        // here, so zero or negative values reach the request unchanged.
        apiParams.putPostData("type", type)
        apiParams.putPostData("pageNo", pageNo)
        apiParams.putPostData("pageSize", pageSize)
        asyncRequest(apiParams, PodcastListData::class.java, listener)
    }

    /**
     * 播客详情页-素材列表
     */
    fun getResourceList(podcastId:String, instanceId:String, listener: ResultListener<ResourceListData>) {
        val apiParams: ThingApiParams = ApiParams("m.life.ai.podcast.resource.list","1.0")
        apiParams.putPostData("podcastId", podcastId)
        apiParams.putPostData("instanceId", instanceId)
        asyncRequest(apiParams, ResourceListData::class.java, listener)
    }

    /**
     * 播客详情页-重新创作
     */
    fun regeneratePodcast(podcastId:String, content:String, webSite:String, type:Int, listener: ResultListener<RegenerateData>){
        val apiParams: ThingApiParams = ApiParams("m.life.ai.podcast.regenerate","1.0")
        apiParams.putPostData("podcastId", podcastId)
        // Both content and webSite are always put into the request, even when one of them is an
        // empty string.
        apiParams.putPostData("content", content)
        apiParams.putPostData("webSite", webSite)
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, RegenerateData::class.java, listener)
    }

    /**
     * 播客详情页-重新创作-taskId
     */
    fun getRegenerateResult(podcastId:String, taskId:String, listener : ResultListener<RegenerateResultData>) {
        val apiParams: ThingApiParams = ApiParams("m.life.ai.podcast.regenerate.result","1.0")
        apiParams.putPostData("podcastId", podcastId)
        apiParams.putPostData("taskId", taskId)
        asyncRequest(apiParams, RegenerateResultData::class.java, listener)
    }

    /**
     * 播客详情页-更新播放进度
     */
    fun updatePlayProgress(podcastId:String, offset:Long, audioId:String, listener : ResultListener<Boolean>){
        val apiParams: ThingApiParams = ApiParams("m.life.ai.podcast.play.progress.update", "1.0")
        apiParams.putPostData("podcastId", podcastId)
        apiParams.putPostData("audioId", audioId)
        apiParams.putPostData("offset", offset)
        // Boolean::class.javaPrimitiveType is the primitive boolean class, so the response is
        // parsed as a bare boolean rather than as a bean object.
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }
}
