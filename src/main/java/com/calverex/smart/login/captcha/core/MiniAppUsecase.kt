/*
 * Shows a captcha challenge in a mini-app widget dialog and passes its outcome to a
 * VerifyCaptchaCallback. show turns the CaptchaEntity into a deep-link URL and asks the widget
 * service to open it. Once the dialog exists, the instance registers on the event bus and keeps
 * weak references to the dialog. A ticket event of type "done" dismisses the dialog and hands the
 * ticket to onSuccess, while any dismiss or cancel calls callback.dismiss and unregisters. release
 * clears the stored references and unregisters, so call it when the flow ends.
 */
package com.calverex.smart.login.captcha.core

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.captcha.api.VerifyCaptchaCallback
import com.calverex.smart.login.captcha.api.event.ICaptchaEvent
import com.calverex.smart.login.captcha.api.event.model.TicketEventModel
import com.calverex.smart.login.captcha.entity.CaptchaEntity
import com.calverex.smart.login.captcha.utils.CaptchaUtils
import com.calverex.smart.statapi.StatService
import java.lang.ref.WeakReference

/**
 * 通过MiniApp弹框展示验证码挑战
 *
 */
class MiniAppUsecase : ICaptchaEvent {
    companion object {
        private const val TAG = "MiniAppUsecase"

        /**
         * Both sizes are in dp; dpToPx converts them to pixels before they go into the URL.
         */
        private const val WIDGET_WIDTH = 280
        private const val WIDGET_HEIGHT = 280

        private const val VALUE_WIDGET_RATIO = "0.77"

        // miniapp的id
        private const val APP_ID = "tya14tzn4iabjdav4z"

        private const val APP_PATH = "godzilla"

        private const val STAT_EVENT_ID = "thing_y47xyfvd4hqvx89hpdmsfsg0p06no4va"
    }

    private var dialogRef: WeakReference<Dialog>? = null
    private var entity: CaptchaEntity? = null
    private var callbackRef: WeakReference<VerifyCaptchaCallback>? = null

    /**
     * dp->px
     */
    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.625, 280 dp gives
        // 735.0 + 0.5 = 735.5, which truncates to 735.
        return (dp * MicroContext.getApplication().resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun buildWidgetUrl(entity: CaptchaEntity): String {
        val verifyId = entity.verifyId
        val challenge = entity.challenge
        val width = dpToPx(WIDGET_WIDTH)
        val height = dpToPx(WIDGET_HEIGHT)
        val isSimulator = CaptchaUtils.isEmulator()
        val isDebug = CaptchaUtils.getSmartInitialized()
        val code = entity.verifyUniqueCode
        val sid = entity.sid
        val apiServer = entity.apiServer

        return Uri.Builder()
            .scheme(APP_PATH)
            .authority(APP_ID)
            .appendQueryParameter("miniWidgetStyle", VALUE_WIDGET_RATIO)
            .appendQueryParameter("miniContentWidth", width.toString())
            .appendQueryParameter("miniContentHeight", height.toString())
            .appendQueryParameter("miniPosition", "center")
            .appendQueryParameter("verifyId", verifyId)
            .appendQueryParameter("challenge", challenge)
            .appendQueryParameter("isSimulator", isSimulator.toString())
            .appendQueryParameter("isDebug", if (isDebug) "1" else "0")
            .appendQueryParameter("sid", sid)
            .appendQueryParameter("apiServer", apiServer)
            .appendQueryParameter("verifyUniqueCode", code)
            .build().toString()
    }

    /**
     * 清空储存的变量
     *
     */
    fun release() {
        dialogRef = null
        entity = null
        callbackRef = null
        FenriRaSdk.getEventBus().unregister(this)
    }

    /**
     * 展示挑战视图
     */
    fun show(activity: Activity, entity: CaptchaEntity, callback: VerifyCaptchaCallback) {
        //初始化
        callbackRef = WeakReference(callback)
        //构建一个url
        val url = buildWidgetUrl(entity)

        // When no widget service is registered, the ?. call skips showing entirely and the
        // callback is never invoked.
        val service = MicroContext.getService(AbsMiniWidgetService::class.java.name) as AbsMiniWidgetService?
        service?.showWidgetDialogWithCallback(activity, url, object : IMiniAppWidgetDialogCB {
            // Registration happens here rather than in show, so ticket events that arrive before
            // the dialog is created are not handled.
            override fun onDialogCreated(dialog: Dialog?) {
                //1.点击外部不可取消
                dialog?.setCanceledOnTouchOutside(false)
                // 2。注册
                FenriRaSdk.getEventBus().register(this@MiniAppUsecase)
                //3.对弹框，存储起来
                dialogRef = WeakReference(dialog)
                this@MiniAppUsecase.entity = entity
                // A dismiss started by a done ticket in onEventMainThread also reaches this
                // listener, so callback.dismiss runs on success as well as on a user close.
                dialog?.setOnDismissListener {
                    // 小程序dialog被关闭，回调callback的dismiss方法
                    callback.dismiss()
                    FenriRaSdk.getEventBus().unregister(this@MiniAppUsecase)
                }
                dialog?.setOnCancelListener {
                    // 小程序dialog被关闭，回调callback的dismiss方法
                    callback.dismiss()
                    FenriRaSdk.getEventBus().unregister(this@MiniAppUsecase)
                }
            }

            // Reports the fixed stat event with an empty info map each time the widget asks for
            // tracking.
            override fun onDialogTrack(dialog: Dialog?) {
                // 埋点上报
                val service = MicroContext.getServiceManager()
                    .getService(StatService::class.java.name) as StatService?
                service?.reportEventWithInfos(
                    STAT_EVENT_ID,
                    HashMap()
                )
            }
        })
    }

    /**
     * 监听业务结果
     */
    override fun onEventMainThread(model: TicketEventModel?) {
        model?.run {
            L.i(TAG, "ticket is ${this.ticket}")
            // Only a ticket whose "type" entry equals "done" acts; any other ticket is logged and
            // ignored, and the dialog stays open.
            if (this.ticket.containsKey("type")) {
                if (this.ticket["type"] == "done") {
                    //关闭弹框
                    dialogRef?.get()?.dismiss()
                    callbackRef?.get()?.onSuccess(this.ticket)
                }
            }
        }
    }


}
