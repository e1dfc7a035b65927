/*
 * Checks how the chat dialog container shows a question and a markdown answer. Each test builds a
 * bare activity holding an `AiNewDialogContainer` at 1080×1920 and adds a right (question) message
 * and a left (answer) message. It then keeps advancing the main looper's clock and laying the view
 * out by hand until the answer's blocks are bound. The outer `RecyclerView` holds one row per
 * message. The answer row holds a `MarkdownRecyclerView` with one row per block, and the test
 * reads spans, images, table cells and selection from those inner rows.
 */
package com.calverex.smart.ai.markdown

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.AiNewDialogContainer
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.ext.tasklist.TaskListSpan
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A question and its answer show in the chat's dialog container: the question in the question
 * bubble, the answer typed out in the answer bubble, whose markdown carries the bold,
 * struck-through, underlined (HTML), linked, picture and task-list spans of the app's markdown plug-ins, with
 * its table as a block of its own whose cells are views.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerMarkdownTest {

    @Test
    fun aQuestionAndItsMarkdownAnswerShowInTheChat() {
        // `setup()` runs the activity through create, start and resume so views can be attached.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chat = AiNewDialogContainer(activity)
        activity.setContentView(chat, ViewGroup.LayoutParams(1080, 1920))
        // The item sizes are given the same 1080×1920 that `layOut` measures with, so the rows are
        // sized for that screen.
        chat.updateItemSizes(1080, 1920)
        // The picture is a 4×4 PNG in the cache folder, and `toURI()` turns its path into a file
        // URI that the markdown image syntax can load.
        val picture = java.io.File(activity.cacheDir, "lamp.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.toURI().toString()

        chat.addRightMessageAndScrollToTop(AiNewDialogContainer.createRightMessage("Which lights are on?"))
        chat.addLeftMessageAndScrollToTop(
            AiNewDialogContainer.createLeftMessage(
                "**Lights** are ~~off~~ <u>on</u>, see https://example.com\n\n" +
                    "![lamp]($picture)\n\n" +
                    "- [x] kitchen\n\n" +
                    "| Room | State |\n|---|---|\n| Hall | on |\n",
                "answer_1"
            )
        )
        // the answer is typed out on the main looper; each typed step's blocks are diffed off it
        val list = chat.getChildAt(0) as RecyclerView
        // Each round moves the main looper's clock on by one second so the typing steps run. It
        // then lays the chat out so the lists bind their rows. It stops early once `lastCell`
        // reads "on", and otherwise gives up after 100 rounds.
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            layOut(chat)
            if (lastCell(list) == "on") break
            Thread.sleep(20)
        }
        // One row for the question and one for the answer.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Which lights are on?", textOf(list.findViewHolderForAdapterPosition(0)!!.itemView))
        val answer = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<MarkdownRecyclerView>(
            com.calverex.smart.ai.aiassistant.R.id.w
        )
        assertEquals("the answer's blocks: text, picture, task list, table", 4, answer.adapter!!.itemCount)
        val text = answer.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.d).text as Spanned
        // The markdown marks are gone from the text: `**Lights**` shows as "Lights", `~~off~~` as
        // "off" and `<u>on</u>` as "on".
        assertTrue(text.toString(), text.toString().startsWith("Lights are off on, see https://example.com"))
        assertEquals(1, text.getSpans(0, text.length, StrongEmphasisSpan::class.java).size)
        assertEquals(1, text.getSpans(0, text.length, StrikethroughSpan::class.java).size)
        assertEquals(1, text.getSpans(0, text.length, UnderlineSpan::class.java).size)
        // The bare address in the text becomes exactly one link span carrying that address.
        assertEquals("https://example.com", text.getSpans(0, text.length, URLSpan::class.java).single().url)
        // the answer's picture is a block of its own that the image loader fills from its address
        val image = answer.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.a)
        // Polls up to 100 times, 100 ms of looper time each, until the image view holds a decoded
        // bitmap instead of a placeholder.
        for (step in 0 until 100) {
            if (image.drawable is BitmapDrawable) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // the placeholder and the failure's picture are grey colour drawables
        assertTrue("the picture shows: ${image.drawable}", image.drawable is BitmapDrawable)
        val task = answer.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.d).text as Spanned
        // `- [x]` is a checked task, so its span reports done.
        assertTrue(task.getSpans(0, task.length, TaskListSpan::class.java).single().isDone)

        val table = answer.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TableLayout>(R.id.c)
        // A header row plus the one body row.
        assertEquals(2, table.childCount)
        val row = table.getChildAt(1) as TableRow
        assertEquals("Hall", (row.getChildAt(0) as TextView).text.toString())
        assertEquals("on", (row.getChildAt(1) as TextView).text.toString())
    }

    /**
     * Native graphics mode measures text with real fonts, so line widths and positions in the
     * layout are real numbers rather than zeros.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun doubleTappingTheBlankAfterAnAnswersLastSentenceSelectsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chat = AiNewDialogContainer(activity)
        activity.setContentView(chat, ViewGroup.LayoutParams(1080, 1920))
        chat.updateItemSizes(1080, 1920)
        chat.addRightMessageAndScrollToTop(AiNewDialogContainer.createRightMessage("Turn on the lights"))
        // the answer's HTML line breaks: its last line ends right after the "!"
        chat.addLeftMessageAndScrollToTop(AiNewDialogContainer.createLeftMessage("The hall lights are on now.<br>Enjoy!<br>", "answer_1"))
        // Each `<br>` shows as a newline, including the trailing one.
        val shown = "The hall lights are on now.\nEnjoy!\n"
        val list = chat.getChildAt(0) as RecyclerView
        var block: TextView? = null
        // Waits as in the first test, but until the answer's first text block shows the whole
        // typed text.
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            layOut(chat)
            block = list.findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<MarkdownRecyclerView>(com.calverex.smart.ai.aiassistant.R.id.w)
                ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.d)
            if (block?.text?.toString() == shown) break
            Thread.sleep(20)
        }
        val text = block!!
        assertEquals(shown, text.text.toString())

        // a double tap on the blank right of "Enjoy!" (its line is shorter than the first one)
        val line = text.layout.getLineForOffset(shown.length - 1)
        // One pixel inside the right padding edge: inside the text view, but past the end of the
        // short "Enjoy!" line.
        val x = (text.width - text.totalPaddingRight - 1).toFloat()
        // The layout's line coordinates exclude padding, so the top padding is added to the middle
        // of the line to get a view coordinate.
        val y = (text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2).toFloat()
        val start = SystemClock.uptimeMillis()
        // Two taps 150 ms apart, each a down followed by an up 50 ms later, make a double tap at
        // the same point.
        for (down in listOf(start, start + 150)) {
            text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            text.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
        assertFalse("the blank selects nothing", text.hasSelection())
        // The double tap must leave the text as it was.
        assertEquals(shown, text.text.toString())
    }

    /**
     * Measures and lays out with exact specs, which makes the `RecyclerView`s bind and place their
     * rows so `findViewHolderForAdapterPosition` can find them.
     */
    private fun layOut(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * Goes from the answer row to its block at position 1 and to the table there, then reads the
     * last row's last cell. It returns null as soon as any of these is not there or is not the
     * expected view type.
     */
    private fun lastCell(list: RecyclerView): String? {
        val answer = list.findViewHolderForAdapterPosition(1)?.itemView
            ?.findViewById<MarkdownRecyclerView>(com.calverex.smart.ai.aiassistant.R.id.w) ?: return null
        val table = answer.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TableLayout>(R.id.c)
            ?: return null
        val row = table.getChildAt(table.childCount - 1) as? TableRow ?: return null
        return (row.getChildAt(row.childCount - 1) as? TextView)?.text?.toString()
    }

    /**
     * The question bubble's text view is looked up by its id in the assistant module's resources.
     */
    private fun textOf(row: View): String =
        row.findViewById<TextView>(com.calverex.smart.ai.aiassistant.R.id.z).text.toString()
}
