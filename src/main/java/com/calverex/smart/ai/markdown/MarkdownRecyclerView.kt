/*
 * Renders Markdown as a vertical RecyclerView list, with one item per block produced by the
 * adapter's reducer. Images and tables get their own item layouts, and everything else becomes a
 * selectable text item. Text arrives either all at once through setMarkdownText or one character
 * at a time through animateText. In the second case TypewriterAnimator ticks on the main looper
 * and passes each growing prefix to renderMarkdown, which parses it, reuses the adapter's current
 * list when the new text only extends the old one, and can schedule a scroll to the bottom. The
 * shared animating flag makes the text entry fade the tail of the last item.
 */
package com.calverex.smart.ai.markdown

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.markdown.plugin.BlockLinePlugin
import com.calverex.smart.ai.markdown.plugin.ClickSupportPlugin
import com.calverex.smart.ai.markdown.plugin.LinkifyPlugin
import com.calverex.smart.ai.markdown.plugin.StrikethroughPlugin
import com.calverex.smart.ai.markdown.plugin.html.HtmlPlugin
import com.calverex.smart.ai.markdown.plugin.tab.recycler.TableEntry
import com.calverex.smart.ai.markdown.plugin.tab.recycler.TableEntryPlugin
import com.calverex.smart.ai.markdown.plugin.tasklist.TaskListPlugin
import com.calverex.smart.ai.markdown.recyclerview.ImagesSplitReducer
import com.calverex.smart.ai.markdown.recyclerview.MarkwonAdapter
import com.calverex.smart.ai.markdown.recyclerview.MarkwonAdapterImpl
import com.calverex.smart.ai.markdown.utils.DpUtils
import com.calverex.smart.ai.markdown.utils.PreviewConfig
import com.calverex.smart.ai.markdown.utils.enableSmartSelection
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.gallerypick.bean.PhotoInfo
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.movement.MovementMethodPlugin
import java.util.WeakHashMap
import kotlin.math.max
import kotlin.math.min
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.Image
import org.commonmark.node.Node
import org.commonmark.node.OrderedList

class MarkdownRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Built on first access, which happens in init. The text entry serves every node type not
     * claimed by an include, while Image and TableBlock nodes get their own entries. Building it
     * forces markdown, so the Markwon instance is created at the same moment.
     */
    private val mAdapterLazy: Lazy<MarkwonAdapter> = lazy {
        val impl = MarkwonAdapter.builder(createTextEntry())
            .reducer(ImagesSplitReducer())
            .include(
                Image::class.java,
                createImageEntry()
            )
            .include(
                TableBlock::class.java,
                TableEntry.create { builder ->
                    builder.tableLayout(R.layout.c, R.id.c).textLayoutIsRoot(R.layout.d)
                }
            )
            .build(markdown)
        impl
    }

    private val markdownLazy: Lazy<Markwon> = lazy {
        val markdown = Markwon.builder(context)
            .usePlugin(MovementMethodPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(TableEntryPlugin.create(context))
            .usePlugin(ClickSupportPlugin(clickListener))
            .usePlugin(BlockLinePlugin(DpUtils.dpToPx(context, 10f)))
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                    // One cache per visitor configuration, keyed by list node object. Weak keys
                    // let entries drop once a parsed document is no longer referenced.
                    val cache = WeakHashMap<OrderedList, Int>()
                    builder.on(OrderedList::class.java, object : MarkwonVisitor.NodeVisitor<Node> {
                        override fun visit(visitor: MarkwonVisitor, node: Node) {
                            visitOrderedList(visitor, node as OrderedList)
                        }

                        fun visitOrderedList(v: MarkwonVisitor, list: OrderedList) {
                            // reuse the start number recorded the first time this list was visited
                            val start = cache.getOrPut(list) { list.startNumber }
                            v.blockStart(list)
                            // The recorded number is written back before children are visited.
                            // Rendering the same node again, such as on a rebind, then numbers its
                            // items from the original start, even if an earlier render changed
                            // startNumber.
                            list.startNumber = start
                            // The output length is captured before the children are visited, so
                            // the spans applied below cover only this list's text, from that
                            // offset to the current end.
                            val length = v.length()
                            v.visitChildren(list)
                            v.setSpansForNodeOptional(list, length)
                            v.blockEnd(list)
                        }
                    })
                }

                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    // The value 10 goes to the theme as-is, unlike the block-line width above,
                    // which is converted from dp.
                    builder.blockMargin(10)
                }
            })
            .build()

        markdown
    }

    private val markwonAdapter: MarkwonAdapter get() = mAdapterLazy.value

    private val markdown: Markwon get() = markdownLazy.value

    /**
     * Selects smooth versus instant scrolling in autoScroll.
     */
    private var smoothScrolling = false
    /**
     * Shared by TypewriterAnimator and the text entry: while true, the last text item is bound
     * with the fading tail.
     */
    private var animating = false
    /**
     * When true, renderMarkdown renders again even if the text equals what was last rendered.
     * setMarkdownText sets it and only setLastText clears it.
     */
    private var lastText = false
    /**
     * Separate from the adapter's reducer instance; renderMarkdown uses it to compute the node
     * list it submits.
     */
    private val imagesSplitReducer = ImagesSplitReducer()

    private val clickListener: OnSpanClickListener = object : OnSpanClickListener {
        override fun onLinkClick(view: View, url: String) {
            UrlRouter.openUrl(context, url)
        }

        override fun onImageClick(
            view: View, url: String, urls: ArrayList<String>
        ) {
            // A URL missing from the list falls back to the first image, so a non-empty list
            // always opens at a valid position.
            var index = urls.indexOf(url)
            if (index < 0) {
                index = 0
            }
            // Each URL becomes a PhotoInfo carrying only originalUrl, in the same order as urls,
            // so the position matches the list index.
            val photoList: ArrayList<PhotoInfo> = ArrayList<PhotoInfo>()
            for (tempUrl in urls) {
                val photo = PhotoInfo()
                photo.originalUrl = tempUrl
                photoList.add(photo)
            }
            PreviewConfig.configPreview(context)
            val bundle = Bundle()
            bundle.putParcelableArrayList("picture_content", photoList)
            bundle.putInt("position", index)
            bundle.putBoolean("isDisplayTitle", true)
            bundle.putBoolean("isShowIndicator", true)
            bundle.putBoolean("isContainAction", true)
            bundle.putBoolean("isApplyPermission", false)
            UrlRouter.execute(
                UrlRouter.createBuilder(context, "gallery_preview", bundle)
            )
        }
    }

    init {
        // Must come after clickListener's initializer. Assigning the adapter below forces both
        // lazies, the Markwon build captures clickListener, and Kotlin runs property initializers
        // and init blocks in declaration order.
        layoutManager = LinearLayoutManager(context)
        adapter = markwonAdapter
        // With no item animator, the frequent list updates during typing replace items without
        // animation.
        itemAnimator = null
        isNestedScrollingEnabled = false
    }


    /**
     * Every distinct image URL seen while binding, in first-bind order. It is passed to the
     * preview so it can page across all of them, and only clear() empties it.
     */
    private val imageUrls: ArrayList<String> = ArrayList()

    /**
     * Follows the bottom only when the user is already near it. Example: with 10 items and last
     * visible position 6, 9 - 6 = 3, so it scrolls to 9; with last visible 5 the gap is 4 and the
     * view stays put.
     */
    private fun autoScroll() {
        val adapter = adapter as? MarkwonAdapterImpl ?: return
        if (adapter.itemCount == 0) return

        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val aboveLastItem = adapter.itemCount - 1

        if (aboveLastItem < 0 || aboveLastItem - lastVisibleItemPosition <= 3) {
            if (smoothScrolling) {
                smoothScrollToPosition(aboveLastItem)
            } else {
                scrollToPosition(aboveLastItem)
            }
        }
    }

    private fun scheduleAutoScroll() {
        // Posted so it runs after the committed list has been laid out, when canScrollVertically
        // and the visible positions reflect the new items.
        post {
            val layoutManager = layoutManager as? LinearLayoutManager ?: return@post
            // 1 = downward direction
            val canScrollDown = canScrollVertically(1)
            val stackFromEnd = layoutManager.stackFromEnd
            // Once content overflows, the layout switches to stacking from the end so new items
            // anchor at the bottom; nothing here switches it back.
            if (canScrollDown && !stackFromEnd) {
                layoutManager.setStackFromEnd(true)
            }
            autoScroll()
        }
    }

    private val typewriter = TypewriterAnimator()
    var normalTypewriterSpeedMs: Long = 10
    var smartSpeedThreshold: Int = 3
    var targetCompletionTimeMs: Long = 30
    var typewriterGradientRange: Int = 20

    /**
     * Works on a copy of the rendered text. It fades the last typewriterGradientRange characters
     * from nearly transparent gray at the very end to opaque gray, with one span per character.
     */
    private fun applyGradient(spanned: CharSequence): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(spanned)
        val totalLength = spannable.length
        val gradientLength = typewriterGradientRange
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.textColor, typedValue, true)
        // the gradient is always based on gray
        val textColor = Color.GRAY
        val red = Color.red(textColor)
        val green = Color.green(textColor)
        val blue = Color.blue(textColor)
        val minAlpha = 0.1f
        val maxAlpha = 1.0f
        for (i in 0 until gradientLength) {
            val index = totalLength - 1 - i
            if (index < 0) break
            // i counts back from the final character, so t runs from 0 at the last character to 1
            // at the oldest faded one, and squaring eases the curve. With range 20, i = 10 gives t
            // = 0.526, eased 0.277, alpha 0.1 + 0.9 * 0.277 = 0.349, or 89 of 255; i = 0 gives 25
            // and i = 19 gives 255. A range of 1 gives full alpha, and text shorter than the range
            // stops at index 0.
            val t = if (gradientLength > 1) i.toFloat() / (gradientLength - 1) else 1f
            val clamped = t.coerceIn(0f, 1f)
            val easeT = clamped * clamped
            val alpha = (minAlpha + (maxAlpha - minAlpha) * easeT)
            val alphaInt = (alpha * 255).toInt()
            val newColor = Color.argb(alphaInt, red, green, blue)
            spannable.setSpan(
                ForegroundColorSpan(newColor),
                index,
                index + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Image nodes get their own item. Glide draws them, with 100x100 gray drawables as placeholder
     * and error.
     */
    private fun createImageEntry(): MarkwonAdapter.Entry<Image, MarkwonAdapter.Holder> {
        return object : MarkwonAdapter.Entry<Image, MarkwonAdapter.Holder>() {
            override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): MarkwonAdapter.Holder {
                return MarkwonAdapter.Holder(
                    inflater.inflate(
                        R.layout.b, parent, false
                    )
                )
            }

            override fun bindHolder(
                markwon: Markwon,
                holder: MarkwonAdapter.Holder,
                node: Image
            ) {
                val placeholder = ColorDrawable(Color.GRAY)
                placeholder.setBounds(0, 0, 100, 100)
                val error = ColorDrawable(Color.GRAY)
                error.setBounds(0, 0, 100, 100)
                val url: String = node.destination
                val imageView: ImageView = holder.itemView.findViewById<ImageView>(R.id.a)
                // The check keeps each URL only once, so the index looked up on click matches a
                // single entry.
                if (!imageUrls.contains(url)) {
                    imageUrls.add(url)
                }
                Glide.with(holder.itemView).load(url).placeholder(placeholder).error(error)
                    .into(imageView)
                // The listener passes the shared imageUrls list, so a click sees every image bound
                // so far, not just this one.
                imageView.setOnClickListener { v ->
                    clickListener.onImageClick(
                        v, url, imageUrls
                    )
                }
            }
        }
    }

    private fun setupSmartTextSelection(textView: TextView) {
        textView.enableSmartSelection()
    }

    private fun createTextEntry(): MarkwonAdapter.Entry<Node, MarkwonAdapter.Holder> {
        return object : MarkwonAdapter.Entry<Node, MarkwonAdapter.Holder>() {
            override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): MarkwonAdapter.Holder {
                // Smart selection is set up once per created holder rather than on every bind.
                val view = inflater.inflate(R.layout.a, parent, false)
                val textView = view.findViewById<TextView>(R.id.d)
                setupSmartTextSelection(textView)
                return MarkwonAdapter.Holder(view)
            }

            override fun bindHolder(
                markwon: Markwon,
                holder: MarkwonAdapter.Holder,
                node: Node
            ) {
                val textView = holder.itemView.findViewById<TextView>(R.id.d)

                // The node is rendered fresh on every bind, so a recycled holder never keeps spans
                // from its previous item.
                val spanned = markwon.render(node)

                // Only the last adapter position gets the fade, and only while animating.
                // finishAnimation notifies that position so it is rebound plain.
                if (isTypewriterAnimating() && holder.bindingAdapterPosition == markwonAdapter.itemCount - 1) {
                    val gradientSpanned = applyGradient(spanned)
                    markwon.setParsedMarkdown(textView, gradientSpanned)
                } else {
                    markwon.setParsedMarkdown(textView, spanned)
                }

                textView.reBindSelectable()
            }
        }
    }

    /**
     * Text and node list of the last render. renderMarkdown compares against them to skip repeats
     * and to decide whether the append path applies.
     */
    private var renderedText: String = ""
    private var renderedNodes: List<Node> = emptyList()
    /**
     * Render [textToRender] and submit a new adapter list.
     * Only updates changed part when previous text is prefix of new text.
     * If [scrollToBottom] is true, scrolling will occur after list is committed.
     */
    private fun renderMarkdown(textToRender: String, scrollToBottom: Boolean) {
        // If nothing changed, skip
        if (textToRender == renderedText && !lastText) return

        val adapter = adapter as? MarkwonAdapterImpl ?: return

        val document = markdown.parse(textToRender)
        val newNodes = imagesSplitReducer.reduce(document)

        // Try a fast path for streaming appends
        if (textToRender.startsWith(renderedText) && newNodes.size >= renderedNodes.size && renderedNodes.isNotEmpty()) {
            // The append path treats earlier blocks as unchanged by appended text and lets only
            // the last existing block change, so older items keep their current node objects.
            val currentList = adapter.currentList.toMutableList()

            val minCommonSize = currentList.size
            if (newNodes.size < minCommonSize) {
                // weird case: shrunk — full commit
                adapter.submitList(newNodes) {
                    if (scrollToBottom) scheduleAutoScroll()
                }
            } else {
                // update the last common index (in case it changed) or append
                if (newNodes.size == minCommonSize && minCommonSize > 0) {
                    // Example: with 3 current items and 5 new nodes, index 2 is replaced by
                    // newNodes[2], then newNodes[3] and newNodes[4] are appended. With 3 and 3,
                    // only index 2 is replaced.
                    currentList[minCommonSize - 1] = newNodes[minCommonSize - 1]
                } else if (minCommonSize > 0) {
                    // replace the last existing node and append any newly added nodes
                    currentList[minCommonSize - 1] = newNodes[minCommonSize - 1]
                    currentList.addAll(newNodes.subList(minCommonSize, newNodes.size))
                }
                adapter.submitList(currentList) {
                    if (scrollToBottom) scheduleAutoScroll()
                }
            }
        } else {
            // fallback: full commit
            adapter.submitList(newNodes) {
                if (scrollToBottom) scheduleAutoScroll()
            }
        }

        // Recorded right after submitting, without waiting for the callback, so a render that
        // follows at once compares against this text.
        renderedNodes = newNodes
        renderedText = textToRender
    }

    /**
     * Animate to [markdownText]. When [scrollToBottom] is true, the RecyclerView will be scrolled
     * to bottom as updates are applied.
     */
    fun animateText(markdownText: String, scrollToBottom: Boolean = false) {
        // quick exit if target unchanged
        if (markdownText == typewriter.getTargetText()) return
        // Typing resumes from the prefix shared with what is already shown rather than from the
        // start.
        typewriter.startTyping(markdownText, scrollToBottom)
    }

    /**
     * TypewriterAnimator schedules commits via handler at a chosen interval and delegates the actual
     * rendering/committing work to `renderMarkdown(..)`.
     */
    private inner class TypewriterAnimator {
        /**
         * Ticks are posted to the main looper, the same thread that binds views and calls these
         * methods.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var pendingCallback: Runnable? = null
        private var targetText: String = ""
        /**
         * After startTyping and after each tick, displayedText is targetText's first
         * displayedLength characters.
         */
        private var displayedText: String = ""
        private var displayedLength: Int = 0
        fun getTargetText(): String {
            return targetText
        }

        fun startTyping(newTargetText: String, scrollToBottom: Boolean) {
            // Example: showing "Hello wor" with the new target "Hello world!" gives a common
            // prefix of 9, so typing continues with the tenth character. A target of "Help" cuts
            // the display back to "Hel".
            targetText = newTargetText

            // compute common prefix length of what's currently displayed and the new target
            val commonLen = displayedText.commonPrefixWith(newTargetText).length

            // Advance displayedText/displayedLength to the common prefix: types from where you left off
            displayedText = targetText.substring(0, commonLen)
            displayedLength = commonLen

            // Set before the first tick, so the first bind already applies the fade.
            animating = true

            val runnable = object : Runnable {
                override fun run() {
                    // Reaching the full length stops rescheduling but does not clear animating;
                    // only stop() runs finishAnimation.
                    if (displayedLength < targetText.length) {
                        displayedLength++
                        displayedText = targetText.substring(0, displayedLength)

                        // Render the currently displayed prefix
                        renderMarkdown(displayedText, scrollToBottom)

                        // compute next delay (max 1 to avoid zero-interval loops)
                        val remaining = targetText.length - displayedLength
                        // With the defaults (10 ms, threshold 3, 30 ms), 2 remaining gives 10 ms
                        // and 5 remaining gives min(10, 6) = 6 ms. 100 remaining gives 0.3,
                        // truncated to 0 and raised to 1 ms below, so long backlogs drain at about
                        // one character per millisecond.
                        val delay: Long = if (remaining < smartSpeedThreshold) {
                            normalTypewriterSpeedMs
                        } else {
                            val calculated = targetCompletionTimeMs.toDouble() / remaining
                            min(normalTypewriterSpeedMs.toDouble(), calculated).toLong()
                        }

                        handler.postDelayed(this, max(1L, delay))
                    }
                }
            }

            // Each runnable reposts itself, so the earlier one is removed before posting to keep a
            // single tick chain.
            pendingCallback?.let { handler.removeCallbacks(it) }
            pendingCallback = runnable
            // start immediately
            handler.post(runnable)
        }

        /**
         * Forgets the shown prefix so the next startTyping types from the first character.
         */
        fun resetDisplayed() {
            displayedText = ""
            displayedLength = 0
        }

        fun stop() {
            // Cancels pending ticks and leaves the last rendered prefix on screen, then finishes
            // only if an animation was marked running.
            pendingCallback?.let { handler.removeCallbacks(it) }
            pendingCallback = null
            if (animating) finishAnimation()
        }

        private fun finishAnimation() {

            if (!animating) return

            animating = false

            // Marking the target as rendered makes a later renderMarkdown of the same text return
            // early unless lastText is set. Clearing targetText lets animateText accept the same
            // text again.
            if (!targetText.isEmpty()) {
                renderedText = targetText
                targetText = ""
            }

            // Update last item after animation ends (if adapter not empty)
            if (markwonAdapter.itemCount > 0) {
                // Rebinding the last item while animating is false replaces its faded text with
                // the plain render.
                markwonAdapter.notifyItemChanged(markwonAdapter.itemCount - 1)
            }
        }
    }

    internal fun setAnimating(animating: Boolean) {
        // Sets the flag directly, without the rebind that finishAnimation does.
        this.animating = animating
    }

    fun setLastText(animating: Boolean) {
        // Controls lastText, which makes renderMarkdown render unchanged text again.
        this.lastText = animating
    }

    fun setMarkdownText(markdownText: String) {
        // stop any running animation
        typewriter.stop()
        // Set true so the render below runs even when the text equals the last one rendered; it
        // stays true afterwards.
        lastText = true
        renderMarkdown(markdownText, false)
    }

    fun isTypewriterAnimating(): Boolean = animating

    /**
     * Empties the image list, stops typing, resets the typed prefix and renders empty text, so the
     * next animation starts from nothing.
     */
    fun clear() {
        imageUrls.clear()
        typewriter.stop()
        typewriter.resetDisplayed()
        renderMarkdown("", false)
    }

}
