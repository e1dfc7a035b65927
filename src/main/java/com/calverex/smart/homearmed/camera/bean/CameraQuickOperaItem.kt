/*
 * Describes one camera quick-menu entry: its display fields, its route (routeType picks one of the
 * ROUTE_TYPE constants), its data point, and mutable UI state such as talking, muting and
 * recording. For home card diffing, isSameObject matches items by itemId alone. hasSameContent
 * compares the display and routing fields and leaves out the data point, mini app, target URL and
 * runtime state fields.
 */
package com.calverex.smart.homearmed.camera.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable

@Keep
class CameraQuickOperaItem : Serializable, HomeCardDataDiff {
    companion object {
        const val ROUTE_TYPE_UNKNOW = -1
        const val ROUTE_TYPE_DP = 0
        const val ROUTE_TYPE_APP_ROUTER = 1
        const val ROUTE_TYPE_H5 = 2
        const val ROUTE_TYPE_SPECIAL = 3
        const val ROUTE_TYPE_MINI_APP = 4
        private val DEP_ONLINE_ITEMS = arrayOf("ipc_videoCall", "ipc_voiceCall")
        /**
         * True only when itemId is in DEP_ONLINE_ITEMS: for example, "ipc_videoCall" gives true,
         * and any other id gives false.
         */
        fun depOnline(item: CameraQuickOperaItem): Boolean {
            return DEP_ONLINE_ITEMS.contains(item.itemId)
        }
    }

    var menuIcon: String = ""
    var menuName: String = ""

    var itemId: String = ""
    var router: String = ""

    var depStream: Int = 0
    var dpValue: Boolean = false
    var dpCode : String = ""
    /**
     * Stays at ROUTE_TYPE_UNKNOW (-1) until a route type is assigned.
     */
    var routeType: Int = ROUTE_TYPE_UNKNOW
    var menuStyle = "0"


    //app router info
    var miniProgramId : String = ""
    //path
    var targetUrl : String = ""

    var configState: Boolean = false

    //current mic or audio mode
    var talkModeValue: Int = 1

    /**
     * control talk state
     */
    var isTalking = false

    /**
     * control mute state
     */
    var isMuting = false

    /**
     * control video record state
     */
    var isVideoRecording = false


    /**
     * Returns an empty list whatever other is, so no field-level changes are ever reported.
     */
    override fun diff(other: Any?): Any {
        return ArrayList<String>()
    }

    override fun hasSameContent(other: Any?): Boolean {
        return if (other is CameraQuickOperaItem) {
            TextUtils.equals(other.itemId, this.itemId)
                    && TextUtils.equals(other.menuIcon, this.menuIcon)
                    && TextUtils.equals(other.menuName, this.menuName)
                    && TextUtils.equals(other.router, this.router)
                    && other.depStream == this.depStream
                    && other.routeType == this.routeType
                    && TextUtils.equals(other.menuStyle, this.menuStyle)
        } else {
            false
        }
    }

    override fun isSameObject(other: Any?): Boolean {
        return if (other is CameraQuickOperaItem) {
            TextUtils.equals(other.itemId, this.itemId)
        } else {
            false
        }
    }
}
