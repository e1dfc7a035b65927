package unnamed

import android.content.Context

/** A string resource id's text (the older Wi-Fi choice page's dialogs call it on R.string ids). */
fun Int.asString(context: Context): String = context.getString(this)
