package com.calverex.sdk.aistream.helper

import java.util.concurrent.ConcurrentHashMap

/**
 * Gives each data channel of a session (audio, text, image ...) its data id, counting up from 1
 * to 65535 and over again, and names the channel of the data that comes in by its id.
 */
object DataChannelHelper {

    private const val MAX_DATA_ID = 65535

    private var nextId = 1
    private val channelsById = ConcurrentHashMap<Int, String>()
    private val sendIds = ConcurrentHashMap<String, Int>()
    private val recvIds = ConcurrentHashMap<String, Int>()

    @Synchronized
    private fun newId(): Int {
        val id = nextId
        nextId = if (nextId >= MAX_DATA_ID) 1 else nextId + 1
        return id
    }

    private fun createMap(channels: List<String>?, reuse: Boolean, known: MutableMap<String, Int>): Map<String, Int> {
        val map = LinkedHashMap<String, Int>()
        channels?.forEach { channel ->
            val id = (if (reuse) known[channel] else null) ?: newId()
            known[channel] = id
            channelsById[id] = channel
            map[channel] = id
        }
        return map
    }

    fun createSendDataIdMap(channels: List<String>?, reuse: Boolean): Map<String, Int> =
        createMap(channels, reuse, sendIds)

    fun createRecvDataIdMap(channels: List<String>?, reuse: Boolean): Map<String, Int> =
        createMap(channels, reuse, recvIds)

    fun getDataChannel(dataId: Int): String? = channelsById[dataId]
}
