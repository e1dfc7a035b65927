/*
 * Header row for the cloud project block. It makes its own request to the account core and shows
 * under the same rule as CloudProjectCell, so header and list appear together only while the list
 * is non-empty. When shown, it binds a fresh EmptyTextBean carrying the R.string.z0 text, a 16 dp
 * height and a base color resource.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.content.Context
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.account.security.plug.cell.base.EmptyTextHeaderCell
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell
class CloudProjectHeaderCell : EmptyTextHeaderCell() {

    private val accountCore: IPersonalAccountCore = PersonalCore.O()


    /**
     * Failure, null or empty results resume false; a non-empty list resumes true, and each
     * callback resumes only once.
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

    override fun onDestroy() {
        super.onDestroy()
        // Releases this cell's own core reference, apart from those the other cloud project cells
        // hold.
        accountCore.onDestroy()
    }

    override fun bindViewHolder(viewHolder: EmptyTextViewHolder) {
        val context: Context = viewHolder.itemView.context
        // A new bean is built on every bind, so no state carries over between binds.
        val bean = EmptyTextBean()
        bean.text2 = context.getString(R.string.z0)
        bean.heightDp = 16
        bean.color = com.calverex.smart.base.R.color.h
        viewHolder.bind(bean)
    }
}
