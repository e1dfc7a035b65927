package com.calverex.smart.archer.api.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData

/**
 * A cell of an archer list: the list makes it with its page's context, asks whether it shows,
 * has it make and bind its view, and hands on the page's lifecycle, results and state.
 */
interface IArcherCell {

    fun onCreate(context: Context?)

    /** Asked each time the list loads; a cell that answers false has no row. */
    suspend fun shouldShow(): Boolean

    fun createView(parent: ViewGroup): View?

    fun bindView(view: View): IThingBaseData?

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)
}
