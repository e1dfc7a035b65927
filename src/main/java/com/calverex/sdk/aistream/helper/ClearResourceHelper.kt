/*
 * Keeps soft references to ThingAiStream instances so that all of them can be torn down together.
 * Instances are added and removed one by one, and clearAllResources disconnects and destroys all
 * live ones. It then empties the list and asks ThingStreamManager to clear its streams. The
 * object's initializer registers a logout listener, so a successful logout triggers the same
 * cleanup once the object has been accessed.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.interior.callback.ILogoutSuccessListener
import java.lang.ref.SoftReference

internal object ClearResourceHelper {
    private const val TAG = "ai_stream_ClearResourceHelper"

    private val aiStreamRefs = mutableListOf<SoftReference<ThingAiStream>>()

    fun addAiStream(aiStream: ThingAiStream): Boolean {
        // 检查是否已经存在相同的流实例，避免重复添加
        val isDuplicate = aiStreamRefs.any { it.get() === aiStream }
        if (isDuplicate) {
            return false
        }
        return aiStreamRefs.add(SoftReference(aiStream))
    }

    fun removeAiStream(aiStream: ThingAiStream): Boolean {
        // 强制销毁指定的 ThingAiStream 实例
        val iterator = aiStreamRefs.iterator()
        while (iterator.hasNext()) {
            val softRef = iterator.next()
            if (softRef.get() === aiStream) {
                // The entry is removed even when destroy throws; the exception is only printed.
                try {
                    softRef.get()?.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 从列表中移除
                iterator.remove()
                return true
            }
        }
        return false
    }

    fun getAllAiStreams(): List<ThingAiStream> {
        val validStreams = mutableListOf<ThingAiStream>()
        // Returns only instances the collector has not reclaimed, then prunes the cleared
        // references from the list.
        aiStreamRefs.forEach { softRef ->
            val stream = softRef.get()
            if (stream != null) {
                validStreams.add(stream)
            }
        }

        // 清理无效的 SoftReference
        aiStreamRefs.removeAll { it.get() == null }
        return validStreams
    }

    // 注册登出监听器，当用户登出成功时清理所有资源
    init {
        // Runs on first access to the object; with no user listener plugin, nothing is registered
        // and logout clears nothing.
        PluginManager.service(IThingUserListenerPlugin::class.java)?.registerLogoutListener(object: ILogoutSuccessListener {
            override fun logoutSuccess() {
                clearAllResources()
            }
        })
    }

    fun clearAllResources() {
        // 使用 SoftReference 方式逐个销毁 ThingAiStream 实例
        aiStreamRefs.forEach { softRef ->
            softRef.get()?.let { aiStream ->
                try {
                    L.i(TAG, "Destroying ThingAiStream instance")
                    // Only connected streams are disconnected, but every live stream is destroyed,
                    // and an exception from one does not stop the others.
                    if(aiStream.isConnected()){
                        aiStream.disconnect()
                    }
                    aiStream.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        aiStreamRefs.clear()
        
        // 使用 ThingStreamManager 清理所有流
        ThingStreamManager.getInstance().clearAllStream()
    }
}
