/*
 * Shows emergency contacts as tappable text rows in a dialog pinned to the bottom of the screen,
 * and passes the tapped contact to the listener. Each row reads the listener at tap time, so it
 * may be set before or after setContacts. Each call to setContacts rebuilds every row.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.homearmed.protection.listener.ITuyaCallEmergencyListener

/** The SOS page's choice of an emergency contact to call: a row a contact (name, phone) at the bottom. */
class CallEmergencyDialog(context: Context) : Dialog(context) {

    private val rows = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }
    private var listener: ITuyaCallEmergencyListener? = null

    init {
        setContentView(rows)
        window?.setGravity(Gravity.BOTTOM)
        // Full width and the height of the rows; together with the bottom gravity, the dialog sits
        // at the foot of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setEmergencyListener(listener: ITuyaCallEmergencyListener) {
        this.listener = listener
    }

    fun setContacts(contacts: List<EmergencyContactBean>?) {
        rows.removeAllViews()
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        // A null list leaves the dialog empty, because the old rows were removed just above.
        contacts?.forEach { contact ->
            rows.addView(TextView(context).apply {
                // Missing parts become empty, and trim removes the space or newline left at either
                // end. For example, a contact with only a phone shows just the phone, and one with
                // only names shows "First Last".
                text = "${contact.firstName ?: ""} ${contact.lastName ?: ""}\n${contact.phone ?: ""}".trim()
                setTextColor(Color.parseColor("#FF222222"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener?.onEmergencyContact(contact) }
            })
        }
    }
}
