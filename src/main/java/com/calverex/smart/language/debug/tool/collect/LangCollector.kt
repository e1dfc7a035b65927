package com.calverex.smart.language.debug.tool.collect

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The texts a page shows that carry the language debug marker ("||_", which the cloud's texts carry
 * in language debug mode), for the translators' language plug-in; texts with a code of
 * [ConfigHelper]'s ignore list are left out.
 */
internal object LangCollector {
    private val collected = LinkedHashSet<String>()

    /** Adds the marked texts under the view to the collected ones. */
    @Synchronized
    fun collectStrings(root: View) {
        val views = ArrayDeque<View>()
        views.addLast(root)
        while (views.isNotEmpty()) {
            val view = views.removeLast()
            if (view is TextView) {
                val text = view.text?.toString()
                if (text != null && text.contains("||_") && !ConfigHelper.containsIgnoreCode(text)) {
                    collected.add(text)
                }
            }
            if (view is ViewGroup) {
                for (i in view.childCount - 1 downTo 0) {
                    views.addLast(view.getChildAt(i))
                }
            }
        }
    }

    /** The page changed: the collected texts are those under the view now. */
    @Synchronized
    fun refreshStrings(root: View) {
        collected.clear()
        collectStrings(root)
    }

    @Synchronized
    fun getCollectedStrings(): List<String> = ArrayList(collected)
}
