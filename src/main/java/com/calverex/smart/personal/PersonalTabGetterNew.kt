/*
 * Supplies the profile tab: getFragment builds the personal center fragment and keeps a reference
 * to it, so that onEnter and onLeave can pass tab switches to it, while getIndicatorView builds
 * the tab button. Building the indicator also reads the merged cell configuration to see which
 * message, help and customer service entries exist. It then posts to the main thread to choose
 * red-dot type bits and register a listener. That listener calls redDotVisibilityChanged, which
 * updates the tabItemUi saved while building the indicator, so red-dot changes only show once the
 * indicator has been built.
 */
package com.calverex.smart.personal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simple
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterFragment
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.tab.ThingTabConfig

class PersonalTabGetterNew : BaseTabWidget() {
    /**
     * Holds the latest fragment from getFragment; it is null before the first call or after that
     * fragment is destroyed, and then onEnter and onLeave do nothing.
     */
    private var fragment: PersonalCenterFragment? = null

    private var tabItemUi: ITabItemUi? = null

    override fun getFragment(): Fragment {
        return PersonalCenterFragment.newInstance().also {
            fragment = it
        }.apply {
            // Captured so the destroy callback clears the field only while it still points to this
            // instance; a fragment created by a later getFragment call is not dropped when an
            // older one is destroyed.
            val created = this
            // fragment 销毁后释放引用
            simpleDestroy {
                if (fragment === created) fragment = null
            }
        }
    }

    override fun getIndicatorView(context: Context): View {
        val indicatorView = ThingTabConfig.getInstance().createTabItem(context).also { tabItemUi = it }.apply {
            setTitle(ThingTabConfig.getInstance().getDefaultTitle(context, "profile"))

            // A configured drawable replaces both default icons; only without one are the bundled
            // resources used and the color filter applied with the configured icon width and
            // height.
            val drawable = ThingTabConfig.getInstance().getTabDrawable(context, "profile")
            if (drawable != null) {
                setIconDrawable(drawable)
            } else {
                setIconDrawable(R.drawable.L, R.drawable.M)
                setIconColorFilter(
                    ThingTabConfig.getInstance().iconWidth,
                    ThingTabConfig.getInstance().iconHeight
                )
            }
        }

        ThreadEnv.prepare()
        val cellData = PersonalCellsMerger().buildCellData(context)

        var haveMessageCell = false
        var haveFeedbackCell = false
        var haveOnlineCustomerServiceCell = false
        var haveCustomerServiceCell = false

        // Only the group named personal_center_menu_list_group is searched; if it is missing or
        // has no items, all four flags stay false and no entry-based bits are set later.
        cellData.cellConfigList.firstOrNull { it.name == "personal_center_menu_list_group" }?.items?.apply {
            //判断有没有消息中心、帮助和客服入口
            if (any { it.cellType == "personal_center_message" }) haveMessageCell =
                true
            if (any { it.cellType == "personal_center_help" }) haveFeedbackCell =
                true

            if (any { it.cellType == "personal_center_online_customer_service" }) haveOnlineCustomerServiceCell =
                true

            if (any { it.cellType == "personal_center_customerservice_setting" }) haveCustomerServiceCell =
                true
        }

        // These switches are read apart from the cell list: later an entry adds its red-dot bit
        // only when its cell exists and its switch is on, except online customer service, which
        // needs only the cell.
        val isMessageCenterShown = CellConfig.isMessageCenterShown()
        val isHelpCenterShown = CellConfig.isHelpCenterShown()
        val isCustomerServiceShown = CellConfig.isCustomerServiceShown()
        L.i(
            "personal_tab_debug",
            "personal center have message cell:$haveMessageCell, show message cell:$isMessageCenterShown"
        )
        L.i(
            "personal_tab_debug",
            "personal center have feedback cell:$haveFeedbackCell, show feedback cell:$isHelpCenterShown"
        )
        L.i(
            "personal_tab_debug",
            "personal center have customer service cell:$haveCustomerServiceCell, show customer service cell:$isCustomerServiceShown"
        )

        // Red-dot setup runs as a task posted to the main thread, using the flag values computed
        // above rather than rereading the configuration.
        Handler(Looper.getMainLooper()).post {
            updateMessageType(
                context,
                haveCustomerServiceCell,
                isCustomerServiceShown,
                haveOnlineCustomerServiceCell,
                haveFeedbackCell,
                isHelpCenterShown,
                haveMessageCell,
                isMessageCenterShown,
                this
            )
        }

        return indicatorView.contentView
    }

    override fun onEnter() {
        fragment?.onTabEnter()
    }

    override fun onLeave() {
        fragment?.onTabLeave()
    }

    companion object {
        /**
         * Builds a bit mask of red-dot sources to watch, then registers for it and starts the
         * checks. Nothing happens if the context resolves to no activity, the activity is not a
         * FragmentActivity, the service is absent or the mask is 0. Example: customer service cell
         * present and shown plus message cell present and shown, nothing else, gives 0x04 | 0x01 =
         * 5.
         */
        private fun updateMessageType(
            context: Context,
            haveCustomerServiceCell: Boolean,
            customCell: Boolean,
            haveOnlineCustomerServiceCell: Boolean,
            haveFeedbackCell: Boolean,
            feedbackCell: Boolean,
            haveMessageCell: Boolean,
            messageCell: Boolean,
            ptgn: PersonalTabGetterNew
        ) {
            context.resolveActivity()?.let { activity ->

                // 按入口组合需要检查红点的类型位
                var messageType = 0
                if (haveCustomerServiceCell && customCell) messageType =
                    messageType.or(0x04)

                // OR-ing 0x03 sets both the 0x01 and 0x02 bits, and unlike the other entries this
                // one is not gated by a show switch.
                if (haveOnlineCustomerServiceCell) messageType =
                    messageType.or(0x03)

                // Bit 0x08 depends only on the feature flag, so the mask can be nonzero even when
                // no matching cells exist.
                if (PersonalCore.isDiyHomeFeatureEnabled()) {
                    messageType = messageType.or(0x08)
                }
                if (haveFeedbackCell && feedbackCell) messageType =
                    messageType.or(0x02)
                if (haveMessageCell && messageCell) messageType =
                    messageType.or(0x01)

                L.i("personal_tab_debug", "messageType: $messageType")

                if (activity is FragmentActivity) {

                    val serviceOrNull = serviceOf(IPersonalRedDotService::class)
                    serviceOrNull?.run {
                        L.i("personal_tab_debug", "message type:$messageType")
                        if (messageType > 0) {
                            // Register and unregister get the same mask and a reference to
                            // redDotVisibilityChanged bound to ptgn, so callbacks reach that tab's
                            // UI.
                            simple(
                                activity,
                                { registerRedDotListener(messageType, ptgn::redDotVisibilityChanged) },
                                { unregisterRedDotListener(messageType, ptgn::redDotVisibilityChanged) },
                                {})
                            L.i("personal_tab_debug", "start checking personal red dot from indicator view")
                            // Once the mask is nonzero, all four checks run whichever bits it
                            // holds.
                            checkMessageRedDot()
                            checkFeedbackRedDot()
                            checkCustomerServiceRedDot()
                            checkOnlineServiceRedDot()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the dot when the service reports visible or whenever isDiyHomeOneEnabled is true; does
     * nothing until getIndicatorView has stored tabItemUi.
     */
    private fun redDotVisibilityChanged(visible: Boolean) {
        L.i("personal_tab_debug", "personal red dot change to $visible")
        tabItemUi?.let {
            it.setRedPointViewVisible(visible || PersonalCore.isDiyHomeOneEnabled())
        }
    }
}
