/*
 * Turns share-manager items into InnerShareChannelBean entries that carry an integer channel code,
 * and maps such codes back to a ShareType. toChannelCode writes the codes 2 to 6 when channels are
 * built, and getChannelTypeMap reads them back in findShareType, so the two tables must stay in
 * step. Any share type without its own code gets 6, which the reverse map reads as TYPE_MORE.
 */
package com.calverex.smart.sharedevice.utils

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType

class ChannelShareHelper {
    companion object {
        @JvmStatic
        fun isInnerChannel(channel: BaseShareChannel) =
            channel is InnerShareChannelBean

        /**
         * TYPE_COPY and TYPE_MORE always use this module's icons, whatever drawableId the item
         * carries.
         */
        private fun getIconRes(type: ShareType, @DrawableRes drawableId: Int): Int {
            return when (type) {
                ShareType.TYPE_COPY -> R.drawable.d
                ShareType.TYPE_MORE -> R.drawable.c
                else -> drawableId
            }
        }

        /**
         * Only TYPE_COPY gets a fixed title; every other type keeps the item's own string.
         */
        private fun getTitleRes(type: ShareType, @StringRes stringId: Int): Int {
            return when (type) {
                ShareType.TYPE_COPY -> {
                    R.string.j
                }
                else -> stringId
            }
        }

        /**
         * For example, TYPE_SMS gives 3; TYPE_MORE and any unlisted type both give 6.
         */
        private fun toChannelCode(shareType: ShareType): Int {
            return when (shareType) {
                ShareType.TYPE_WX -> 2
                ShareType.TYPE_SMS -> 3
                ShareType.TYPE_EMAIL -> 4
                ShareType.TYPE_COPY -> 5
                else -> 6
            }
        }

        @JvmStatic
        fun buildChannels(
            context: Context,
            beanList: List<ShareItemBean>?
        ): ArrayList<BaseShareChannel> {
            // A null list gives an empty list rather than null.
            beanList ?: return ArrayList(1)
            val channelList: ArrayList<BaseShareChannel> = ArrayList(beanList.size)
            for (item in beanList) {
                val channel = InnerShareChannelBean()
                channel.title =
                    context.getString(getTitleRes(item.type, item.stringId))
                channel.setIconRes(getIconRes(item.type, item.drawableId))
                channel.shareChannel = toChannelCode(item.type)
                channel.setFollowByTheme(item.isFollowByTheme)
                channelList.add(channel)
            }
            return channelList;
        }

        @JvmStatic
        fun getChannelTypeMap(): Map<Int, ShareType> {
            return mapOf(
                2 to ShareType.TYPE_WX,
                3 to ShareType.TYPE_SMS,
                4 to ShareType.TYPE_EMAIL,
                5 to ShareType.TYPE_COPY,
                6 to ShareType.TYPE_MORE
            )
        }

        @JvmStatic
        fun getShareChannelType(shareChannel: BaseShareChannel): Int {
            // Channels that are not InnerShareChannelBean, or that lack a code, fall back to 6.
            val inner: InnerShareChannelBean? = if (shareChannel is InnerShareChannelBean) {
                shareChannel
            } else {
                null
            }
            return inner?.shareChannel ?: 6
        }

        @JvmStatic
        fun findShareType(channel: Int): ShareType? {
            // A new map is built on every call; findShareType(4) gives TYPE_EMAIL, while 1 or any
            // code outside 2 to 6 gives null.
            val map = getChannelTypeMap()
            if (map.contains(channel)) return map[channel]
            return null
        }
    }
}
