package com.calverex.smart.earphone.enhance.api

interface ITtsPlayer {

    /**
     * start player
     */
    fun start()

    /**
     * stop player
     */
    fun stop()

    /**
     * release player resource
     */
    fun destroy()

    /**
     * pause player
     */
    fun pause()

    /**
     * play data
     *
     * @param bytes
     */
    fun playChunk(tag:Int,bytes: ByteArray)

    /**
     * Part of the player contract alongside playChunk, whose tag parameter labels each chunk.
     */
    fun flush()

    fun configure(params: HashMap<Any, Any>?)
}
