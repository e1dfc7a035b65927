/*
 * Builds two dialogs for the light mesh group screens and a route to a help page. operateGroupFail
 * fills a RecyclerView with the failed group entries and hands that view to FamilyDialogUtils.C.
 * When the user confirms, it reports through operateResult whether any sub-operation succeeded.
 * showMeshHelpPageDialog offers a jump to help, and gotoHelp carries it out: it fetches a domain
 * under the keys "faq" and "mesh2" and opens it with UrlRouter. A progress indicator is shown
 * before the lookup and dismissed in both callbacks.
 */
package com.calverex.smart.light.group.device.manager.util

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.light.group.device.manager.adapter.LightMeshGroupAddFailListAdapter
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil

object DialogUtils {

    /**
     * The domain lookup is asynchronous; when ThingGroupCoreKit.y() yields null, the lookup and
     * both of its callbacks are skipped.
     */
    private fun gotoHelp(mActivity: Activity){
        ProgressUtils.v(mActivity)
        ThingGroupCoreKit.y()?.let {
            it.queryDomainByBizCodeAndKey("faq", "mesh2",  object :  IQurryDomainCallback {
                override fun onError(code: String, error: String) {
                    // On failure the progress indicator is dismissed first, and then the error
                    // text from the callback is shown as a toast.
                    ProgressUtils.dismiss()
                    ToastUtil.c(mActivity,error)
                }

                override fun onSuccess(domain: String) {
                    ProgressUtils.dismiss()
                    // The bundle is filled but never passed to UrlRouter.open, so the title does not
                    // reach the opened page.
                    val bundle = Bundle()
                    bundle.putString("Title", mActivity.getString(com.calverex.smart.base.R.string.i3))
                    // The domain returned by the lookup is passed directly as the route to open.
                    UrlRouter.open(mActivity,domain)
                }
            })
        }
    }

    /**
     * failList holds the entries that failed and subOperateCount the number attempted; the confirm
     * result below compares the two.
     */
    fun operateGroupFail(
        mActivity: Activity,
        failList: ArrayList<MeshGroupFailBean>,
        subOperateCount: Int,
        operateResult :( (Boolean) -> Unit)
    ): android.app.Dialog
    {
        val adapter = LightMeshGroupAddFailListAdapter(mActivity)
        adapter.setItems(failList)
        val listView = LayoutInflater.from(mActivity).inflate(R.layout.light_group_bluemesh_dialog_custom_list, null)
        val recyclerView: RecyclerView = listView.findViewById(R.id.dialog_simple_listview)
        recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL,false)
        recyclerView.adapter = adapter

        // 创建对话框
        return FamilyDialogUtils.C(mActivity,mActivity.getString(com.calverex.smart.base.R.string.d3) ,
        "",mActivity.getString(com.calverex.smart.base.R.string.Y1),"",
        false, listView,object : BooleanConfirmAndCancelListener {
            override fun onCancel(o: Any?): Boolean = false

            override fun onConfirm(o: Any?): Boolean {
                // Equal counts mean every sub-operation failed, so false is reported; for example,
                // 3 failures out of 3 gives false, while 1 out of 3 gives true.
                if(failList.size == subOperateCount){
                    operateResult(false)
                } else {
                    operateResult(true)
                }
                return true
            }
        })

    }

    fun showMeshHelpPageDialog(mActivity: Activity){
        FamilyDialogUtils.showConfirmCancelDialog(mActivity,
        null,mActivity!!.getString(com.calverex.smart.base.R.string.e3),mActivity!!.getString(com.calverex.smart.base.R.string.u),
        mActivity.getString(com.calverex.smart.base.R.string.f3),object : FamilyDialogUtils.ConfirmAndCancelListener {

            // The cancel-side callback opens help through gotoHelp, while the confirm callback
            // runs no code.
            override fun onCancelClick() {
                gotoHelp(mActivity)
            }
            override fun onConfirmClick() {

            }

        })
    }
}
