/*
 * The scene type and chosen device ids travel in the arguments that newInstance writes; onCreate
 * uses the type to pick the activity-scoped view model and seeds it with the ids, and
 * onViewCreated wires the list, Reset and OK to that same filter. The dialog keeps no selection of
 * its own: every tap goes to the view model, and the rows change only when its
 * comprehensiveDeviceFilterDatas flow emits and is submitted to the adapter.
 */
package com.calverex.smart.scene.home.optimize.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.optimize.DeviceFilterAdapter
import com.calverex.smart.scene.home.optimize.OnDeviceClickListener
import com.calverex.smart.scene.model.constant.SceneType
import kotlinx.coroutines.launch

/**
 * The device filter of a scene list: it lists the devices that the list's scenes use, grouped by
 * room, from the list's view model (the activity's, as a [DeviceFilter]), starting from the
 * devices already chosen. A tap chooses a device, Reset clears the choice, OK closes.
 */
class DeviceFilterDialogFragment : DialogFragment() {

    /**
     * Null when the activity's view model for this type is not a DeviceFilter; onViewCreated then
     * closes the dialog at once.
     */
    private var deviceFilter: DeviceFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type argument falls back to automation, so only an explicit manual type picks
        // ManualListViewModel below.
        val sceneType = requireArguments().getInt(KEY_SCENE_TYPE, SceneType.SCENE_TYPE_AUTOMATION.type)
        val viewModelClass: Class<out ViewModel> = if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
            ManualListViewModel::class.java
        } else {
            AutomationListViewModel::class.java
        }
        // Scoped to the activity, so this is the same instance every other owner scoped to that
        // activity gets, and the choice outlives the dialog; as? gives null instead of throwing
        // when the class is not a DeviceFilter.
        deviceFilter = ViewModelProvider(requireActivity())[viewModelClass] as? DeviceFilter
        // Without an ids argument (newInstance got null) the filter starts from an empty set; this
        // runs on every onCreate, recreation included, so it re-seeds from the original arguments
        // each time.
        deviceFilter?.loadInitData(requireArguments().getStringArrayList(KEY_DEVICE_IDS)?.toSet() ?: emptySet())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.device_filter_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no filter there is nothing to show or change; dismissing with state loss allowed
        // avoids the exception a plain dismiss throws once state is saved.
        val filter = deviceFilter ?: run {
            dismissAllowingStateLoss()
            return
        }
        // Read again from the arguments because onCreate keeps only the filter; the same
        // automation default applies.
        val sceneType = requireArguments().getInt(KEY_SCENE_TYPE, SceneType.SCENE_TYPE_AUTOMATION.type)
        // Each tap hands the device id and row position straight to the filter; the adapter
        // redraws only from the flow below.
        val adapter = DeviceFilterAdapter(sceneType, object : OnDeviceClickListener {
            override fun onDeviceClick(deviceId: String, position: Int) {
                filter.updateDeviceFilter(deviceId, position)
            }
        })
        view.requireViewById<RecyclerView>(R.id.rv_device_filter).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Reset clears the choice through the filter and leaves the dialog open; the new rows
        // arrive through the flow.
        view.requireViewById<TextView>(R.id.tv_filter_reset).setOnClickListener { filter.resetDeviceFilter() }
        // OK only closes, since each tap was already applied to the shared view model.
        view.requireViewById<TextView>(R.id.tv_filter_done).setOnClickListener { dismissAllowingStateLoss() }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            filter.comprehensiveDeviceFilterDatas.collect { adapter.submitList(it) }
        }
    }

    companion object {
        private const val KEY_SCENE_TYPE = "sceneType"
        private const val KEY_DEVICE_IDS = "deviceIds"

        /** A filter for the list of [sceneType] scenes with [deviceIds] chosen. */
        @JvmStatic
        fun newInstance(sceneType: SceneType, deviceIds: List<String>?): DeviceFilterDialogFragment =
            DeviceFilterDialogFragment().apply {
                // Ids are stored as an ArrayList copy; null ids leave the key out, which onCreate
                // reads as an empty set.
                arguments = Bundle().apply {
                    putInt(KEY_SCENE_TYPE, sceneType.type)
                    deviceIds?.let { putStringArrayList(KEY_DEVICE_IDS, ArrayList(it)) }
                }
            }

        /**
         * Same as newInstance with the same arguments, kept as a second static name.
         */
        @JvmStatic
        fun createFragment(sceneType: SceneType, deviceIds: List<String>?): DeviceFilterDialogFragment =
            newInstance(sceneType, deviceIds)
    }
}
