package com.calverex.smart.scene.auto.app.activity.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.DefaultItemTouchHelper
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveExtListener

/**
 * A helper class for managing item touch events in a RecyclerView,
 * such as dragging (moving) items.
 *
 * @param T The type of items in the adapter list.
 */
internal class SceneManageItemTouchHelper<T>(
    // A function to retrieve the current list of items from the adapter
    private val getAdapterList: () -> List<T>,
    // A function to update the list of items in the ViewModel
    private val setAdapterList: (List<T>) -> Unit
) : DefaultItemTouchHelper() {

    /**
     * Initializes the ItemTouchHelper with specific configurations:
     * - Enables long press for dragging
     * - Disables swiping of item views
     * - Sets up a listener to handle item move events
     */
    init {
        // Enable long press to trigger dragging
        setLongPressDragEnabled(true)

        // Disable swiping of item views
        setItemViewSwipeEnabled(false)

        // Set a listener to handle item move events
        setOnItemMoveListener(object : OnItemMoveExtListener {
            // Holds the reordered copy from the latest onItemMove until onItemMoved commits it. It
            // is null until onItemMove sets it and is cleared again after each commit.
            private var pendingList: MutableList<T>? = null

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
            }

            override fun onItemMoved(
                recyclerView: RecyclerView?,
                viewHolder: RecyclerView.ViewHolder?,
                fromPos: Int,
                target: RecyclerView.ViewHolder?,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                // If no onItemMove has set it, pendingList is null and the current list is passed on.
                val updateNormalList: List<T> = pendingList ?: getAdapterList.invoke()

                // Update the adapter list in the ViewModel with the new order
                setAdapterList.invoke(updateNormalList)
                pendingList = null
            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Get the current positions of the source and target ViewHolders
                val srcPos = srcHolder.bindingAdapterPosition
                // Either position can be -1 (RecyclerView.NO_POSITION) while a layout or update is
                // pending; that case is checked below.
                val targetPos = targetHolder.bindingAdapterPosition

                // If the positions are the same, no need to process further
                if (srcPos == targetPos) return true

                // Retrieve the current list of items from the adapter
                val mutableList: List<T> = getAdapterList.invoke()
                // The move works on a copy, so the adapter's list is not changed until onItemMoved
                // hands the result to setAdapterList.
                val currentList =
                    mutableList.toMutableList() // Convert to MutableList for modification
                // This is set before the bounds checks. An invalid move still leaves an unchanged
                // copy for onItemMoved to commit.
                pendingList = currentList

                // If either position is invalid (negative), skip processing
                if (srcPos <= -1 || targetPos <= -1) return true

                // Return true if either position is out of bounds
                if (srcPos >= currentList.size || targetPos >= currentList.size) {
                    // Out-of-range positions are still reported as handled, so the drag goes on
                    // with the list left as it is.
                    return true
                }

                // Move the item in the list based on the drag direction
                if (srcPos < targetPos) {
                    // The item is inserted after the target before the original is removed.
                    // Removing it shifts the tail left by one, so the item ends at targetPos.
                    // Example: [a,b,c,d] moving 0 to 2 becomes [a,b,c,a,d], then [b,c,a,d]. When
                    // targetPos is the last index, targetPos + 1 equals size, which add accepts.
                    currentList.add(targetPos + 1, currentList[srcPos])
                    currentList.removeAt(srcPos)
                } else {
                    // When moving up, removing first leaves the indices before srcPos unchanged,
                    // so inserting at targetPos is exact.
                    val targetItem = currentList.removeAt(srcPos)
                    currentList.add(targetPos, targetItem)
                }

                // Return true to indicate the move was successful
                return true
            }
        })
    }
}
