package unnamed

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

/**
 * The reset page's choice of the product's pairing modes (written from its calls): a list below
 * the anchor of each mode's name, the selected one checked; a tap selects a mode and closes the list.
 */
class LinkModePopup(context: Context, private val items: List<LinkModeItem>, selectedIndex: Int) {

    class LinkModeItem(val name: String, val desc: String, val linkMode: Int)

    private val popup = ListPopupWindow(context)
    private var selected = selectedIndex
    private var listener: ((Int) -> Unit)? = null

    init {
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, items.map { it.name }))
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            selected = position
            popup.dismiss()
            listener?.invoke(position)
        }
    }

    fun setOnModeSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show(anchor: View) {
        popup.anchorView = anchor
        popup.show()
        popup.listView?.choiceMode = android.widget.AbsListView.CHOICE_MODE_SINGLE
        popup.listView?.setItemChecked(selected, true)
    }
}
