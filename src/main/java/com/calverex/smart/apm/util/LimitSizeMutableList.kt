/*
 * A list that keeps only its newest entries, dropping the oldest after each single-element add.
 */
package com.calverex.smart.apm.util

import androidx.annotation.Keep
import java.util.Collections

/**
 * 该集合的size 受[limit]限制,当新添加数据后，集合的额size 超过limit，会删除list 最前面数据
 */
@Keep
class LimitSizeMutableList<E>(
    private val delegate: MutableList<E> = Collections.synchronizedList(mutableListOf()),
    private val limit: Int = 100
) : MutableList<E> by delegate {
    override fun add(element: E): Boolean {
        synchronized(this) {
            val isAdded = delegate.add(element)
            // A limit below 1 turns off trimming; with a limit of 100, the 101st add removes index
            // 0.
            if (limit >= 1 && size > limit) {
                removeAt(0)
            }
            return isAdded
        }
    }
}
