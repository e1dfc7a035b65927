/*
 * Keeps a queue of pop views and shows them one at a time, lowest order() first. addPopView drops
 * views that cannot show or whose order is already in cached. It then links the view into the list
 * held in node, sorted by order. start() runs on the UI thread and sets started. It moves the head
 * node into running and shows it. The show callback clears running and calls start() again, so the
 * queue drains itself. Once started, each later add also calls start() while nothing is showing.
 */
package com.calverex.smart.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class PopViewService : AbsPopViewService() {

    /**
     * Head of a singly linked list kept in ascending order() by insertInOrder; start() takes views
     * from the front.
     */
    private var node: ListNode? = null

    /**
     * Order values already accepted. A value leaves only when a view with isCanMuliShow finishes
     * showing, or when onDestroy clears the list.
     */
    private val cached by lazy {
        arrayListOf<Int>()
    }

    private var started = false
    private var running: IPopView? = null
    /**
     * Category that the head view must match before start() shows it; -1 turns the check off.
     */
    private var mInterruptType = -1

    /**
     * Returns the new head. E.g. orders 1,3,5 plus 4: the walk stops at 3, giving 1,3,4,5. A view
     * that ties with the head goes after it.
     */
    private fun insertInOrder(head: ListNode?, newNode: ListNode): ListNode? {
        if (head == null || newNode.value.order() < head.value.order()) {
            newNode.next = head
            return newNode
        }

        var current = head
        while (current?.next != null && current.next!!.value.order() < newNode.value.order()) {
            current = current.next
        }
        newNode.next = current?.next
        current?.next = newNode
        return head
    }

    override fun addPopView(view: IPopView) {
        L.i(
            TAG,
            "add pop view, sCanShow: ${view.isCanShow}, ${IPopView.category2Desc(view.category())} == ${view.tag()}"
        )
        // Views that cannot show are dropped before any state changes, so they never set the
        // interrupt type.
        if (!view.isCanShow) return

        // The interrupt type is recorded even when the order check below then rejects the view.
        if (view.isInterruptType) {
            mInterruptType = view.category()
        }

        val order = view.order()
        if (cached.contains(order)) {
            L.i(TAG, "add pop view cached")
            return
        }

        cached.add(order)

        L.i(
            TAG,
            "add pop view, ${IPopView.category2Desc(view.category())} == ${view.tag()}"
        )

        node = insertInOrder(node, ListNode(view))
        L.i(TAG, "  pop view,started: $started,running == null:${running == null}")
        // If start() has not been called yet, the view just waits in the list.
        if (started && running == null) {
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cached.clear()
        started = false
        running = null
    }

    override fun setInterruptType(type: Int) {
        L.i(TAG, "setInterruptType $type ")
        mInterruptType = type
    }

    override fun start() {
        runOnUiThread {
            started = true

            L.i(TAG, "running == null :" + (running == null))
            // 如果设置了中断启动
            if ((node?.value != null) && mInterruptType >= 0) {
                if (node?.value?.category() != mInterruptType) {
                    L.i(TAG, "Interrupt ")
                    return@runOnUiThread
                }
            }

            // The null check on running means only one view shows at a time.
            if (running == null && node != null) {
                running = node?.value
                node = node?.next
                running?.let {
                    L.i(TAG, "start ${IPopView.category2Desc(it.category())}::${it.tag()}" + ",next is ${node?.value?.let { it1 -> IPopView.category2Desc(it1.category()) }}::${node?.value?.tag()}")
                    // The callback runs when the view ends. It frees running and may clear the
                    // interrupt gate. It then calls start() to show the next queued view.
                    it.show {
                        L.i(TAG, "${IPopView.category2Desc(it.category())}::${it.tag()} ended")
                        running = null
                        if (it.isInterruptEndStepPopView) {
                            mInterruptType = -1
                        }
                        if (it.isCanMuliShow) {
                            L.i(TAG, "remove pop view cached")
                            cached.remove(it.order())
                        }
                        start()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "home_pop"
    }
}
