package unnamed

import android.view.View
import com.calverex.security.base.adapter.BaseViewHolder

/**
 * An emergency contact's row of the home security contact lists; its views are found by id once
 * and kept (findCachedViewById, as the row's screens ask them).
 */
class ContactViewHolder(view: View) : BaseViewHolder(view) {

    fun findCachedViewById(id: Int): View? = getView(id)
}
