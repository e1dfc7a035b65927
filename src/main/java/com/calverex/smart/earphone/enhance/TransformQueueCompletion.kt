/*
 * Invoked as a no-argument function. It acts only when the session's transformCount and the
 * service's pendingFileCount are both 0, and then posts cleanup to the main handler: closing the
 * device AP for a UDP session channel, then clearing the device cache.
 */
package com.calverex.smart.earphone.enhance

internal class TransformQueueCompletion(
    private val session: AIFileDownloadServiceImpl.DownloadSession,
    private val impl: AIFileDownloadServiceImpl,
    private val devId: String?
) : () -> Unit {
    override fun invoke() {
        if (session.transformCount == 0 && impl.pendingFileCount == 0) {
            if (impl.callIsUdpChannel(session.channel)) {
                impl.mainHandler.post { resetDeviceState(impl, devId) }
            }
            // Both tasks are posted to the same handler, so the AP close is queued ahead of the
            // cache clear.
            impl.mainHandler.post { clearDeviceCache(impl, devId) }
        }
    }

    private companion object {
        private fun resetDeviceState(impl: AIFileDownloadServiceImpl, devId: String?) {
            impl.callCloseDeviceAp(devId!!)
        }

        private fun clearDeviceCache(impl: AIFileDownloadServiceImpl, devId: String?) {
            impl.callClearDeviceCache(devId)
        }
    }
}
