/*
 * Describes one preview action: an optional icon resource, title and click listener.
 */
package com.calverex.smart.gallerypick.bean

import com.calverex.smart.gallerypick.preview.listener.IPreviewItemClickListener
import java.io.Serializable

class PreviewActionItem : Serializable {

    var actionResId: Int? = null
    var actionTitle: String? = null
    var clickListener: IPreviewItemClickListener? = null

}
