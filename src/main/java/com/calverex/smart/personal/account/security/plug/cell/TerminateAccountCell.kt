/*
 * Adds a "terminate account" row that checks for active subscriptions or services before routing
 * to the log_off page. On tap, checkSubscribeOrService sends the current home id and user uid to
 * SettingBusiness.checkServiceStatus. With no uid, a failed request, or nothing active, it runs
 * the continue callback straight away. Otherwise it shows a single-choice dialog offering the
 * service page and either continue plus cancel or a plain OK, depending on deleteFlag. The family
 * service and business object are created lazily on first use.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.about.proxy.UserProxy
import com.calverex.smart.personal.account.security.plug.bean.CheckServiceStatusResult
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness
import com.calverex.smart.personal.account.security.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.account.security.plug.util.RemoveTipDialogUtil
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell
class TerminateAccountCell : ClickableTextCell(), View.OnClickListener {
    companion object

    /**
     * The subscription text is used whenever haveSubscribe is true, even if a service is also
     * active. The service text appears only when haveSubscribe is false.
     */
    private fun getDeleteContent(context: Context, haveSubscribe: Boolean): String {
        return if (haveSubscribe) {
            context.getString(R.string.subscription_account_delete_alert_content)
        } else {
            context.getString(R.string.service_account_delete_alert_content)
        }
    }

    /**
     * Resolved on first access. The cast is to a non-null type, so a null lookup result throws at
     * that point.
     */
    private val familyService: AbsFamilyService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService
    }

    private val business: SettingBusiness by lazy {
        SettingBusiness()
    }

    override fun bindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context: Context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.setText(context.getString(R.string.terminate_account))
        viewHolder.bind(bean)

        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // This lambda is the continue action. It runs only when the status check allows deletion
        // to go ahead.
        checkSubscribeOrService(v.context) {
            UrlRouter.execute(UrlBuilder(v.context, "log_off"))
        }
    }

    // Warns about active subscriptions or services before continuing with the account deletion
    private fun checkSubscribeOrService(context: Context, finished: () -> Unit) {
        val homeId = familyService.getCurrentHomeId()
        val uid = UserProxy.getCurrentUser()?.user?.uid
        // With no logged-in uid, the status request is skipped and the trailing elvis invokes
        // finished directly.
        uid?.let {
            business.checkServiceStatus(
                homeId.toString(),
                it,
                object : Business.ResultListener<CheckServiceStatusResult> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: CheckServiceStatusResult?,
                        apiName: String?
                    ) {
                        // A failed status request does not block termination; it continues
                        // straight to log_off.
                        finished.invoke()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: CheckServiceStatusResult?,
                        apiName: String?
                    ) {
                        // A successful response with a null body shows no dialog and does not
                        // navigate.
                        bizResult?.let {
                            // Null flags count as false, so a response where both are null
                            // continues directly.
                            val haveSubscribe = it.haveSubscribe ?: false
                            val haveService = it.haveService ?: false
                            if (!haveSubscribe && !haveService) {
                                finished.invoke()
                            } else {
                                // Only haveSubscribe picks the text. For example,
                                // haveSubscribe=false with haveService=true gives the service
                                // wording.
                                val title = haveSubscribe
                                val content = getDeleteContent(context, title)
                                // When deleteFlag is true there are three choices and position 1
                                // means continue. Otherwise there are two choices, and position 1
                                // is only an acknowledgement.
                                val items: Array<String> = if (it.deleteFlag == true) {
                                    arrayOf(
                                        context.getString(R.string.goto_service),
                                        context.getString(R.string.delete_continue),
                                        context.getString(com.calverex.smart.base.R.string.cancel)
                                    )
                                } else {
                                    arrayOf(
                                        context.getString(R.string.goto_service),
                                        context.getString(R.string.alert_ok),
                                    )
                                }
                                RemoveTipDialogUtil.showSingleChooseDialog(
                                    context,
                                    "",
                                    content,
                                    items,
                                    false,
                                    object : RemoveTipDialogUtil.SingleChooseListener {
                                        // Position 0 returns false after navigating, or true when
                                        // vasUrl is null. Every other position returns true.
                                        override fun onChoose(position: Int): Boolean {
                                            when (position) {
                                                0 -> {
                                                    // Without a vasUrl, choosing the service option does
                                                    // nothing further.
                                                    val vasUrl =
                                                        it.vasUrl ?: return true
                                                    val bundle = Bundle()
                                                    // The service page opens through the miniApp route,
                                                    // with its address under the "url" key.
                                                    bundle.putString("url", vasUrl)
                                                    UrlRouter.execute(
                                                        UrlRouter.makeBuilder(
                                                            context, "miniApp", bundle
                                                        )
                                                    )
                                                    return false
                                                }

                                                1 -> {
                                                    // More than two items means deleteFlag was true. So
                                                    // continuing is possible only then; in the two-item
                                                    // case, "OK" just returns.
                                                    if (items.size > 2) {
                                                        finished.invoke()
                                                    }
                                                    return true
                                                }
                                            }
                                            // Reached for position 2 (cancel) and any other index.
                                            return true
                                        }
                                    }
                                )
                            }
                        }
                    }

                }
            )
        } ?: finished.invoke()
    }
}
