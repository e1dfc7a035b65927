/*
 * Shows the app-guide entry on a home page as a list of at most one item. bindData submits the
 * guide URL, with an isNewHome parameter added, when the guide is enabled, and an empty list when
 * it is not. In the adapter, tapping the item opens that URL as a mini app, and tapping tvNoTip
 * marks the guide as shown and asks the container to refresh this provider.
 */
package com.calverex.smart.home.adv.dpc

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.guide.appGuideUrl
import com.calverex.smart.guide.isAppGuideEnabled
import com.calverex.smart.guide.markAppGuideShown
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.widget.ThingTextView

class HomeAppGuideProvider : AbstractDPCProvider() {

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // The first lambda handles the never-show tap and the second handles opening the guide;
        // mContext is asserted non-null when opening.
        return HomeAppGuideAdapter(
            {
                markAppGuideShown()
                miContainer?.refreshProvider(this)
            },
            { appGuideUrl ->
                routeToAppGuide(mContext!!, appGuideUrl)
            }
        )
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        // The URL becomes the single list item. For example, if whole-house support is reported,
        // the URL gains isNewHome=1 after any parameters it already has.
        val appGuideUrl = if (isAppGuideEnabled()) {
            appGuideUrl().addURLParams("isNewHome", isOpenDiyHome())
        } else null

        (adapter as HomeAppGuideAdapter).submitList(listOfNotNull(appGuideUrl))
    }

    override fun reloadProvider() {
        miContainer?.refreshProvider(this)
    }

    private fun routeToAppGuide(context: Context, appGuideUrl: String) {
        val miniAppService = MicroContext.getServiceManager()
            .findServiceByInterface(AbsMiniAppService::class.java.name) as AbsMiniAppService?
        if (miniAppService != null && !TextUtils.isEmpty(appGuideUrl)) {
            context.resolveActivity()?.let {
                miniAppService.openMiniAppWithAnimationType(it, appGuideUrl, 1, "")
            }
        }
    }

    /**
     * An empty string is returned as is. The returns inside runCatching leave this function, so a
     * successful build gives the new URL, and a parse or build failure gives the unchanged string.
     */
    private fun String.addURLParams(paramKey: String, paramValue: String): String {
        if (TextUtils.isEmpty(this)) return this
        kotlin.runCatching {
            val uri = Uri.parse(this)
            val builder = uri.buildUpon()
            builder.appendQueryParameter(paramKey, paramValue)
            return builder.build().toString()
        }.onFailure {
            return this
        }
        return this
    }

    private fun isOpenDiyHome(): String {
        val service =
            MicroServiceManager.getInstance().findServiceByInterface(AbsWholeHouseService::class.java.name) as? AbsWholeHouseService
        // "1" only when the whole-house service is found and supports whole house; a missing
        // service or no support both give "0".
        return if (service?.isSupportWholeHouse() == true) "1" else "0"
    }

    private class HomeAppGuideAdapter(
        private val neverShowClick: () -> Unit,
        private val gotoAppGuide: ((appGuideUrl: String) -> Unit),
    ) :
        ListAdapter<String, HomeAppGuideAdapter.AppGuideViewHolder>(AppGuideDiff) {
        class AppGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTip: ThingTextView = itemView.findViewById(R.id.tip)!!
            val tvNoTip: View = itemView.findViewById(R.id.tvNoTip)!!
        }

        /**
         * The side margins are set on every bind from the theme dimension, and the tip text always
         * comes from the same string resource, so the item text does not depend on the URL.
         */
        override fun onBindViewHolder(holder: AppGuideViewHolder, position: Int) {
            holder.itemView.apply {
                val horizontalMargin =
                    resources.getDimension(R.dimen.thing_theme_dimen_p4).toInt()
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.leftMargin = horizontalMargin
                    it.rightMargin = horizontalMargin
                }
                holder.tvTip.text = context.getString(R.string.app_old_home_guide_entry_msg)
                holder.tvNoTip.setOnClickListener {
                    neverShowClick.invoke()
                }

                holder.itemView.setOnClickListener {
                    // The URL is looked up at tap time, using the position captured when the item
                    // was bound.
                    val appGuideUrl = getItem(position)
                    gotoAppGuide(appGuideUrl)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AppGuideViewHolder {
            return AppGuideViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.home_adv_card_app_guide,
                    parent,
                    false
                )
            )
        }

        /**
         * Items are plain URL strings, so both identity and content are string equality;
         * resubmitting the same URL changes nothing in the list.
         */
        object AppGuideDiff : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
