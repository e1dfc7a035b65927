package unnamed

import android.content.Context

/** One crash text from a reason, its stack lines and the other values a business report gives. */
object CrashContentBuilder {

    @JvmStatic
    fun build(context: Context, params: Map<String, Any>): String {
        val sb = StringBuilder()
        sb.append("app version: ").append(CrashAppUtils.getAppVersion(context)).append('\n')
        sb.append("reason: ").append(params["reason"] ?: "").append('\n')
        params.forEach { (key, value) ->
            if (key != "reason" && key != "starkTrace") {
                sb.append(key).append(": ").append(value).append('\n')
            }
        }
        sb.append("stacktrace:\n")
        (params["starkTrace"] as? List<*>)?.forEach { sb.append(it).append('\n') }
        return sb.toString()
    }
}
