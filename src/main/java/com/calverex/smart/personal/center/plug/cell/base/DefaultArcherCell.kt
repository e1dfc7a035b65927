package com.calverex.smart.personal.center.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.personal.archer.ArcherCellController

/**
 * The personal centre's archer cell: a full row of its list that shows unless it says otherwise
 * (the cells ask under the names shouldShow, isCardVisible, isVisible and isAvailable: one question),
 * makes its view in onCreateView, binds it in onBindView and is attached to its page in onAttach.
 */
abstract class DefaultArcherCell : IArcherCell, ArcherCellController.Host {

    private var controller: ArcherCellController? = null

    /** Set by the list that holds the cell, before onAttach. */
    override fun setCellController(controller: ArcherCellController) {
        this.controller = controller
    }

    fun getCellController(): ArcherCellController = controller!!

    /** The cells' other names for [getCellController]. */
    fun getCellManager(): ArcherCellController = getCellController()

    fun getCellHost(): ArcherCellController = getCellController()

    open val enabled: Boolean
        get() = true

    override suspend fun shouldShow(): Boolean = isCardVisible()

    open suspend fun isCardVisible(): Boolean = isVisible()

    open suspend fun isVisible(): Boolean = isAvailable()

    open suspend fun isAvailable(): Boolean = true

    /** Made in its list: attaches to the context, then onCreate() and loadData(), before the list asks shouldShow. */
    override fun onCreate(context: Context?) {
        onAttach(context)
        onCreate()
        loadData()
    }

    open fun onCreate() {
    }

    /** Loads the cell's data (a cached copy, then the cloud's); a cell that loads asks its list to refresh it. */
    open fun loadData() {
    }

    open fun onAttach(context: Context?) {
    }

    override fun createView(parent: ViewGroup): View? = onCreateView(parent)

    open fun onCreateView(parent: ViewGroup): View? = null

    override fun bindView(view: View): IThingBaseData? = onBindView(view)

    open fun onBindView(view: View): IThingBaseData? = null

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }
}
