package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean

object ActionPickUtil {

    /** Sorts the uris that the system picker answered (one, or a clip of several) into images and videos. */
    @JvmStatic
    fun parsePickResult(context: Context, data: Intent?): ActionPickResultBean {
        val result = ActionPickResultBean()
        val uris = mutableListOf<Uri>()
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) data?.data?.let { uris.add(it) }
        for (uri in uris) {
            val type = context.contentResolver.getType(uri) ?: ""
            if (type.startsWith("video")) result.videoUriList.add(uri) else result.imageUriList.add(uri)
        }
        return result
    }
}
