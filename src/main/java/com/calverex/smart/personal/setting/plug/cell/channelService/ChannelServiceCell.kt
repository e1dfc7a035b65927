/*
 * Adds a clickable settings row whose visibility depends on a server request. d() suspends until
 * the channel service call answers and returns its enabled flag. bindViewHolder titles the row
 * from a string resource and registers the cell itself as the click listener, so onClick opens a
 * mini app route built from UrlRouter.f() and a fixed path.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell
class ChannelServiceCell : ClickableTextCell(), View.OnClickListener {
    companion object {
        private const val TAG = "ChannelServiceCell"
    }

    override suspend fun d(): Boolean {
        // suspendCoroutine bridges the callback API: the coroutine stays suspended until one of
        // the two callbacks resumes it with a value.
        val enabled = suspendCoroutine<Boolean> { continuation ->
            ChannelBusiness().requestChannelServiceEnable(object :
                Business.ResultListener<ChannelServiceBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ChannelServiceBean?,
                    bizError: String?
                ) {
                    // Any failure resolves to false instead of an error.
                    continuation.resume(false)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ChannelServiceBean?,
                    businessTag: String?
                ) {
                    L.i(TAG, "request channel service enable success: ${JSON.toJSONString(bizResponse)}")
                    // A success with a null bizResult also yields false; only a parsed enabled of
                    // true yields true.
                    continuation.resume(bizResult?.enabled ?: false)
                }
            })
        }
        L.i(TAG, "isShow: $enabled")
        return enabled
    }

    override fun onClick(v: View?) {
        val advertisingUrl = UrlRouter.f() + "://miniApp?uniqueCode=entryuvyvyycmrmhgd"
        // v may be null, in which case a null context is passed on to UrlRouter.open.
        val context: Context? = v?.context
        UrlRouter.open(context, advertisingUrl)
    }

    override fun bindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        ClickableTextBean().run {
            this.g(context.getString(R.string.s))
            viewHolder.j(this)
        }
        viewHolder.itemView.setOnClickListener(this)
    }
}
