/*
 * Shows a list of LINE push devices of one type and reports each selection or deselection by
 * device id to a listener the host sets. The type and title come from the arguments built by
 * newInstance and are read in onAttach, the presenter is created in onCreate, and the RecyclerView
 * and adapter are wired in onViewCreated. Every onStart asks the presenter for the list, and the
 * presenter hands the result back through showDevices to the adapter. Views are looked up once
 * through a small cache that is emptied when the view is destroyed.
 */
package com.tuya.smart.message.base.activity.line

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.message.base.adapter.line.LineDeviceSaveListAdapter
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.message.base.view.ILineDeviceListView
import unnamed.ViewIds
import unnamed.LayoutRes2
import unnamed.LineDevicePresenter

class LineDeviceListFragment : Fragment(), ILineDeviceListView, LineDeviceSaveListAdapter.OnItemClickListener {

    lateinit var  presenter: LineDevicePresenter
    private var title: String? = null
    /**
     * Stays -1 only until onAttach; Bundle.getLong returns 0 when the key is missing.
     */
    var type: Long = -1
    private  lateinit var  adapter: LineDeviceSaveListAdapter
    private lateinit  var listener: OnLineDeviceSelectedListener
    private fun loadDevices() {
        presenter.loadDeviceList(type)
    }
    private fun showDevices2(devices: List<LinePushDeviceBean>) {
        adapter.setDevices(devices)
    }

    private fun initPresenter() {
      presenter = LineDevicePresenter(context,this)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // Works only once the fragment's view exists; a missing id yields null and the cast
        // throws.
        val recyclerView = getCachedView(ViewIds.rv_line_device) as RecyclerView
        adapter = LineDeviceSaveListAdapter(context, recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    fun setOnDeviceSelectedListener(listener: OnLineDeviceSelectedListener) {
        this.listener = listener
    }

    override fun showDevices(devices: List<LinePushDeviceBean>) {
        showDevices2(devices)
    }


    override fun onAttach(context: Context) {
        val bundle = arguments
        // The fragment must be created with arguments, as newInstance does, or this throws on
        // attach.
        title = bundle!!.getString(TITLE)
        type = bundle.getLong(TYPE)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes2.personal_fragment_line_device_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its work when the fragment is destroyed.
        presenter.onDestroy()
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The list is reloaded on every start, after onViewCreated has built the adapter that
        // showDevices fills.
        loadDevices()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        super.onViewCreated(view, savedInstanceState)
    }

    /***
     * interface <LineDeviceSaveListAdapter.OnItemClickListener>
     */
    override fun onItemSelectChanged(v: View, pos: Int, bean: LinePushDeviceBean, isSelcet: Boolean) {
        // setOnDeviceSelectedListener must be called before any item changes, or the lateinit
        // listener throws; a null devId throws as well.
        if (isSelcet) {

             listener.onDeviceSelected(bean!!.devId!!)
        } else {
            listener.onDeviceDeselected(bean!!.devId!!)
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    interface OnLineDeviceSelectedListener {

        fun onDeviceSelected(devId:String)

        fun onDeviceDeselected(devId:String)
    }
    companion object {
        private const val TITLE = "TITLE"
        private const val TYPE = "TYPE"

        /**
         * Only the type and title are stored in the arguments that onAttach later reads.
         */
        fun newInstance(param1: Long, param2: String?, param3: Int): LineDeviceListFragment {
            val fragment = LineDeviceListFragment()
            val args = Bundle()
            args.putLong(TYPE, param1)
            args.putString(TITLE, param2)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Clears the view cache, freeing up memory.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Retrieves a cached view by its resource ID, searching and caching it if not found.
     * @param viewId The resource ID of the view.
     * @return The view, or null if not found.
     */
    fun getCachedView(viewId: Int): View? {
        // The map is created lazily on first lookup and kept for later calls.
        val currentCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view = currentCache[viewId]
        // Only views that are found get cached, so a miss is searched again on the next call.
        if (view == null) {
            view = this.view?.findViewById<View>(viewId)
            if (view != null) {
                currentCache[viewId] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here makes a recreated view be searched afresh instead of
        // returning views from the old hierarchy.
        clearViewCache() // Clear the view cache when the view is destroyed
    }
}
