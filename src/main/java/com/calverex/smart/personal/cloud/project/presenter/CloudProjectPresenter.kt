package com.calverex.smart.personal.cloud.project.presenter

import android.app.Activity
import android.os.Message
import android.text.Html
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.cloud.project.controller.ICloudProjectView
import com.calverex.smart.personal.cloud.project.model.CloudProjectModel
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.MessageUtil
import kotlin.math.min

/**
 * Cloud Project Presenter
 * Handles presentation logic for cloud project management
 *
 * @param activity Activity instance
 * @param view ICloudProjectView instance
 */
class CloudProjectPresenter(
    private val activity: Activity,
    private val view: ICloudProjectView
) : BasePresenter() {

    private val model = CloudProjectModel(activity, mHandler)
    private var hasMultipleCloudProjects = false

    /**
     * Process message from handler
     * @param msg Message to process
     * @return Whether message was consumed
     */
    override fun handleMessage(msg: Message): Boolean {
        // Message 130 is sent after a successful bind. The list is reloaded, and the progress
        // dialog is hidden 2000 ms later.
        if (msg.what == 130) {
            loadCloudProjects()
            // The 2000 ms delay outlasts the 500 ms delay before showing, so a dialog shown after
            // a bind is hidden again.
            mHandler.postDelayed({ dismissProgressDialog() }, 2000)
        }
        return super.handleMessage(msg)
    }

    /**
     * Pending callbacks are cleared before the dialog is dismissed, so a queued delayed show
     * cannot reopen it after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        dismissProgressDialog()
        model.onDestroy()
    }

    /**
     * Load cloud projects
     */
    fun loadCloudProjects() {
        model.queryCloudProjects(object : Business.ResultListener<List<CloudProjectBean>> {
            // A failed query leaves the current list and the multiple-projects flag as they were.
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: List<CloudProjectBean>?,
                apiName: String?
            ) {}

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: List<CloudProjectBean>?,
                apiName: String?
            ) {
                // A null or empty result shows the empty view and leaves hasMultipleCloudProjects
                // unchanged.
                if (!bizResult.isNullOrEmpty()) {
                    view.showCloudProjects(convertToMenuBeans(bizResult))
                    // With two or more projects, a successful bind also shows the progress dialog
                    hasMultipleCloudProjects = bizResult.size >= 2
                } else {
                    view.showEmptyView()
                }
            }
        })
    }

    /**
     * Convert CloudProjectBean list to MenuBean list
     * Only shows at most 2 projects
     * Includes an empty MenuBean as header
     * @param list CloudProjectBean list
     * @return MenuBean list for adapter
     */
    fun convertToMenuBeans(list: List<CloudProjectBean>): List<MenuBean>? {
        val size = list.size
        val menuBeanList: MutableList<MenuBean> = ArrayList()

        // Create MenuBeans, max 2
        val finalCount = min(size, 2)
        // With 3 projects, finalCount is 2 and the list holds the header plus two items, 3 entries
        // in all. An empty input returns an empty list without a header.
        for (i in 0 until finalCount) {
            val menuBean = MenuBean()
            // Add empty header before the first item
            if (i == 0) {
                menuBeanList.add(createEmptyMenuBean())
            }

            menuBean.title = list[i].name
            // The uri carries the cappId that bindCappid later sends when the bind is confirmed.
            menuBean.uri = list[i].cappId
            // onItemClick matches this tag, so only project rows open the bind dialog.
            menuBean.tag = "cloudProject"
            menuBean.subTitle = Html.fromHtml(
                MicroContext.getApplication().getString(com.calverex.smart.personal.setting.plug.R.string.x0)
            )
            menuBeanList.add(menuBean)
        }

        return menuBeanList
    }

    /**
     * Create an empty MenuBean for header
     * @return Empty MenuBean
     */
    private fun createEmptyMenuBean(): MenuBean {
        return MenuBean().apply {
            // The header's "empty" tag never matches "cloudProject", so clicking it does nothing.
            tag = "empty"
            titleSize = 16
        }
    }

    /**
     * Handle item click
     * Shows bind dialog for project items
     * @param activity Activity
     * @param menuBean MenuBean
     */
    fun onItemClick(activity: Activity, menuBean: MenuBean) {
        // Only show bind dialog for project items, not empty header
        if ("cloudProject" == menuBean.tag) {
            showBindDialog(menuBean)
        }
    }


    /**
     * Show bind dialog for cloud project
     * @param menuBean MenuBean
     */
    private fun showBindDialog(menuBean: MenuBean) {
        val titleAndTipManager = TitleAndTipManager(
            activity,
            activity.getString(com.calverex.smart.personal.setting.plug.R.string.p1),
            activity.getString(com.calverex.smart.personal.setting.plug.R.string.o1),
            true
        )
        val navigationAndConfirm = FooterConfirmAndCancelManager(
            activity,
            activity.getString(com.calverex.smart.base.R.string.f2),
            activity.getString(com.calverex.smart.personal.setting.plug.R.string.q1),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    // menuBean.uri is passed to a non-null String parameter, so a null cappId
                    // fails here.
                    bindCappid(menuBean.uri)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            }
        )
        navigationAndConfirm.setCancelHighlight(false)
        navigationAndConfirm.setConfirmHighlight(true)
        // The dialog is not cancelable, so it closes only through confirm or cancel.
        FamilyDialog.Builder.newBuilder()
            .setTitleManager(titleAndTipManager)
            .setFooterManager(navigationAndConfirm)
            .setCancelable(false)
            .build()
            .show(activity)
    }

    /**
     * Bind cappid
     * @param cappid Cappid uri
     */
    fun bindCappid(cappid: String) {
        model.verifyCappid(cappid, bindResultListener)
    }

    /**
     * Bind result listener
     */
    private val bindResultListener: Business.ResultListener<Boolean> =
        object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // The progress dialog shows 500 ms later, and only when the last load returned two
                // or more projects.
                if (hasMultipleCloudProjects) {
                    mHandler.postDelayed({ showProgressDialog() }, 500)
                }
                // Message 130 reloads the list in handleMessage and schedules the dialog to be
                // hidden.
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        130
                    )
                )
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // Failure sends message 131 with the error code and message, each null when
                // bizResponse is null. handleMessage here does not act on 131 and passes it to the
                // base class.
                val msg: Message = MessageUtil.getCallFailMessage(
                    131,
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
                mHandler.sendMessage(msg)
            }
        }

    /**
     * Show progress dialog
     */
    private fun showProgressDialog() {
        ProgressUtils.showLoading(
            activity,
            activity.getString(com.calverex.smart.personal.setting.plug.R.string.v1)
        )
    }

    /**
     * Dismiss progress dialog
     */
    private fun dismissProgressDialog() {
        ProgressUtils.hideLoading()
    }
}
