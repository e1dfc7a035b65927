package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The coroutine helpers of the home security network requests (written from their caller,
 * `com.tuya.smart.homearmed.base.bean.NetworkResource`): a request's own scope runs on the main
 * thread, its request is one job that reports a failure to the given handler, and cancelling the
 * scope stops a request still running.
 */
fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun CoroutineScope.startJob(handler: CoroutineExceptionHandler, block: suspend CoroutineScope.() -> Unit): Job =
    launch(handler, block = block)

fun CoroutineScope.cancelScope() = cancel()
