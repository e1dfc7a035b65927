package com.calverex.smart.earphone.enhance.api.bean

/**
 * The record directory list's order: orderBy 0 by id, else by creation time; asc 0 descending,
 * else ascending (null is 0).
 */
class DirectoriesParam {
    @JvmField var orderBy: Int? = null
    @JvmField var asc: Int? = null
}
