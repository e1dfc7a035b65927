/*
 * Builds a RecyclerView list from config groups. Each group's header and item cell types become
 * cell instances, taken from a module's custom cells or else created through ArcherCellRegistry,
 * with a cell already in the list not added twice. The constructor hands Host cells this
 * controller, calls onCreate, forwards the owner's lifecycle, then asks each cell shouldShow in a
 * coroutine and fills shown, which the adapter reads. refresh asks one cell again and rebuilds
 * shown in config order. Results and saved state go to every cell, shown or not.
 */
package com.calverex.smart.personal.archer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.personal.archer.logger.LoggerFactory
import kotlinx.coroutines.launch

/**
 * An archer list: the cells that its groups name (a module's custom cell of that type, else the
 * registered cell class), in the groups' order, each shown when it answers shouldShow. The list
 * follows its owner's lifecycle and hands its results and saved state on to the cells. The modules'
 * show rules (ICellShow) name nothing to ask, so each cell answers for itself.
 */
class ArcherContainer(
    private val context: Context,
    private val owner: LifecycleOwner,
    groups: List<ArcherConfigGroupData>,
    customCells: List<CustomCell>,
    cellShows: List<ICellShow>
) : ArcherCellController {

    /**
     * Every created cell in config order; a cell's index here is its adapter view type, so the
     * list is fixed after init.
     */
    private val cells: List<IArcherCell>
    /**
     * A subset of cells in the same order, always replaced whole rather than changed in place.
     */
    private var shown: List<IArcherCell> = emptyList()
    private val adapter = CellAdapter()
    private var firstLoadListener: OnFirstCompleteLoadListener? = null
    /**
     * Set once the first show pass ends, so a listener set later is still called.
     */
    private var loaded = false

    init {
        val custom = customCells.associateBy({ it.cellType() }, { it.cell })
        val list = ArrayList<IArcherCell>()
        groups.forEach { group ->
            val types = listOfNotNull(group.header?.cellType) + group.items.mapNotNull { it.cellType }
            types.forEach { type ->
                val cell = custom[type] as? IArcherCell ?: try {
                    ArcherCellRegistry.create(type)
                } catch (e: Exception) {
                    LoggerFactory.getLogger()?.e(TAG, "cell $type: $e")
                    null
                }
                if (cell == null) {
                    LoggerFactory.getLogger()?.i(TAG, "no cell for $type")
                } else if (cell !in list) {
                    list += cell
                }
            }
        }
        cells = list
        cells.forEach {
            (it as? ArcherCellController.Host)?.setCellController(this)
            it.onCreate(context)
        }
        // Only resume, pause, stop and destroy reach the cells; onCreate was called directly
        // above.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = cells.forEach { it.onResume() }
            override fun onPause(owner: LifecycleOwner) = cells.forEach { it.onPause() }
            override fun onStop(owner: LifecycleOwner) = cells.forEach { it.onStop() }
            override fun onDestroy(owner: LifecycleOwner) = cells.forEach { it.onDestroy() }
        })
        // The shouldShow calls run one after another on the owner's scope, so one slow cell delays
        // the whole list's first showing.
        owner.lifecycleScope.launch {
            shown = cells.filter { show(it) }
            adapter.notifyDataSetChanged()
            if (!loaded) {
                loaded = true
                firstLoadListener?.onFirstCompleteLoad()
            }
        }
    }

    /**
     * A throwing shouldShow hides just that cell instead of failing the whole pass.
     */
    private suspend fun show(cell: IArcherCell): Boolean = try {
        cell.shouldShow()
    } catch (e: Exception) {
        LoggerFactory.getLogger()?.e(TAG, "shouldShow of $cell: $e")
        false
    }

    /**
     * Only the first pass calls the listener; one set after it is called at once.
     */
    fun setOnFirstCompleteLoadListener(listener: OnFirstCompleteLoadListener?) {
        firstLoadListener = listener
        if (loaded) {
            listener?.onFirstCompleteLoad()
        }
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.let { grid ->
            grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val cell = shown.getOrNull(position) as? ArcherCellController.Host
                    // With spanCount 4, a Host asking 6 gets 4 and one asking 0 gets 1; a cell
                    // that is not a Host fills the row.
                    return cell?.spanSize(grid.spanCount)?.coerceIn(1, grid.spanCount) ?: grid.spanCount
                }
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Example: cells [A,B,C], shown [A,C]. refresh(B) now visible gives [A,B,C] and a full reload;
     * refresh(A) still visible gives notifyItemChanged(0); a cell hidden before and after changes
     * nothing.
     */
    override fun refresh(cell: IArcherCell) {
        if (cell !in cells) {
            return
        }
        owner.lifecycleScope.launch {
            val visible = show(cell)
            val wasShown = cell in shown
            shown = cells.filter { if (it === cell) visible else it in shown }
            if (visible && wasShown) {
                adapter.notifyItemChanged(shown.indexOf(cell))
            } else if (visible != wasShown) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun notifyCellChanged(cell: IArcherCell) = refresh(cell)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        cells.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        cells.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /**
     * All cells write into the same Bundle, so their keys must not clash.
     */
    fun onSaveInstanceState(outState: Bundle) {
        cells.forEach { it.onSaveInstanceState(outState) }
    }

    fun onViewStateRestored(savedInstanceState: Bundle) {
        cells.forEach { it.onRestoreInstanceState(savedInstanceState) }
    }

    private inner class CellAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = shown.size

        /** Each cell makes its own view, so a cell's place in the whole list is its view type. */
        override fun getItemViewType(position: Int): Int = cells.indexOf(shown[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A cell that makes no view gets an empty View, so binding still receives one.
            val view = cells[viewType].createView(parent) ?: View(parent.context)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            shown[position].bindView(holder.itemView)
        }
    }

    companion object {
        private const val TAG = "ArcherContainer"
    }
}
