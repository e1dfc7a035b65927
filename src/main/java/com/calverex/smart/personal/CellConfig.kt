/*
 * Answers whether the customer service, help center and message center entries are visible. Each
 * check asks PersonalCore for a link bean by config key and route, then reads its isShow flag.
 */
package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.PersonalLinkConfig

class CellConfig {
    companion object {
        fun isCustomerServiceShown() =
            PersonalCore.getLinkBean(
                PersonalLinkConfig.CUSTOMER_SERVICE,
                RouterConstants.routeOf("customerService")
            ).isShow

        /**
         * Help center also depends on the about-menu FAQ check; when that returns false, the link
         * bean is never looked up.
         */
        fun isHelpCenterShown() = if (!PersonalCore.isAboutMenuFaqNeeded()) {
            false
        } else {
            PersonalCore.getLinkBean(
                PersonalLinkConfig.HELP_CENTER,
                RouterConstants.routeOf("helpCenter")
            ).isShow
        }

        fun isMessageCenterShown() = PersonalCore.getLinkBean(
            PersonalLinkConfig.MESSAGE_CENTER,
            RouterConstants.routeOf("messageCenter")
        ).isShow
    }
}
