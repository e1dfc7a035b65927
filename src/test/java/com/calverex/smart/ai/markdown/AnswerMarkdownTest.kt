package com.calverex.smart.ai.markdown

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.calverex.smart.ai.aiassistant.databinding.AiChatLeftBinding
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.ext.tasklist.TaskListSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An answer's markdown shows in the chat's answer bubble: its text block carries the bold,
 * struck-through, underlined (HTML), linked and task-list spans of the app's markdown plug-ins, and
 * its table is a block of its own whose cells are views.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerMarkdownTest {

    @Test
    fun anAnswersMarkdownRendersInTheAnswerBubble() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bubble = AiChatLeftBinding.inflate(LayoutInflater.from(activity), null, false)
        activity.setContentView(bubble.root)

        bubble.markdownView.setMarkdownText(
            "**Lights** are ~~off~~ <u>on</u>, see https://example.com\n\n" +
                "- [x] kitchen\n\n" +
                "| Room | State |\n|---|---|\n| Hall | on |\n"
        )
        shadowOf(Looper.getMainLooper()).idle()
        bubble.root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        bubble.root.layout(0, 0, 1080, bubble.root.measuredHeight)

        val list = bubble.markdownView
        assertEquals(2, list.adapter!!.itemCount)
        val text = list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.d).text as Spanned
        assertTrue(text.toString(), text.toString().startsWith("Lights are off on, see https://example.com"))
        assertEquals(1, text.getSpans(0, text.length, StrongEmphasisSpan::class.java).size)
        assertEquals(1, text.getSpans(0, text.length, StrikethroughSpan::class.java).size)
        assertEquals(1, text.getSpans(0, text.length, UnderlineSpan::class.java).size)
        assertEquals("https://example.com", text.getSpans(0, text.length, URLSpan::class.java).single().url)
        assertTrue(text.getSpans(0, text.length, TaskListSpan::class.java).single().isDone)

        val table = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TableLayout>(R.id.c)
        assertEquals(2, table.childCount)
        val row = table.getChildAt(1) as TableRow
        assertEquals("Hall", (row.getChildAt(0) as TextView).text.toString())
        assertEquals("on", (row.getChildAt(1) as TextView).text.toString())
    }
}
