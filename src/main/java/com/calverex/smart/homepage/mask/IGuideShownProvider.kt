/*
 * A read-only lookup: one key in, one boolean flag out.
 */
package com.calverex.smart.homepage.mask

/**
 * 获取指定key的值。
 *
 */
interface IGuideShownProvider {
    fun provide(key: String): Boolean
}
