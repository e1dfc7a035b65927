/*
 * Issues four asynchronous server calls for a device's audio files: listing them, fetching the
 * device's bizCode, renaming one and deleting one. Each call builds ApiParams from an API name and
 * version "1.0", requires a session, and posts the device id plus call-specific fields. It then
 * passes the expected result class and the caller's nullable listener to asyncRequest. List,
 * rename and delete all send the bizCode under the key "code".
 */
package com.calverex.smart.camera.audiomanager.show

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean

class PlayListBusiness : Business() {
    fun getAudioFileList(id: String, bizCode: String, listener: ResultListener<AudioListBean>?) {
        // The result is parsed into AudioListBean and delivered through the listener, not
        // returned.
        val apiParams: ThingApiParams = ApiParams("m.ipc.audio.file.by.pid.get", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", id)
        apiParams.putPostData("code", bizCode)
        asyncRequest(apiParams, AudioListBean::class.java, listener)
    }

    //获取设备对应的bizCode
    fun getBizCodeByDevice(id: String, pid: String, listener: ResultListener<AudioBizCodeBean>?) {
        // Only devId is posted here, and the result arrives as AudioBizCodeBean.
        val apiParams: ThingApiParams = ApiParams("m.ipc.audio.code.by.device.get", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", id)
        asyncRequest(apiParams, AudioBizCodeBean::class.java, listener)
    }

    //修改名字
    fun updateAudioName(
        id: Long,
        mDevId: String,
        bizCode: String,
        name: String,
        listener: ResultListener<String>?
    ) {
        val apiParams: ThingApiParams = ApiParams("thing.m.audio.by.code.id.update", "1.0")
        apiParams.setSessionRequire(true)
        // The file's numeric id, together with devId and code, selects which audio entry is
        // renamed.
        apiParams.putPostData("id", id)
        apiParams.putPostData("devId", mDevId)
        apiParams.putPostData("code", bizCode)
        apiParams.putPostData("name", name)

        // The response is parsed as a plain String.
        asyncRequest(apiParams, String::class.java, listener)
    }

    //删除音频
    fun deleteAudio(
        id: Long,
        mDevId: String,
        bizCode: String,
        listener: ResultListener<Boolean>?
    ) {
        val apiParams: ThingApiParams = ApiParams("thing.m.audio.by.code.id.delete", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("id", id)
        apiParams.putPostData("devId", mDevId)
        apiParams.putPostData("code", bizCode)
        // The outcome is parsed as a Boolean and delivered to the listener.
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    companion object
}
