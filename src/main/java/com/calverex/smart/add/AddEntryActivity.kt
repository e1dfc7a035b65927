package com.calverex.smart.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The add-card page that the home's card page (addCard) and the card editor open. It takes the
 * home's cards in the "data" extra (ArrayList<AddEntryBean>, each flagged selected or not) and
 * lists them to be ticked; Done returns RESULT_OK with the ticked entries under "data", Cancel
 * returns nothing. The full page, with its device, scene and common tabs and the filter (the
 * rest of this package, AddEntryViewModel), stays listed.
 */
class AddEntryActivity : BaseActivity() {

    private lateinit var entries: List<AddEntryBean>

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_adv_add_entry)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        entries = (intent.getSerializableExtra("data") as? ArrayList<AddEntryBean>) ?: arrayListOf()
        val list = findViewById<ListView>(android.R.id.list)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_multiple_choice,
            entries.map { if (it.roomName.isNullOrEmpty()) it.name else "${it.name} (${it.roomName})" }
        )
        entries.forEachIndexed { i, entry -> list.setItemChecked(i, entry.isSelected) }
        list.setOnItemClickListener { _, _, position, _ ->
            entries[position].isSelected = list.isItemChecked(position)
        }
        findViewById<android.view.View>(R.id.cancel).setOnClickListener { finishPage() }
        findViewById<android.view.View>(R.id.complete).setOnClickListener {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("data", ArrayList(entries.filter { it.isSelected }))
            )
            finishPage()
        }
    }

    /** Closes the page (the add page's view model closes it so once its result is set). */
    fun finishPage() {
        finish()
    }

    companion object {
        private const val TAG = "AddEntryActivity"
    }
}
