/*
 * Shows a block of cloud projects only when the account core's list request succeeds with a
 * non-empty list. Its view is a nested RecyclerView that holds one group with header and item cell
 * types, filled by an ArcherContainer, so bindViewHolder has nothing to do. The cell keeps the
 * Context it receives in g so that, after a result with request code 150 and RESULT_OK, it can
 * post a delayed tip. onDestroy then clears those posts and releases the core and the progress UI.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.personal.account.security.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell
class CloudProjectCell : BaseArcherCell<CloudProjectCell.ViewHolder>() {

    /**
     * Each cell holds its own core reference and calls onDestroy on it in its own onDestroy.
     */
    private val accountCore: IPersonalAccountCore = PersonalCore.O()


    /**
     * Lazy, so it is created on first use; onDestroy touches it, so it gets created there even if
     * no tip was ever posted.
     */
    private val mHandler by lazy {
        SafeHandler()
    }

    /**
     * Stays null until g runs; until then showTipsThenDismiss posts nothing.
     */
    private var context: Context? = null

    /**
     * Both delays count from this call: ProgressUtils.A runs at 500 ms and dismiss at 2000 ms, so
     * the tip stays up for about 1500 ms.
     */
    private fun showTipsThenDismiss(tips: String) {
        context?.let {
            mHandler.postDelayed({
                ProgressUtils.A(it, tips)
            }, 500)

            mHandler.postDelayed({
                ProgressUtils.dismiss()
            }, 2000)
        }
    }


    /**
     * Suspends until the listener answers: failure gives false, success with a null or empty list
     * gives false, and any non-empty list gives true. A continuation may be resumed only once, so
     * each callback resumes it exactly once; if neither callback fires, show never returns.
     */
    override suspend fun show(): Boolean {
        return suspendCoroutine {
            accountCore.a(object : Business.ResultListener<List<CloudProjectBean>?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: List<CloudProjectBean>?,
                    apiName: String?
                ) {
                    it.resume(false)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: List<CloudProjectBean>?,
                    apiName: String?
                ) {
                    //如果数据为空就隐藏
                    it.resume(!(bizResult.isNullOrEmpty()))
                }
            })
        }
    }

    override fun g(context: Context?) {
        super.g(context)
        // Stored after super so the base g logic runs first.
        this.context = context
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result code is ignored.
        if (requestCode == 150 && Activity.RESULT_OK == resultCode) {
            showTipsThenDismiss(MicroContext.getApplication().getString(R.string.thing_unbind_success))

            //解绑成功后刷新页面
            q().a(this)
        }
    }

    /**
     * Pending posts are removed before the handler is destroyed, so neither delayed runnable runs.
     * dismiss then closes a tip that may already be up if the 500 ms post ran but the 2000 ms one
     * was cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        accountCore.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mHandler.destroy()
        ProgressUtils.dismiss()
    }


    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Empty because the nested container inside the ViewHolder binds its own cells.
     */
    override fun bindViewHolder(viewHolder: ViewHolder) {
    }

    // Hosts the cloud project header and item cells in a nested list
    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(RecyclerView(parent.context).also { recyclerView ->
            recyclerView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            /**
             * Turned off so that scrolling is left to the outer list.
             */
            recyclerView.isNestedScrollingEnabled = false

            /**
             * The int focusable setter exists only from API 26 on.
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                recyclerView.focusable = View.NOT_FOCUSABLE
            }

            val context = recyclerView.context
            /**
             * Only a FragmentActivity context gets a container; any other context leaves the
             * nested list empty.
             */
            if (context is FragmentActivity) {
                val groupData = ArcherConfigGroupData()
                // One group with one header type and one items entry.
                groupData.name = "personal_account_security_cloud_project_group"
                val header = ArcherConfigGroupData.Header()
                header.cellType = "personal_account_security_cloud_project_header"
                groupData.header = header
                val items = ArcherConfigGroupData.Items()
                items.cellType = "personal_account_security_cloud_project_item"
                groupData.items = mutableListOf(items)
                val groupDatas = mutableListOf(groupData)
                // The same activity is passed as both arguments; the container is not kept after r
                // is called.
                val container = ArcherContainer(context, context, groupDatas)
                container.r(recyclerView)
            }
        })
}
