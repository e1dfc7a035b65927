/*
 * Acts as the view for ControlShowBindDevFragmentPresenter. The presenter pushes the bound
 * devices, the group name and the switch state into it. User actions go back to the presenter:
 * renaming, toggling, removing a row, and a device picked in the picker. The adapter draws
 * straight from the fragment's devices and bindMaxValue, so both change only through
 * showBindDevices. The loading spinner opened by showLoading is closed whenever the
 * fragment-scoped BleGatewayViewModel's bindResult emits.
 */
package com.calverex.smart.control.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.GroupExprBean.GroupDetailBean
import com.calverex.smart.control.databinding.ControlDevSwitchItemBinding
import com.calverex.smart.control.databinding.FragmentPanelMultiItem2Binding
import com.calverex.smart.control.model.BleGatewayViewModel
import com.calverex.smart.control.presenter.ControlShowBindDevFragmentPresenter
import com.calverex.smart.control.view.IPanelMultiShowBindFragmentView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.uispecs.component.ProgressUtils
import com.tuya.smart.control.activity.DevMultiSmartDevicesActivity

/**
 * The multi-link page's panel of one switch (arguments devId, dpId, name, switchName, emptyShow):
 * the multi-control group's name (a tap renames it), its on/off switch and the devices bound with
 * the switch, each with its removal (the first row is the page's own device), and, while the group
 * has room (bindMaxValue), a last row that adds a switch: the older device picker
 * (DevMultiSmartDevicesActivity, then the device's switch chooser) hands back its device and switch.
 */
class ControlShowBindDevFragment : Fragment(), IPanelMultiShowBindFragmentView {

    /**
     * Assigned in onCreateView; every view-interface method reads it, so those methods need the
     * view to be created first.
     */
    private lateinit var binding: FragmentPanelMultiItem2Binding
    private lateinit var presenter: ControlShowBindDevFragmentPresenter
    /**
     * Mirrors the last list from showBindDevices; the adapter reads this list directly.
     */
    private val devices = ArrayList<GroupDetailBean>()
    /**
     * Stays 0 until the presenter reports, which keeps the add row hidden.
     */
    private var bindMaxValue = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPanelMultiItem2Binding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = BindDevAdapter()
        val viewModel = ViewModelProvider(this)[BleGatewayViewModel::class.java]
        // Any bindResult emission closes the spinner, whatever its value.
        viewModel.bindResult.observe(viewLifecycleOwner) { ProgressUtils.releaseProgress() }
        binding.titleText.text = arguments?.getString("name")
        // The presenter is built after the binding and adapter exist, so its calls back into the
        // view find them. It receives the fragment's arguments as they are, possibly null.
        presenter = ControlShowBindDevFragmentPresenter(requireActivity(), this, arguments, viewModel)
        binding.headerContainer.setOnClickListener { presenter.showRenameDialog() }
        binding.switchButton.setOnCheckedChangeListener { _, checked -> presenter.multiCheckChanged(checked) }
        return binding.root
    }

    /**
     * The whole list is replaced, and null empties it. A full refresh is used because the add row
     * may appear or vanish as well.
     */
    override fun showBindDevices(devices: List<GroupDetailBean>?, bindMaxValue: Int) {
        this.devices.clear()
        devices?.let { this.devices.addAll(it) }
        this.bindMaxValue = bindMaxValue
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun setGroupName(name: String?) {
        binding.titleText.text = name
    }

    /**
     * Reads back the shown title, so until setGroupName runs this is the "name" argument.
     */
    override fun getGroupName(): String = binding.titleText.text.toString()

    override fun setMultiCheck(check: Boolean) {
        binding.switchButton.setCheckedNoEvent(check)
    }

    override fun mutilCheck(): Boolean = binding.switchButton.isChecked

    override fun showLoading() {
        ProgressUtils.showLoading(requireContext())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1002 that carries data is taken; dpId falls back to 0 when
        // the extra is missing.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            presenter.addDevice(data.getStringExtra("devId"), data.getIntExtra("dpId", 0), 0L, data.getStringExtra("switchName"))
        }
    }

    override fun onDestroyView() {
        // The presenter is released before the fragment's view goes.
        presenter.onDestroy()
        super.onDestroyView()
    }

    private inner class BindDevAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Example with bindMaxValue 4: three devices show an add row, four show none, and an empty
         * list shows none.
         */
        private fun canAdd() = devices.isNotEmpty() && devices.size < bindMaxValue

        /**
         * The position just past the last device is the add row, which exists only while canAdd
         * holds.
         */
        override fun getItemViewType(position: Int): Int = if (position == devices.size) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val add = TextView(parent.context).apply {
                    setText(R.string.add_device)
                    setPadding(48, 36, 48, 36)
                    setOnClickListener {
                        // The picker gets this page's devId and the presenter's current device
                        // ids; its answer returns through onActivityResult.
                        DevMultiSmartDevicesActivity.launchWithDevIds(this@ControlShowBindDevFragment,
                            arguments?.getString("devId"), presenter.getDevIds())
                    }
                }
                return object : RecyclerView.ViewHolder(add) {}
            }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.control_dev_switch_item, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = devices.size + if (canAdd()) 1 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The add row is fully set up when created, so there is nothing to bind.
            if (position == devices.size) return
            val row = ControlDevSwitchItemBinding.bind(holder.itemView)
            val bean = devices[position]
            val device = ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId)
            // Name and icon come from the SDK's held device; the devId is shown when the device is
            // not held.
            row.nameText.text = device?.name ?: bean.devId
            row.devIdText.text = bean.switchName
            row.icon.setImageURI(device?.iconUrl)
            // Row 0 has no removal control.
            row.actionText.visibility = if (position == 0) View.GONE else View.VISIBLE
            // The adapter position is read at click time, so after earlier rows are removed a tap
            // still removes the row that was tapped.
            row.actionText.setOnClickListener { presenter.removeDetailAt(holder.adapterPosition) }
        }
    }
}
