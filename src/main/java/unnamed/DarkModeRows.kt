package unnamed

import android.content.Context
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextBean
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextUIDelegate
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextBean
import com.tuya.com.personal_setting.plug.OnCheckBoxChangedListener

/** The dark mode screen's rows are the dark mode plug's beans under the names the screen uses. */
typealias CheckBoxBean = CheckBoxTextBean

typealias SwitchBean = SwitchMultiTextBean

/** The tags of the dark mode screen's menu rows (written from the screen; the values are chosen here). */
object MenuTags {
    const val spaceTag = "space"
    const val switchTag = "switch"
    const val checkBoxTag = "checkBox"
}

/**
 * The dark mode screen's check box rows (written from its calls): a tap on a row that is not checked
 * checks it and tells the screen's listener.
 */
class CheckBoxDelegate(context: Context) : CheckBoxTextUIDelegate(context) {
    fun setListener(listener: OnCheckBoxChangedListener?) {
        setOnItemClickListener { bean ->
            bean?.isChecked = true
            listener?.onCheckBoxChanged(bean)
        }
    }
}
