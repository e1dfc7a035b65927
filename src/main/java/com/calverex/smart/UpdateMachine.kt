/*
 * Serialises list updates so that only one runs at a time: requestUpdate merges each request into
 * the strongest pending mode and runs it at once if idle, or otherwise leaves it waiting. Each
 * consumed update arms a 3-second main-thread runnable that consumes whatever became pending
 * meanwhile, and reset ends the cycle when nothing is left.
 */
package com.calverex.smart

import android.os.Handler
import android.os.Looper
import com.calverex.smart.home.adv.logDHome
import kotlin.math.max

/**
 * 更新状态机
 *
 * 1、保证同时只能存在唯一一个更新
 * 2、消费中进来的更新先缓存，超时后再消费下一个
 *
 */
class UpdateMachine(
    private val updater: (cache :Boolean,batch : Boolean,firstLoad : Boolean) -> Unit
) {

    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val handler by handlerLazy
    /**
     * 是否正在消费
     */
    private var consuming = false

    /**
     * 等待消费的更新
     *
     * 0：没更新
     * 1：读缓存
     * 2：请求更新
     */
    private var pendingMode : Int = 0

    /**
     * 是否首次加载
     */
    private var firstLoad = false

    private var batch = false

    /**
     * 超时后尝试消费下一个更新的 Runnable
     */
    private val resetRunnerLazy = lazy {
        Runnable {
            logDHome("UpdateMachine => timeout, try consume next")
            // This passes the batch and firstLoad flags from the latest requestUpdate, not those
            // of the update that just ran.
            consumeNext(batch,firstLoad)
        }
    }
    private val resetRunner by resetRunnerLazy

    private fun Boolean.toUpdateMode() : Int{
        return if(this) 1 else 2
    }

    /**
     * 消费下个位置的更新缓存位
     */
    fun consumeNext(
        batch : Boolean = false,
        firstLoad : Boolean = false,
    ){
        if(pendingMode == 0){
            logDHome("UpdateMachine => consume: no more")
            reset()
        }else{
            logDHome("UpdateMachine => consume: update with cache:${pendingMode == 1} batch:$batch firstLoad:$firstLoad")
            consuming = true
            updater.invoke(
                pendingMode == 1,
                batch, firstLoad)
            // This is cleared after invoking, so a request made synchronously inside updater is
            // dropped rather than kept pending.
            pendingMode = 0

            // 超时后再尝试消费下一个
            handler.removeCallbacks(resetRunner)
            handler.postDelayed(resetRunner,3000)
        }
    }


    /**
     * 每次更新，更新内容都转为最高，再消费，
     *
     * 如果当前没有消费的话，则更新
     */
    fun requestUpdate(
        cache : Boolean,
        batch: Boolean = false,
        firstLoad : Boolean = false,
    ){
        this.firstLoad = firstLoad
        this.batch = batch
        logDHome("UpdateMachine => request update with cache:$cache batch:$batch firstLoad:$firstLoad")
        // Mode 2 outranks mode 1, so merged requests take the stronger one: pending 1 followed by
        // cache=false gives max(1, 2) = 2, and they run once without cache.
        pendingMode = max(pendingMode,cache.toUpdateMode())
        if(!consuming){
            consumeNext(batch,firstLoad)
        }
    }

    fun reset(){
        consuming = false
        pendingMode = 0
        handler.removeCallbacks(resetRunner)
    }

    companion object
}
