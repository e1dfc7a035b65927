/*
 * Builds the debug screen's rows in code, choosing each row's kind from its option's radioStatus.
 * onCreateViewHolder makes either a name beside a switch or a name above a radio group with three
 * buttons in CHOICES order. onBindViewHolder fills the row from its option and installs listeners
 * that write the change back into that same option object, then call the listener set by
 * setSwitchListener. The options list is kept as passed in, and the adapter never adds or removes
 * items.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.tuya_smart_entry.bean.FlutterOptionSwitchDTO
import com.tuya.tuya_smart_entry.interfaces.FlutterSwitchListener

/**
 * Rows of the Flutter debug screen. An option with radioStatus -1 is a switch row (its switch is
 * R.id.sw_current, on as currentSwitch says); any other is a choice row of three states, off, on and
 * as the remote config says (0, 1, 2), with radioStatus checked. A change is kept in the option and
 * handed to the listener with the row's view.
 */
class FlutterOptionAdapter(private val options: List<FlutterOptionSwitchDTO>) :
        RecyclerView.Adapter<FlutterOptionAdapter.OptionHolder>() {

    private var switchListener: FlutterSwitchListener? = null

    fun setSwitchListener(listener: FlutterSwitchListener) {
        switchListener = listener
    }

    override fun getItemCount(): Int = options.size

    /**
     * The type is worked out again from radioStatus on each call, not stored.
     */
    override fun getItemViewType(position: Int): Int = if (options[position].radioStatus == -1) TYPE_SWITCH else TYPE_CHOICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(context)
        if (viewType == TYPE_SWITCH) {
            row.orientation = LinearLayout.HORIZONTAL
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val switch = Switch(context)
            // A fixed id lets bind find the switch; each row looks it up only within its own view.
            switch.id = R.id.sw_current
            row.addView(switch)
        } else {
            row.orientation = LinearLayout.VERTICAL
            row.addView(name)
            val group = RadioGroup(context)
            group.orientation = RadioGroup.HORIZONTAL
            for (label in CHOICES) {
                val button = RadioButton(context)
                // The buttons need distinct ids because RadioGroup checks by id; bind and the
                // listener map between ids and states by child index.
                button.id = View.generateViewId()
                button.setText(label)
                group.addView(button)
            }
            row.addView(group)
        }
        return OptionHolder(row, name)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        holder.name.text = option.name
        val row = holder.itemView as LinearLayout
        if (getItemViewType(position) == TYPE_SWITCH) {
            val switch = row.findViewById<Switch>(R.id.sw_current)
            // The old listener is removed before the checked state is restored, so rebinding a
            // recycled row does not report a change for the previous option.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = option.currentSwitch
            switch.setOnCheckedChangeListener { _, checked ->
                option.currentSwitch = checked
                // The position is read when the switch changes, and it is RecyclerView.NO_POSITION
                // if the row is no longer bound.
                switchListener?.onSkipVerifySwitched(row, option, holder.bindingAdapterPosition)
            }
        } else {
            // The group is child 1 because the name was added first.
            val group = row.getChildAt(1) as RadioGroup
            group.setOnCheckedChangeListener(null)
            // radioStatus 0 to 2 checks that button, for example 2 checks the remote button; any
            // other value clears the group.
            if (option.radioStatus in CHOICES.indices) {
                group.check(group.getChildAt(option.radioStatus).id)
            } else {
                group.clearCheck()
            }
            group.setOnCheckedChangeListener { _, checkedId ->
                val state = group.indexOfChild(group.findViewById(checkedId))
                if (state >= 0) {
                    option.radioStatus = state
                    switchListener?.onOptionSwitched(row, option, state)
                }
            }
        }
    }

    class OptionHolder(view: View, val name: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_SWITCH = 0
        private const val TYPE_CHOICE = 1
        /**
         * The order here sets the states: 0 off, 1 on, 2 remote.
         */
        private val CHOICES = intArrayOf(
                FlutterDebugRes.string.flutter_debug_state_off,
                FlutterDebugRes.string.flutter_debug_state_on,
                FlutterDebugRes.string.flutter_debug_state_remote)
    }
}
