/*
 * Defines the key-to-value carrier shared by call parameters and results, with a main value and a
 * visitor over its entries; the companion holds a no-op instance whose lookups return null.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 * 代表参数或返回值的载体。在模块的事件可能会经过多种拦截器进行拦截，拦截器之间并不知道彼此对
 * 参数值具体内容的要求，因此当参数/返回值的载体设计为键 -> 值的映射。
 */
interface Payload<T> {

    /**
     * 遍历此层次的数据
     */
    fun visit(recursive: Boolean, visitor: (String?, Any?) -> Any?)

    /**
     * 取得主值
     */
    fun getValue(): T?

    /**
     * 从此 payload 中取值
     */
    fun get(key: String): Any?

    companion object {
        private val empty = object : Payload<Any?> {
            override fun visit(recursive: Boolean, visitor: (String?, Any?) -> Any?) {}

            override fun getValue(): Any? = null

            override fun get(key: String): Any? = null
        }
    }
}
