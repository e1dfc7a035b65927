/*
 * Starts the secure channel for a home and, when the default binding fails, asks the channel API
 * for details and may show a code-binding dialog. initWithHomeId passes the home id to the link
 * service with InitWithHomeIdCallback, and success goes straight to the listener. On
 * SERVICE_CODE_DEFAULT_BIND_ERROR it calls queryChannelConfigInformation, and OnFailureCallback
 * either opens a ChannelDialog in mode 1 or 2 or reports success at once. The service's dialog
 * field is shared with these callbacks so a showing dialog is not opened again.
 */
package com.calverex.smart.homearmed.channel

import android.content.Context
import com.calverex.sdk.security.link.api.AbsThingSecurityLink
import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback
import com.calverex.sdk.security.service.api.IThingSecurityChannel
import com.calverex.sdk.security.service.api.callback.IThingSecurityChannelCallback
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homearmed.channel.api.AbsChannelService
import com.calverex.smart.homearmed.channel.api.listen.OnInitStatusListener
import com.calverex.smart.homearmed.channel.dialog.ChannelDialog
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uispecs.component.toast.ThingToast

@ThingService
class ChannelService : AbsChannelService() {

    /**
     * 安全通道Api
     */
    private val channel: IThingSecurityChannel? =
        ThingOptimusSdk.getManager(IThingSecurityChannel::class.java)

    /**
     * Holds the last dialog that OnFailureCallback created; it is checked there before another one
     * is built.
     */
    var dialog: ChannelDialog? = null

    /**
     * Resolved through ServiceDelegate by class name; if it is null, initWithHomeId does nothing
     * and the listener never hears back.
     */
    private val linkService: AbsThingSecurityLink? by ServiceDelegate(AbsThingSecurityLink::class.java.name)

    override fun initWithHomeId(context: Context, homeId: Long, listener: OnInitStatusListener?) {
        linkService?.initWithHomeId(
            homeId,
            "",
            object : InitWithHomeIdCallback(listener, this, context) {})
    }

    /**
     * Open so it can be used as an anonymous subclass; it keeps the listener, service and context
     * that a later dialog needs.
     */
    open class InitWithHomeIdCallback(
        private val listener: OnInitStatusListener?,
        private val service: ChannelService,
        private val context: Context
    ) : IThingSecurityLinkCallback {
        override fun onSuccess(result: Boolean) {
            // Any result, true or false, is reported as success.
            notifySuccess(result)
        }

        override fun onFailure(errorCode: String, errorText: String) {
            // Only this error code leads to the config query; for any other code nothing reaches
            // the listener.
            if (errorCode == "SERVICE_CODE_DEFAULT_BIND_ERROR") {
                //  .queryChannelConfigInformation 方法可以获取具体的错误类型
                service.channel?.queryChannelConfigInformation(object : OnFailureCallback(
                    service, context, listener
                ) {})
            }
        }

        private open class OnFailureCallback(
            private val service: ChannelService,
            private val context: Context,
            private val listener: OnInitStatusListener?
        ) : IThingSecurityChannelCallback<Int> {
            override fun onSuccess(result: Int?) {
                // Example: result 2 opens the dialog in mode 2, whose operation button logs out;
                // result 0 or null skips the dialog and reports success at once.
                if (result != null && (result == 1 || result == 2)) {
                    // A dialog already on screen is left as it is, so repeated failures don't
                    // stack dialogs.
                    if (service.dialog?.isShowing == true) return

                    service.dialog = ChannelDialog(context)
                    service.dialog?.setMode(result)
                    service.dialog?.setListener(listener)
                    service.dialog?.show()
                } else {
                    listener?.onInitSuccess()
                }
            }


            override fun onFailure(errorCode: String?, errorText: String?) {
                // A failed query only toasts the error text; the listener is not called.
                ThingToast.show(
                    MicroContext.b(),
                    errorText
                )
            }

        }

        private fun notifySuccess(result: Boolean) {
            listener?.onInitSuccess()
        }
    }


}
