package com.calverex.smart.hometab.util

import com.alibaba.fastjson.JSON

/**
 * The object as a JSON text.
 */
fun Any.toJsonString(): String = JSON.toJSONString(this)
