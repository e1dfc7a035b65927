/*
 * Lays out a RecyclerView as a vertical list where items of style 1, 4, 5 or 99 take a full row
 * and items of style 2 or 3 take the left or right half of the content width. buildItemInfos turns
 * adapter view types into one ItemInfo per position, grouped into numbered blocks, and stores them
 * in viewStructure. fillLayout lays children downward from an anchor (fillFromAnchor), fills any
 * gap above the first child by measuring whole earlier blocks (fillBlankSpace), then recycles
 * off-screen children of blocks outside the visible range. Scrolling offsets the children and
 * reruns fillLayout; firstPosition and firstTop carry the anchor between passes. Edge checks post
 * a Restorer when content has drifted from the top or bottom edge, and the drop-target methods
 * choose drag-and-drop partners from overlap percentages and the block structure.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.home.adv.logLM

/**
 * initIndex and initTop seed the anchor that the first layout starts from; after every real layout
 * pass the anchor is overwritten with the first attached child's position and decorated top.
 */
class SimpleStaggeredLayoutManager(
    private val context: Context,
    initIndex: Int,
    initTop: Int
) : RecyclerView.LayoutManager(),
    RecyclerView.SmoothScroller.ScrollVectorProvider, IGridLayoutManager {

    companion object

    /**
     * Set in onAdapterChanged; while it is null, onLayoutChildren returns early and buildItemInfos
     * builds nothing.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Set only when the new adapter itself implements ViewType2Style; buildItemInfos falls back to
     * the raw view type when it is null, but getItemType requires it to be set.
     */
    private var viewType2Style: ViewType2Style? = null

    /**
     * Width of one column, recomputed as contentWidth / 2 at the start of each fillLayout; with
     * width 1080 and 24 px padding on each side it is 516, so right-column items start at
     * paddingLeft + 516.
     */
    private var halfWidth: Int = 0

    /**
     * Snapshot of the adapter item count taken in resetLayoutState; structure building and several
     * bound checks read this rather than the live count, so the two can differ until the next
     * reset.
     */
    private var itemCount: Int = 0

    /**
     * idle starts false and is only set by setDragging, so scrollToPosition has no effect until
     * setDragging(false) has been called once.
     */
    private var idle = false
    private var dragging = false

    /**
     * Removed from the view's pending callbacks when the RecyclerView detaches from its window and
     * when the adapter changes.
     */
    var restoreRunnable: Runnable? = null

    /**
     * When true, the next non-pre-layout pass rebuilds viewStructure from the adapter;
     * buildItemInfos clears it.
     */
    private var needsRebuild: Boolean = true

    /**
     * Adapter position and decorated top of the first attached child, saved after every real
     * layout; used as the starting point when a layout begins with no children.
     */
    private var firstPosition = initIndex
    private var firstTop = initTop
    /**
     * Consumed by fillFromAnchor, which resets it on every call whether or not it was used.
     */
    private var pendingScrollPosition = RecyclerView.NO_POSITION

    /**
     * One ItemInfo per adapter position, keyed by position; since buildItemInfos puts keys 0 until
     * itemCount in order, index and key coincide, which measureBlock relies on.
     */
    private val viewStructure: SparseArray<ItemInfo> by lazy { SparseArray() }

    /**
     * Reused by findTopDropTarget; SparseArray keeps its keys sorted, so valueAt(0) is the
     * candidate with the lowest adapter position.
     */
    private val candidates: SparseArray<RecyclerView.ViewHolder> by lazy { SparseArray() }

    /**
     * Returns the child index of the first attached child whose layout position is greater than
     * currentLevel, so adding there keeps children ordered by position; e.g. children at positions
     * 5, 6, 7 and currentLevel 3 give 0. NO_POSITION means no larger position exists, and addView
     * then appends.
     */
    private fun findInsertIndex(currentLevel: Int): Int {
        for (i in 0 until childCount) {
            getChildAt(i)!!.apply {
                if (currentLevel < getItemPosition()) {
                    logLM("fill blank: insert item $currentLevel at $i")
                    return i
                }
            }
        }
        logLM("fill blank: insert item $currentLevel at -1")
        return RecyclerView.NO_POSITION
    }

    /**
     * viewLayoutPosition is the position from the last layout pass, which is what viewStructure
     * and the anchor are keyed by.
     */
    private fun View.getItemPosition(): Int {
        return (layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
    }

    /**
     * Lets a null view count as bottom 0, so findBottomMostChild can start its comparison with no
     * candidate.
     */
    private fun View?.getDecoratedBottomOrZero(): Int {
        return if (this != null) getDecoratedBottom(this) else 0
    }

    private inline val contentWidth
        get() = width - paddingRight - paddingLeft

    /**
     * Inspects only the last three children by index; with bottoms 900, 1200, 1100 it returns the
     * view at 1200, and it returns null when no bottom is above 0.
     */
    private fun findBottomMostChild(): View? {
        var bottomView: View? = null
        for (i in childCount - 1 downTo Math.max(0, childCount - 3)) {
            val child = getChildAt(i)
            if (child.getDecoratedBottomOrZero() > bottomView.getDecoratedBottomOrZero()) {
                bottomView = child
            }
        }
        return bottomView
    }

    private inline val contentHeight get() = height - paddingBottom - paddingTop

    /**
     * Percentage of the current view's width span, from currentOffset to currentOffset + width,
     * covered by the other view's left-to-right span, counted only when one edge of the current
     * span lies inside the other. Example: current 100..300, other 200..500 gives min(300, 500) -
     * max(100, 200) = 100 of 200, so 50. A current span that encloses the other on both sides
     * yields 0.
     */
    private fun computeHorizontalOverlap(currentOffset: Int, currentView: View, otherView: View): Int {
        val currentLeft = currentOffset
        val currentRight = currentOffset + currentView.width

        val otherFrom = otherView.left
        val otherTo = otherView.right

        if (currentLeft in otherFrom..otherTo || currentRight in otherFrom..otherTo) {
            val area = Math.min(currentRight, otherTo) - Math.max(currentLeft, otherFrom)
            return ((area.toDouble() * 100 / (currentRight - currentLeft).toDouble()).toInt())
        }
        return 0
    }

    /**
     * Vertical counterpart of computeHorizontalOverlap, using top, bottom and height; current
     * 400..600 over other 500..900 gives 100 of 200, so 50.
     */
    private fun computeVerticalOverlap(currentOffset: Int, currentView: View, otherView: View): Int {
        val currentTop = currentOffset
        val currentBottom = currentOffset + currentView.height

        val otherFrom = otherView.top
        val otherTo = otherView.bottom

        if (currentTop in otherFrom..otherTo || currentBottom in otherFrom..otherTo) {
            val area = Math.min(currentBottom, otherTo) - Math.max(currentTop, otherFrom)
            return ((area.toDouble() * 100 / (currentBottom - currentTop).toDouble()).toInt())
        }
        return 0
    }

    /**
     * Called from the adapter data callbacks; it only flags a rebuild and refreshes the count
     * snapshot, and the rebuild itself happens in the next real layout pass.
     */
    private fun resetLayoutState() {
        needsRebuild = true
        itemCount = getItemCount()
    }

    /**
     * Copies the item's span flags into the child's StaggerLayoutParams; it runs before each
     * measure so the params match the item's current column.
     */
    private fun applyItemInfo(child: View, index: Int, itemInfo: ItemInfo, state: RecyclerView.State) {
        (child.layoutParams as StaggerLayoutParams).apply {
            setFullSpan(itemInfo.isLeftUnset)
            setSpanAssigned(itemInfo.isFullSpan)
            // The pre-layout pass stores the left-unset flag in the view tag. The real pass
            // compares against it and marks the decoration insets dirty when the item changed column between the two
            // passes.
            if (state.isPreLayout) {
                child.tag = itemInfo.isLeftUnset
            } else {
                // Views never laid out in a pre-layout pass have no tag and are not compared; the
                // cast assumes the tag is only ever set here.
                if (child.tag != null) {
                    val lastState = child.tag as Boolean
                    if (lastState != itemInfo.isLeftUnset) {
                        logLM("item at $index last layout left is $lastState, current is ${itemInfo.isLeftUnset}")
                        // Forces the item decoration insets to be recomputed on the next measure
                        // of this child.
                        mInsetsDirty = true
                    }
                }
            }
        }
    }

    /**
     * Looks for the last position among the last three children only; an attached child counts
     * even if it lies outside the padded area.
     */
    fun isLastItemVisible(): Boolean {
        for (i in childCount - 1 downTo Math.max(0, childCount - 3)) {
            val child = getChildAt(i)!!
            if (child.getItemPosition() == itemCount - 1) {
                return true
            }
        }
        return false
    }

    /**
     * True only when the last item is attached and the lowest of the last three children ends at
     * or above the bottom padding edge, so there is no content left below.
     */
    private fun isBottomFilled(): Boolean {
        if (!isLastItemVisible()) {
            return false
        }
        return findBottomMostChild()?.let { getDecoratedBottom(it) <= height - paddingBottom } ?: false
    }

    /**
     * Used with isBottomFilled in scrollVerticallyBy to refuse any scroll when the whole list
     * already fits in the viewport.
     */
    private fun isFirstItemAtTop(): Boolean {
        return getChildAt(0)!!.let {
            it.getItemPosition() == 0 && getDecoratedTop(it) == paddingTop
        }
    }

    private fun isFirstItem(): Boolean = getChildAt(0)!!.getItemPosition() == 0

    /**
     * A child is out of bounds only when it lies fully above the top padding edge or fully below
     * the bottom padding edge; a partly visible child counts as in bounds.
     */
    private inline val View.isOutOfBounds
        get() = getDecoratedBottom(this) < this@SimpleStaggeredLayoutManager.paddingTop ||
            getDecoratedTop(this) > this@SimpleStaggeredLayoutManager.height - this@SimpleStaggeredLayoutManager.paddingBottom

    private inline val View.isInBounds get() = !isOutOfBounds

    /**
     * Gets the view for currentIndex from the recycler, applies its ItemInfo, adds it at
     * insertIndex or appends it, measures it at full or half width and places it in its column.
     * top is the upper edge, or the lower edge when bottomAdjust is set. Returns null for an
     * out-of-range index or when the recycler throws.
     */
    private fun layoutChild(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        currentIndex: Int,
        itemInfo: ItemInfo,
        top: Int,
        insertIndex: Int,
        bottomAdjust: Boolean
    ): View? {

        // Bounds are checked against the live state.itemCount, not the itemCount snapshot.
        if (currentIndex < 0 || currentIndex >= state.itemCount) {
            logLM("current index $currentIndex is out of bounds")
            return null
        }

        return try {
            recycler.getViewForPosition(currentIndex)
        } catch (e: Exception) {
            return null
        }.apply {
            applyItemInfo(this, currentIndex, itemInfo, state)
            if (insertIndex >= 0) {
                addView(this, insertIndex)
            } else {
                addView(this)
            }

            // widthUsed of halfWidth leaves a half-width item one column; with contentWidth 1000
            // the child is measured against 500.
            if (itemInfo.isFullSpan) {
                measureChildWithMargins(this, 0, 0)
            } else {
                measureChildWithMargins(this, halfWidth, 0)
            }
            val added = getDecoratedMeasuredHeight(this)
            // Left-unset items start at paddingLeft; every other item is shifted right by one
            // column.
            val offset = this@SimpleStaggeredLayoutManager.paddingLeft + if (itemInfo.isLeftUnset) 0 else halfWidth
            logLM("layout: view $currentIndex with top offset:$top, height:$added")
            // With bottomAdjust the view ends at top: top 800 and height 300 give a span of
            // 500..800.
            if (bottomAdjust) {
                layoutDecoratedWithMargins(
                    this,
                    offset,
                    top - added,
                    offset + getDecoratedMeasuredWidth(this),
                    top
                )
            } else {
                layoutDecoratedWithMargins(
                    this,
                    offset,
                    top,
                    offset + getDecoratedMeasuredWidth(this),
                    top + added
                )
            }
        }
    }

    /**
     * Gets and measures, without attaching, every item of the given block whose position is below
     * targetPosition, stores each in measuredViews and feeds its height to layoutState. Returns
     * the block's lowest position, or -1 when the block has no entry before targetPosition.
     */
    private fun measureBlock(
        currentLayoutBlock: Int,
        targetPosition: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        measuredViews: SparseArray<View>,
        layoutState: SimpleLayoutState
    ): Int {
        logLM("measure block:$currentLayoutBlock")
        var startPosition = -1
        for (i in 0 until viewStructure.size()) {
            if (i == targetPosition) {
                break
            }
            val item = viewStructure[i]
            if(item.block != currentLayoutBlock) {
                continue
            }
            if(startPosition == -1) {
                startPosition =i
            }
            val child = recycler.getViewForPosition(i)
            applyItemInfo(child, i, item, state)
            if(item.isFullSpan) {
                measureChildWithMargins(child, 0, 0)
            } else {
                measureChildWithMargins(child, halfWidth, 0)
            }
            measuredViews.put(i, child)
            layoutState.addItemHeight(this, item, child)
        }
        return startPosition
    }

    /**
     * Single pass over all positions that assigns each a style, a column relation and a block
     * number; skipped during pre-layout, so pre-layout reuses the structure from the previous real
     * pass.
     */
    private fun buildItemInfos(preLayout: Boolean) {
        if (!needsRebuild || adapter == null || preLayout) {
            return
        }
        needsRebuild = false

        viewStructure.clear()

        val spanState = SpanState()
        var currentGroup = 0
        var lastStartPoint = RecyclerView.NO_POSITION
        var lastGridPoint = RecyclerView.NO_POSITION
        for (i in 0 until itemCount) {
            // The style comes from the ViewType2Style mapping when one is set, otherwise the raw
            // view type is used.
            val styleId = (adapter!!.getItemViewType(i)).let { viewType ->
                viewType2Style?.viewType2Style(viewType)?: viewType
            }
            val item = when (styleId) {
                // Full-row styles clear the span state, open a new block, and move both
                // lastStartPoint and lastGridPoint to this position.
                1, 4, 5, 99 -> {
                    spanState.reset()
                    ItemInfo(styleId, RecyclerView.NO_POSITION, lastStartPoint, true, ++currentGroup).apply {
                        lastStartPoint = i
                        lastGridPoint = i
                    }
                }

                // Half-width styles branch on spanState.preIndex: NO_POSITION opens a new block, 0
                // relates the item to position i - 1 in the same block, and 1 relates it to an
                // earlier start or grid point depending on spanState.heightDiff.
                2, 3 -> {
                    when(spanState.preIndex) {
                        RecyclerView.NO_POSITION -> {
                            ItemInfo(styleId, RecyclerView.NO_POSITION, lastStartPoint, true, ++currentGroup).apply {
                                lastStartPoint = i
                                spanState.preIndex = 0
                            }
                        }
                        0 -> {
                            ItemInfo(styleId, i - 1, lastGridPoint, false, currentGroup).apply {
                                lastGridPoint = i
                                spanState.preIndex = 1
                            }
                        }
                        1 -> {
                            if(spanState.heightDiff > 0) {
                                ItemInfo(styleId, RecyclerView.NO_POSITION, lastStartPoint, false, currentGroup).apply {
                                    lastStartPoint = i
                                }
                            } else  {
                                ItemInfo(styleId, lastStartPoint, lastGridPoint, false, currentGroup).apply {
                                    lastGridPoint = i
                                }
                            }
                        }
                        else -> {
                            // Any preIndex other than NO_POSITION, 0 or 1 is treated as corrupt
                            // state and aborts the build.
                            throw IllegalStateException("wrong pre index")
                        }
                    }.apply {
                        // 1.发现第一个，左
                        // 2.发现第二个，右
                        // 3.发现第三个
                        spanState.addSpanCount(leftOf == RecyclerView.NO_POSITION, styleId)
                        spanState.resetIfEmpty()
                    }
                }

                else -> {
                    // A style outside the handled set aborts the whole build, leaving
                    // viewStructure partly filled.
                    throw IllegalStateException("wrong view type")
                }
            }
            // Every position gets exactly one entry, so when the loop completes the keys run
            // contiguously from 0 to itemCount - 1.
            viewStructure.put(i, item)
        }
    }

    /**
     * Acts only when the last child is the last item; takes the lowest bottom among the last three
     * children, and a negative dy means an empty gap below the content. Example: bottom 1500,
     * height 1600, padding 0 gives dy -100, which is posted to a Restorer so it runs after the
     * current layout pass.
     */
    private fun checkBottomEdge() {
        var bottomView = getChildAt(childCount - 1)!!
        if (bottomView.getItemPosition() != itemCount - 1) {
            return
        }
        for (i in childCount - 2 downTo Math.max(0, childCount - 3)) {
            val child = getChildAt(i)!!
            if (getDecoratedBottom(child) > getDecoratedBottom(bottomView)) {
                bottomView = child
            }
        }

        val get = getDecoratedBottom(bottomView)
        val dy = get - (height - paddingBottom)
        if (dy < 0) {
            logLM("detect error at bottom, try scroll back:$dy")
            mRecyclerView.post(Restorer(mRecyclerView, this, dy))
        } else {
            logLM("detect error at bottom,No scroll :$dy")
        }
    }

    /**
     * The top check runs first; when item 0 sits at or below the top edge the bottom check is
     * skipped.
     */
    private fun checkEdges() {
        if (childCount == 0) {
            return
        }
        if (isTopViewAligned()) {
            return
        }
        checkBottomEdge()
    }

    /**
     * Walks back from current to the nearest entry marked as start point within the same block.
     * Example: positions 4, 5, 6 in block 3 with the start point at 4 give 4 for current 6.
     * Returns 0 for negative input, when the walk leaves the block, or when a lookup fails.
     */
    fun findBlockStartPosition(current: Int): Int {
        if (current < 0) {
            return 0
        }
        return try {
            val currentBlock = viewStructure[current]
            if (currentBlock.isStartPoint) {
                return current
            }
            for (i in current - 1 downTo 0) {
                val previous = viewStructure[i]
                if (previous.block != currentBlock.block) {
                    return 0
                }
                if (previous.isStartPoint) {
                    return i
                }
            }
            0
        } catch (e: java.lang.Exception) {
            0
        }
    }

    /**
     * When child 0 is item 0 and its top lies below the top padding, posts a Restorer with that
     * gap; e.g. decorated top 60 and padding 20 post 40. Returns true when item 0 is first and at
     * or below the top edge.
     */
    private fun isTopViewAligned(): Boolean {
        var topOffset: Int
        var firstVisibleItemPosition: Int
        getChildAt(0)!!.apply {
            firstVisibleItemPosition = getItemPosition()
            topOffset = getDecoratedTop(this) - this@SimpleStaggeredLayoutManager.paddingTop
            if (firstVisibleItemPosition == 0 && topOffset > 0) {
                logLM("detect error at top, try scroll back:$topOffset")
                mRecyclerView.post(Restorer(mRecyclerView, this@SimpleStaggeredLayoutManager, topOffset))
            }
        }
        logLM("checkAndFixTopView:$firstVisibleItemPosition,$topOffset")
        return firstVisibleItemPosition == 0 && topOffset >= 0
    }

    /**
     * When the anchor moves back to its block's start, the stored top belonged to a different
     * item, so it is reset to 0.
     */
    private fun resolveAnchorPosition(): Int {
        val start: Int = findBlockStartPosition(firstPosition)
        if (start != firstPosition) {
            firstTop = 0
        }
        return start
    }

    /**
     * Registers every position of the block just above child 0's block with the prefetch registry
     * at distance 0, skipping item 0 and a block already registered by the last call.
     */
    private fun prefetchBackward(
        dy: Int,
        state: RecyclerView.State?,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry?
    ) {
        val view = getChildAt(0)!!
        val currentPosition = view.getItemPosition()
        val currentLayoutBlock = viewStructure[currentPosition].block
        if (currentPosition != 0 && preloadedBlock != currentLayoutBlock - 1) {
            logLM("backward:: current block is ${currentLayoutBlock}, try preload block ${currentLayoutBlock - 1}")
            for (i in 0 until currentPosition) {
                viewStructure[i].let {
                    if (it.block == currentLayoutBlock - 1) {
                        layoutPrefetchRegistry?.addPosition(i, 0)
                    }
                }
            }
            preloadedBlock = currentLayoutBlock - 1
        }
    }

    /**
     * Shared by both prefetch directions; holds the block number last handed to the prefetch
     * registry so consecutive scroll frames do not register it again.
     */
    private var preloadedBlock = RecyclerView.NO_POSITION

    /**
     * Forward counterpart of prefetchBackward, registering every position after the last child
     * that belongs to the next block.
     */
    private fun prefetchForward(
        dy: Int,
        state: RecyclerView.State?,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry?
    ) {
        val view = getChildAt(childCount - 1)!!
        var currentPosition = view.getItemPosition()
        val currentLayoutBlock = viewStructure[currentPosition].block
        if (currentPosition != itemCount - 1 && preloadedBlock != currentLayoutBlock + 1) {
            logLM("forward:: current block is ${currentLayoutBlock}, try preload block ${currentLayoutBlock + 1}")
            currentPosition++
            while (currentPosition < itemCount) {
                viewStructure[currentPosition].let {
                    if (it.block == currentLayoutBlock + 1) {
                        layoutPrefetchRegistry?.addPosition(currentPosition, 0)
                    }
                }
                currentPosition++
            }
            preloadedBlock = currentLayoutBlock + 1
        }
    }

    /**
     * Runs a full pass: refresh column width and structure, refill from the anchor, fill the gap
     * above, recycle off-screen children, then save the anchor. detachViews starts as the cache of
     * current children in fillFromAnchor, and whatever it still holds afterwards is recycled.
     */
    private fun fillLayout(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        logLM("fill: pre layout:${state.isPreLayout}, recorded item count is $itemCount, real item count is ${getItemCount()},current children count is ${getChildCount()}")
        halfWidth = contentWidth / 2
        buildItemInfos(state.isPreLayout)

        val detachViews = SparseArray<View>(childCount)
        fillFromAnchor(recycler, state, detachViews)
        fillBlankSpace(recycler, state)

        // Block range of the children that intersect the viewport; off-screen children outside
        // this range are recycled, so every block touching the screen stays fully attached.
        var minBlock = Int.MAX_VALUE
        var maxBlock = Int.MIN_VALUE

        for (i in 0 until childCount) {
            val view = getChildAt(i)!!
            val index = view.getItemPosition()
            viewStructure[index]?.apply {
                if (view.isInBounds) {
                    minBlock = Math.min(block, minBlock)
                    maxBlock = Math.max(maxBlock, block)
                }
            }
        }
        logLM("start block is $minBlock, end block $maxBlock")

        // No in-bounds child means the fill went wrong, so the anchor is reset to item 0 and the
        // list is laid out again from the top.
        if (minBlock == Int.MAX_VALUE || maxBlock == Int.MIN_VALUE) {
            logLM("detect layout error, reset to initial state, current child count is ${getChildCount()}")
            firstPosition = 0
            firstTop = 0
            detachAndScrapAttachedViews(recycler)
            fillFromAnchor(recycler, state, detachViews)
        }

        for (i in 0 until childCount) {
            val view = getChildAt(i)!!
            val index = view.getItemPosition()
            viewStructure[index]?.apply {
                // Example: in-bounds children span blocks 3..4; an off-screen child of block 2 is
                // recycled while an off-screen child of block 4 is kept.
                if (view.isOutOfBounds && (block < minBlock || block > maxBlock)) {
                    detachViews.put(index, view)
                }
            }
        }

        // Each collected view, whether an unused cached child or an off-screen one, is detached
        // from the parent and given to the recycler.
        for (i in 0 until detachViews.size()) {
            val index = detachViews.keyAt(i)
            val view = detachViews.valueAt(i)
            detachView(view)
            recycler.recycleView(view)
        }

        // The anchor is saved only after a real pass; pre-layout leaves it untouched. With no
        // children it becomes NO_POSITION for both values.
        if (!state.isPreLayout) {
            checkEdges()
            if (getChildCount() > 0) {
                getChildAt(0)?.apply {
                    firstPosition = getItemPosition()
                    firstTop = getDecoratedTop(this)
                }
            } else {
                firstPosition = RecyclerView.NO_POSITION
                firstTop = RecyclerView.NO_POSITION
            }
            logLM("first layout $firstPosition => top is $firstTop")
        }
    }

    /**
     * Chooses a start position, detaches all current children into viewCache keyed by position,
     * then walks positions downward, reattaching cached views or creating new ones, until the
     * layout state reaches contentHeight or the items run out. Cached views left unused stay in
     * viewCache for fillLayout to recycle.
     */
    private fun fillFromAnchor(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        viewCache: SparseArray<View>
    ) {
        // An anchor at or past the item count, such as after removals, restarts the layout from
        // item 0 at the top padding.
        if (firstPosition >= itemCount) {
            logLM("last recorded position $firstPosition is illegal, reset to last item $firstTop")
            firstPosition = 0
            firstTop = paddingTop
        }

        val start: Int
        if (childCount == 0) {
            if (pendingScrollPosition != RecyclerView.NO_POSITION) {
                logLM("trying scroll to $pendingScrollPosition, current item count is $itemCount")
                start = Math.min(pendingScrollPosition, itemCount)
            } else {
                start = resolveAnchorPosition()
            }
        } else {
            // With children present the layout restarts from the current first child, so scrolling
            // keeps its place.
            start = getChildAt(0)!!.getItemPosition()
        }

        pendingScrollPosition = RecyclerView.NO_POSITION

        val layoutState = SimpleLayoutState()
        // Both columns start at firstTop when laying out from no children, otherwise at
        // paddingTop.
        layoutState.setBothHeights(if (childCount == 0 && firstTop != Int.MAX_VALUE) firstTop else paddingTop)

        val heightSpace = contentHeight

        if (childCount != 0) {
            for (i in 0 until childCount) {
                val currentView = getChildAt(i)!!
                viewCache.put(currentView.getItemPosition(), currentView)
            }
        }

        for (i in 0 until viewCache.size()) {
            detachView(viewCache.valueAt(i))
        }

        logLM("fill == start layout position is $start, child space is $heightSpace, last item count is $itemCount")

        var currentDataIndex = start
        // Stops as soon as getMinHeight of the layout state exceeds contentHeight or the last
        // position is placed.
        while (heightSpace > layoutState.getMinHeight() && currentDataIndex < itemCount) {
            // Stops when the structure has no entry for the position, which can happen in
            // pre-layout, because the structure is not rebuilt there.
            val itemInfo = viewStructure[currentDataIndex] ?: break
            val cachedView = viewCache[currentDataIndex]
            if (cachedView == null) {
                layoutChild(
                    recycler = recycler,
                    state = state,
                    currentIndex = currentDataIndex,
                    itemInfo = itemInfo,
                    top = layoutState.getHeightForItem(itemInfo),
                    insertIndex = RecyclerView.NO_POSITION,
                    bottomAdjust = false
                )?.let {
                    layoutState.recordLayout(this, itemInfo, it, false)
                }
            } else {
                // A cached view is reattached as is, without rebinding or remeasuring, and
                // recordLayout is told it was reused.
                attachView(cachedView)
                layoutState.recordLayout(this, itemInfo, cachedView, true)
                viewCache.remove(currentDataIndex)
            }
            currentDataIndex++
        }
    }

    /**
     * When the first child is not item 0 and its top lies below the top padding, measures whole
     * preceding blocks bottom-up until their combined height covers the gap or block 1 is reached,
     * then lays those items out above the first child in position order.
     */
    private fun fillBlankSpace(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (childCount == 0) {
            return
        }
        val firstViewOnScreen = getChildAt(0)!!
        val minLayoutPosition = firstViewOnScreen.getItemPosition()
        val space = getDecoratedTop(firstViewOnScreen)
        if (minLayoutPosition == 0 || space <= paddingTop) {
            return
        }

        val layoutState = SimpleLayoutState()

        val firstItemInfo = viewStructure[minLayoutPosition]
        // Block numbers start at 1, so measuring begins with the block just above the first
        // child's and stops after block 1.
        var currentLayoutBlock = firstItemInfo.block - 1
        logLM("start filling blank space, current layout block is $currentLayoutBlock")

        val measuredChild = SparseArray<View>(3)
        var minLayoutLevel = RecyclerView.NO_POSITION
        do {
            // Keeps the smallest start position over all measured blocks, which is where placing
            // begins.
            minLayoutLevel = measureBlock(currentLayoutBlock--, minLayoutPosition, recycler, state, measuredChild, layoutState).let {startPosition ->
                if(minLayoutLevel == RecyclerView.NO_POSITION) {
                    startPosition
                } else {
                    Math.min(minLayoutLevel, startPosition)
                }
            }

            logLM("current info: top(${space}) => virtual height(${layoutState.maxHeight}), previous block is $currentLayoutBlock")
        } while (currentLayoutBlock >= 1 && (space) > layoutState.maxHeight)

        // 虚拟布局时，是从底部开始布局，导致top可能不为0
        layoutState.setBothHeights(space - layoutState.maxHeight)

        // Example: a 300 px gap filled by blocks 500 px tall starts them at 300 - 500 = -200, so
        // the lowest block ends at the first child's top.
        for (currentLevel in minLayoutLevel until minLayoutPosition) {
            val child = measuredChild[currentLevel]
            val itemInfo = viewStructure[currentLevel]
            measuredChild.remove(currentLevel)
            try {
                addView(child, findInsertIndex(currentLevel))
            } catch (e: Exception) {
                // If insertion fails, the fill stops and the remaining measured views are left
                // unattached.
                return
            }
            val offset = paddingLeft + if (itemInfo.isLeftUnset) 0 else halfWidth
            val childTop = layoutState.getHeightForItem(itemInfo)
            logLM("filling $currentLevel with top $childTop")
            layoutDecoratedWithMargins(
                child,
                offset,
                childTop,
                offset + getDecoratedMeasuredWidth(child),
                childTop + getDecoratedMeasuredHeight(child)
            )
            layoutState.recordLayout(this, itemInfo, child, false)
        }

        // Every measured view must have been placed; leftovers mean the measured blocks and the
        // placed range disagree.
        if (measuredChild.size() != 0) {
            throw IllegalStateException("measured views is not empty")
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = true

    override fun isAutoMeasureEnabled(): Boolean = true

    /**
     * Only vertical scrolling is supported; horizontal position comes solely from the column
     * offset.
     */
    override fun canScrollVertically(): Boolean = true

    override fun canScrollHorizontally(): Boolean = false

    /**
     * A target needs at least 30% horizontal overlap; an earlier item qualifies when the dragged
     * view's vertical centre, curY plus half its height, is below the target's top, and a later
     * item when that centre is above the target's bottom. Example: curY 400 and height 200 give a
     * centre of 500. The lowest qualifying position wins.
     */
    override fun findTopDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int, curY: Int
    ): RecyclerView.ViewHolder? {
        candidates.clear()
        val from = selected.getAdapterPosition()
        logLM("selected:$from at [$curX,$curY], choose drop target with ${dropTargets.map { it.getAdapterPosition() }}")
        val selectedBottom = curY + selected.itemView.height / 2
        dropTargets.forEach {
            val overlap = computeHorizontalOverlap(curX, selected.itemView, it.itemView)
            if (overlap >= 30) {
                val current = it.getAdapterPosition()
                if (current < from && selectedBottom > it.itemView.top) {
                    logLM("selected: add $current as candidate")
                    candidates.put(current, it)
                } else if (current > from && selectedBottom < it.itemView.bottom) {
                    logLM("selected: add $current as candidate")
                    candidates.put(current, it)
                }
            } else {
                logLM("selected:overlap is over ")
            }
            logLM("selected:overlap:$overlap ")
        }

        return if (candidates.size() >= 1) {
            candidates.valueAt(0)
        } else {
            null
        }
    }

    /**
     * Takes the first target overlapping more than 30% on both axes. Style 3 is accepted outright;
     * an earlier item needs the dragged view's bottom above the target's midpoint, a later one
     * needs the dragged top below it. No match, or a throwing first(), yields null.
     */
    override fun findBottomDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int, curY: Int
    ): RecyclerView.ViewHolder? = kotlin.runCatching {
        val selectedPosition = selected.getAdapterPosition()
        dropTargets.first {
            computeHorizontalOverlap(
                curX,
                selected.itemView,
                it.itemView
            ) > 30 && computeVerticalOverlap(
                curY,
                selected.itemView,
                it.itemView
            ) > 30
        }.apply {
            val type = getItemType(this)
            val itemFrom = getAdapterPosition()
            when {
                type == 3 -> {
                    return@runCatching this
                }
                itemFrom < selectedPosition -> {
                    if (curY + selected.itemView.height < itemView.top + itemView.height / 2) {
                        return@runCatching this
                    }
                }
                else -> {
                    if (curY > itemView.top + itemView.height / 2) {
                        return@runCatching this
                    }
                }
            }
        }
        null
    }.getOrNull()

    /**
     * Matches on binding adapter position, skipping ignored holders and, outside pre-layout,
     * removed ones.
     */
    override fun findChildViewByPosition(position: Int): View? {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val holder = RecyclerView.getChildViewHolderInt(view)
            if (holder != null && holder.getBindingAdapterPosition() == position && !holder.shouldIgnore() && (mRecyclerView.mState.isPreLayout || !holder.isRemoved())) {
                return view
            }
        }
        return null
    }

    private var attachListener: View.OnAttachStateChangeListener? = null

    /**
     * Removes the listener from the previous RecyclerView before super replaces mRecyclerView,
     * then registers a new listener that cancels any pending restoreRunnable when the view leaves
     * the window.
     */
    override fun setRecyclerView(recyclerView: RecyclerView?) {
        attachListener?.let { mRecyclerView?.removeOnAttachStateChangeListener(it) }
        attachListener = null
        super.setRecyclerView(recyclerView)
        if (recyclerView != null) {
            recyclerView.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {

                }

                override fun onViewDetachedFromWindow(v: View?) {
                    restoreRunnable?.let {
                        v?.removeCallbacks(it)
                    }
                }
            }.also { attachListener = it })
        }
    }

    /**
     * Positive dy prefetches the next block; zero and negative dy prefetch the previous one.
     */
    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State?,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry?
    ) {
        if (childCount == 0) {
            return
        }
        if (dy > 0) {
            prefetchForward(dy, state, layoutPrefetchRegistry)
        } else {
            prefetchBackward(dy, state, layoutPrefetchRegistry)
        }
    }

    /**
     * Points up when the target lies before the first attached child, otherwise down; with no
     * children no vector is given.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val firstChild = getChildAt(0)!!
        val firstChildPos = RecyclerView.getChildViewHolderInt(firstChild).getBindingAdapterPosition()
        return if (targetPosition < firstChildPos) {
            PointF(0.0f, -1.0f)
        } else {
            PointF(0.0f, 1.0f)
        }
    }

    /**
     * Reports real scrolled pixels only while item 0 is the first child, e.g. padding 20 and top
     * -180 give 200; deeper in the list it reports 1.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val currentScrollValue: Int
        getChildAt(0)!!.apply {
            if (getItemPosition() > 0) {
                currentScrollValue = 1
            } else {
                currentScrollValue = this@SimpleStaggeredLayoutManager.paddingTop - getDecoratedTop(this)
            }
        }
        return currentScrollValue
    }

    /**
     * The range is fixed at 1 rather than measured from content height.
     */
    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return 1
    }

    override fun findFirstVisibleItemPosition(): Int {
        val view = findOneVisibleChild(0, getChildCount(), false, true);
        return if (view == null) {
            RecyclerView.NO_POSITION
        } else {
            getPosition(view)
        }
    }


    override fun findLastVisibleItemPosition(): Int {
        val view = findOneVisibleChild(getChildCount() - 1, -1, false, true);
        return if (view != null) {
            getPosition(view)
        } else {
            RecyclerView.NO_POSITION
        };
    }


    /**
     * Passes preset flag masks to mVerticalBoundCheck, which scans children from fromIndex toward
     * toIndex and returns the first view meeting the preferred flags, else the last one meeting
     * the acceptable flags.
     */
    fun findOneVisibleChild(
        fromIndex: Int,
        toIndex: Int,
        completelyVisible: Boolean,
        acceptPartiallyVisible: Boolean
    ): View? {
        val preferredBoundaryFlags: Int = if (completelyVisible) 24579 else 320
        val acceptableBoundaryFlags = if (acceptPartiallyVisible) 320 else 0
        return mVerticalBoundCheck.findOneViewWithinBoundFlags(
            fromIndex, toIndex, preferredBoundaryFlags,
            acceptableBoundaryFlags
        )
    }

    /**
     * Default params span the full width; half-width items are narrowed at measure time through
     * widthUsed.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return StaggerLayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return StaggerLayoutParams(lp)
    }

    override fun generateLayoutParams(
        c: Context?,
        attrs: AttributeSet?
    ): RecyclerView.LayoutParams {
        return StaggerLayoutParams(c, attrs)
    }

    override fun isSmoothScrolling(): Boolean {
        return super.isSmoothScrolling()
    }

    override fun getDecoratedBottom(child: View): Int {
        return super.getDecoratedBottom(child)
    }

    override fun getDecoratedTop(child: View): Int {
        return super.getDecoratedTop(child)
    }

    /**
     * Requires viewType2Style to be set, which happens only when the adapter implements
     * ViewType2Style.
     */
    override fun getItemType(viewHolder: RecyclerView.ViewHolder): Int {
        return viewType2Style!!.viewType2Style(viewHolder.getItemViewType())
    }

    /**
     * forward reflects only the last target in dropTargets, since each iteration overwrites it.
     * Moving forward, the topmost target is rejected when it is half width and not left-unset;
     * moving backward, the bottommost is rejected when it is half width and left-unset.
     */
    override fun findCenterDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int, curY: Int
    ): RecyclerView.ViewHolder? {
        val selectedPosition = selected.getAdapterPosition()
        var forward = false
        var topMost = Int.MAX_VALUE
        var bottomMost = Int.MIN_VALUE
        dropTargets.forEach {
            forward = it.getAdapterPosition() < selectedPosition
            topMost = Math.min(topMost, it.getAdapterPosition())
            bottomMost = Math.max(bottomMost, it.getAdapterPosition())
        }
        logLM("item ${selected.getAdapterPosition()} at [$curX,$curY] choose drop target with ${dropTargets.map { it.getAdapterPosition() }},top most is $topMost, bottom most is $bottomMost")
        return if (forward) {
            val targetItem = viewStructure[topMost]
            if (!targetItem.isFullSpan && !targetItem.isLeftUnset) {
                logLM("$selectedPosition will swap with no one in forward")
                null
            } else {
                logLM("$selectedPosition will swap with top most:$topMost")
                dropTargets.first { it.getAdapterPosition() == topMost }
            }
        } else {
            val targetItem = viewStructure[bottomMost]
            if (!targetItem.isFullSpan && targetItem.isLeftUnset) {
                logLM("$selectedPosition will swap with no one in afterward")
                null
            } else {
                logLM("$selectedPosition will swap with bottom most:$bottomMost")
                dropTargets.first { it.getAdapterPosition() == bottomMost }
            }
        }
    }

    /**
     * idle is always the inverse of dragging after this call, which is what lets scrollToPosition
     * run.
     */
    override fun setDragging(drag: Boolean) {
        logLM("start dragging: $drag")
        dragging = drag
        idle = !drag
    }

    /**
     * Cancels a pending restore and flags a rebuild; viewType2Style keeps its previous value when
     * the new adapter does not implement ViewType2Style.
     */
    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        restoreRunnable?.let {
            mRecyclerView.removeCallbacks(it)
        }
        needsRebuild = true
        adapter = newAdapter
        if (newAdapter is ViewType2Style) {
            viewType2Style = newAdapter
        }
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        resetLayoutState()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        logLM("item changed")
        resetLayoutState()
    }

    override fun onItemsMoved(
        recyclerView: RecyclerView,
        from: Int,
        to: Int,
        itemCount: Int
    ) {
        resetLayoutState()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        resetLayoutState()
    }

    /**
     * In-place updates do not flag a structure rebuild.
     */
    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {

    }

    /**
     * Skips pre-layout when nothing is attached, refreshes the count snapshot when laying out from
     * no children with a changed count, then scraps every child so fillLayout starts from an empty
     * parent.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        logLM("onLayoutChildren: pre layout:${state.isPreLayout}")
        if (adapter == null) {
            logLM("adapter is null, set layout manager after adapter is applied")
            return
        }
        if (getItemCount() == 0) {
            logLM("no item, remove all views")
            detachAndScrapAttachedViews(recycler)
            return
        }

        if(getChildCount() == 0 && state.isPreLayout) {
            logLM("no child, pre layout")
            return
        }

        if (getChildCount() == 0 && !state.isPreLayout && itemCount != getItemCount()) {
            resetLayoutState()
        }

        detachAndScrapAttachedViews(recycler)

        fillLayout(recycler, state)
    }

    /**
     * Takes effect only while idle; the stored position is used by fillFromAnchor, which sees no
     * children because onLayoutChildren scraps them all first.
     */
    override fun scrollToPosition(position: Int) {
        if (idle) {
            pendingScrollPosition = position
            requestLayout()
        }
    }

    /**
     * realDy is the child offset, opposite in sign to dy and clamped at both ends. Example: dy 100
     * with the last item 40 px below the bottom edge gives realDy -40 and returns 40; dy -100 with
     * item 0 at top 0 and padding 20 gives 20 and returns -20.
     */
    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (childCount == 0) {
            return 0
        }
        val firstView = getChildAt(0)!!
        if (isFirstItemAtTop() && isBottomFilled()) {
            return 0
        }
        val realDy = if (dy > 0) {
            if (isLastItemVisible()) {
                -Math.min(dy, (findBottomMostChild()
                    ?.let { getDecoratedBottom(it) - height + paddingBottom } ?: 0))
            } else {
                -dy
            }
        } else {
            if (isFirstItem()) {
                Math.min(-dy, -getDecoratedTop(firstView) + paddingTop)
            } else {
                -dy
            }
        }
        logLM("try scroll by:$dy, real scroll distance:$realDy")
        if (realDy != 0) {
            offsetChildrenVertical(realDy)
            fillLayout(recycler, state)
        }
        return -realDy
    }

    /**
     * Requires a non-null recyclerView, whose context builds the CustomLinearSmoothScroller that
     * moves to the position.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val scroller: RecyclerView.SmoothScroller = CustomLinearSmoothScroller(recyclerView!!.context)
        scroller.setTargetPosition(position)
        startSmoothScroll(scroller)
    }

}
