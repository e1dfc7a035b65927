/*
 * One share-list entry: label string id, icon drawable id and the ShareType it triggers.
 */
package com.calverex.smart.sharemanager.bean

import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.uispec.list.bean.IUIItemBean

class ShareItemBean(var stringId: Int, var drawableId: Int, var type: ShareType) : IUIItemBean {
    var isFollowByTheme = false
}
