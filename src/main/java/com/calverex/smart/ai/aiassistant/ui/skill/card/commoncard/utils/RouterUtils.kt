/*
 * Opens a link through UrlRouter according to a numeric link type. route builds one router per
 * known type, picks the one whose stored type equals the requested value, and lets it open the
 * link. Only the MINI_APP, RN, APP and H5 values in LinkType match any router.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import kotlin.jvm.JvmStatic

object RouterUtils {
    @JvmStatic
    fun route(context: Context, linkType: Int, link: String) {
        L.i("RouterUtils", "router: $linkType , $link")
        // An unknown linkType yields no router, so nothing opens and only the log line records the
        // call.
        val router = RouterType.findRouter(linkType)
        router?.open(context, link)
    }

    sealed class RouterType {
        abstract fun open(context: Context, link: String)

        abstract fun matches(): Boolean

        companion object {
            // First router whose own link type matches the requested one
            fun findRouter(linkType: Int): RouterType? {
                // The four routers match distinct values, so at most one matches and list order
                // does not change the result. For linkType 3 the App router fails and the H5
                // router is returned.
                return createRouters(linkType).firstOrNull { it.matches() }
            }

            /**
             * New instances are built on every lookup, each holding the requested type.
             */
            fun createRouters(linkType: Int): List<RouterType> {
                return listOf(
                    AppRouterType(linkType),
                    H5RouterType(linkType),
                    MiniAppRouter(linkType),
                    RNRouterType(linkType),
                )
            }
        }
    }

    enum class LinkType(val linkType: Int) {
        MINI_APP(0),
        RN(1),
        APP(2),
        H5(3)
    }

    class MiniAppRouter(private val linkType: Int) : RouterType() {
        override fun open(context: Context, link: String) {
            val uri = Uri.parse(link).buildUpon()
                .appendQueryParameter("specificId", System.currentTimeMillis().toString())
                .build().toString()
            L.i("RouterUtils", "MiniAppRouter: link=$link  url=$uri")
            UrlRouter.openUrl(context, uri)
        }

        override fun matches(): Boolean = linkType == LinkType.MINI_APP.linkType
    }

    class RNRouterType(
        private val linkType: Int
    ) : RouterType() {
        override fun open(context: Context, link: String) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, link))
        }

        override fun matches(): Boolean = linkType == LinkType.RN.linkType
    }


    class AppRouterType(
        private val linkType: Int
    ) : RouterType() {
        override fun open(context: Context, link: String) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, link))
        }

        override fun matches(): Boolean = linkType == LinkType.APP.linkType
    }

    class H5RouterType(
        private val linkType: Int
    ) : RouterType() {

        override fun open(context: Context, link: String) {
            // The link is not routed directly. It is passed under the "Uri" key of a bundle to the
            // "thingweb" target.
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, "thingweb", Bundle().apply {
                    putString("Uri", link)
                })
            )
        }

        override fun matches(): Boolean = linkType == LinkType.H5.linkType
    }
}
