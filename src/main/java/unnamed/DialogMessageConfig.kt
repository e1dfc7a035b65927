package unnamed

import android.content.Context

/** The message part of a DialogManager dialog (isHtml: false in every call, plain text). */
class DialogMessageConfig(val context: Context, val message: String?, val isHtml: Boolean)
