/*
 * Holds a list item's string id, drawable id and ShareType; isFollowByTheme starts false.
 */
package com.tuya.smart.sharemanager.bean

import com.calverex.smart.uispec.list.bean.IUIItemBean
import unnamed.ShareType

class ShareItemBean(var stringId: Int, var drawableId: Int, var type: ShareType) : IUIItemBean {
    var isFollowByTheme = false
}
