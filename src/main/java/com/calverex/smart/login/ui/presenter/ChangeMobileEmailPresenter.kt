/*
 * Entry point for changing the bound mobile or email. A request first passes RebindHelper's daily
 * limit. Email changes go straight to the verify screen. Phone changes first fetch
 * notification-service info and may show a confirm dialog before routing. The presenter registers
 * on the event bus at creation and needs onDestroy to unregister and release the bind manager, and
 * a rebind success event finishes the activity.
 */
package com.calverex.smart.login.ui.presenter

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.R
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.core.api.IThingBind
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.ui.contract.ChangeMobileEmailContract
import com.calverex.smart.login.ui.event.ChangeBindAccountSuccessEvent
import com.calverex.smart.login.ui.event.ChangeBindAccountSuccessEventBean
import com.calverex.smart.login.ui.helper.RebindHelper
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.utilscore.ui.ThingToastUtil

/**
 * 更换手机/邮箱号入口业务处理
 */
class ChangeMobileEmailPresenter(
    private val activity: Activity,
    private val view: ChangeMobileEmailContract.IView,
) : ChangeMobileEmailContract.IPresenter, ChangeBindAccountSuccessEvent {
    private val bindManager: IThingBind = ThingLoginCore.createBind()
    private val application = ThingSdk.getApplication()

    init {
        FenriRaSdk.getEventBus().register(this)
    }

    override fun requestChange(changeType: String?) {
        // Only the exact value "mobile" selects the phone path; any other value, null included, is
        // treated as an email change.
        val isPhone = changeType == "mobile"
        // When the limit is exceeded only a toast is shown and nothing is routed.
        if (RebindHelper.isDailyLimitExceeded(isPhone)) {
            ThingToastUtil.showToast(activity, activity.getString(R.string.Y))
            return
        }
        if (!isPhone) {
            openChangeAccountVerify(changeType)
            return
        } else {
            // The notice wording depends on which notification services report a positive message
            // rate.
            bindManager.getNotifyInfo(object : ILoginSdkCallback<NotifyInfoResponseEntity?> {
                override fun onSuccess(bean: NotifyInfoResponseEntity?) {
                    val notifyServeEntity = bean?.msServe
                    var msMessageRate = 0
                    var wpMessageRate = 0
                    if (notifyServeEntity != null) {
                        msMessageRate = notifyServeEntity.messageRate
                    }
                    if (bean != null) {
                        val entity = bean.wpServe
                        if (entity != null) {
                            wpMessageRate = entity.messageRate
                        }
                    }
                    // Both rates positive pick one message, and a single positive rate picks that
                    // service's message. With both rates at zero or missing, for example msServe
                    // null and wpServe rate 0, the result is null and no dialog is shown.
                    val content: String? = when {
                        msMessageRate > 0 && wpMessageRate > 0 -> {
                            application.getString(R.string.q0)
                        }

                        msMessageRate > 0 -> {
                            application.getString(R.string.r0)
                        }

                        wpMessageRate > 0 -> {
                            application.getString(R.string.s0)
                        }

                        else -> {
                            null
                        }
                    }
                    // Without a notice the user goes straight to verification.
                    if (content == null || content.isEmpty()) {
                        openChangeAccountVerify(changeType)
                        return
                    }

                    showConfirmDialog(changeType, content)
                }

                // A failed lookup does not block the change; the flow continues to verification
                // without a notice.
                override fun onError(e: ThingLoginSdkException) {
                    openChangeAccountVerify(changeType)
                }
            })
        }
    }

    private fun showConfirmDialog(changeType: String?, content: String) {
        // Confirm continues to verification, while cancel leaves the user on this screen.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            content,
            "",
            activity.getString(R.string.U),
            activity.getString(com.calverex.smart.base.R.string.f2),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(arg0: Any?): Boolean {
                    openChangeAccountVerify(changeType)
                    return true
                }

                override fun onCancel(arg0: Any?): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * The verify screen receives the raw changeType, so the mobile/email choice travels with the
     * route.
     */
    private fun openChangeAccountVerify(changeType: String?) {
        val bundle = Bundle().apply {
            putString("changeType", changeType)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "changeAccountVerify", bundle))
    }

    /**
     * Must run so the event bus stops holding this presenter and the bind manager is released.
     */
    override fun onDestroy() {
        FenriRaSdk.getEventBus().unregister(this)
        bindManager.onDestroy()
    }

    /**
     * Finishes this entry screen once any rebind completes.
     */
    override fun onEventMainThread(event: ChangeBindAccountSuccessEventBean) {
        activity.finish()
    }
}
