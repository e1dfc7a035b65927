/*
 * Holds a single Int state as a plain data class.
 */
package com.calverex.smart.ai.podcast.bean

data class RegenerateResultData(val state : Int)
