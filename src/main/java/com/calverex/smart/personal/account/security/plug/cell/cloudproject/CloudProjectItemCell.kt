/*
 * Clickable subtitle row inside the cloud project block. It shows only when its own account core
 * request returns a non-empty CloudProjectBean list, and a tap opens a router URL built by
 * buildMiniAppUrl. Like CloudProjectCell, it keeps the Context from g and, after a request code
 * 150 and RESULT_OK result, posts a delayed tip and then passes itself to q().a.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell
class CloudProjectItemCell : SubTitleClickableCell(), View.OnClickListener {

    private val accountCore: IPersonalAccountCore = PersonalCore.O()

    /**
     * Null until g runs; showTips posts nothing while it is null.
     */
    private var context: Context? = null

    private val mHandler by lazy {
        SafeHandler()
    }

    /**
     * Failure, null or empty results resume false, and a non-empty list resumes true; each path
     * resumes once.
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
        this.context = context
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request or result code are ignored.
        if (requestCode == 150 && Activity.RESULT_OK == resultCode) {
            showTips(MicroContext.getApplication().getString(R.string.thing_unbind_success))

            //解绑成功后刷新页面
            q().a(this)
        }
    }


    /**
     * Delays count from this call: ProgressUtils.A runs at 500 ms and dismiss at 2000 ms, about
     * 1500 ms apart.
     */
    private fun showTips(tips: String) {
        context?.let {
            mHandler.postDelayed({
                ProgressUtils.A(it, tips)
            }, 500)
            mHandler.postDelayed({
                ProgressUtils.dismiss()
            }, 2000)
        }
    }

    // Router url that opens the mini app with the given code
    private fun buildMiniAppUrl(uniqueCode: String): String {
        return "${UrlRouter.f()}://miniApp?url=godzilla://" + uniqueCode
    }

    override fun onClick(v: View?) {
        // With a null view a null context is passed to open.
        UrlRouter.open(
            v?.context,
            buildMiniAppUrl("YOUR_MINI_APP_ID")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        accountCore.onDestroy()
    }

    override fun bindViewHolder(viewHolder: SubTitleViewHolder) {
        val bean = SubTitleClickableBean()
        // The subtitle text is read from R.string.F0 through the item view's own context.
        bean.g(viewHolder.itemView.context.getString(R.string.F0))
        viewHolder.k(bean)
        // Background and listener are set on every bind, so a rebound view always routes taps to
        // this cell's onClick.
        viewHolder.itemView.setBackgroundResource(R.drawable.b)
        viewHolder.itemView.setOnClickListener(this)
    }
}
