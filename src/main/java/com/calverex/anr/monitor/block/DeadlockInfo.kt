/*
 * Immutable record of three strings; as a data class it gets value equality and copy.
 */
package com.calverex.anr.monitor.block

data class DeadlockInfo(
    val waitThread: String,
    val deadThread: String,
    val deadThreadStack: String)
