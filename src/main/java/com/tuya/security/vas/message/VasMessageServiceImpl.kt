/*
 * Opens the service message list through the URL router whenever initMessageList is called with a
 * context. Coroutines started on this object run in the context of its own ServiceCoroutineScope,
 * which the coroutineContext getter reads on each access. The object also holds its own
 * ServiceMessageCache.
 */
package com.tuya.security.vas.message

import android.content.Context
import com.tuya.security.vas.message.api.VasMessageService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import unnamed.ServiceCoroutineScope
import unnamed.ServiceMessageCache

class VasMessageServiceImpl : VasMessageService(), CoroutineScope {
    private val scope = ServiceCoroutineScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val messageCache = ServiceMessageCache()

    override fun initMessageList(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "serviceMessageList"))
    }
}
