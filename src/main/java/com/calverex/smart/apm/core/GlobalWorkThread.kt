/*
 * Holds one started HandlerThread named ApmGlobalWorker, created on first access.
 */
package com.calverex.smart.apm.core

object GlobalWorkThread {
    val workerThread = "ApmGlobalWorker".startThread()
}
