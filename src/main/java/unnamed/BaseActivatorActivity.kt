package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.calverex.stencil.base.fragment.BaseFragment
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView

/**
 * Base of the older pairing pages that show one step at a time as a fragment (missing in the first
 * commit, written from its subclasses): the screen is the step's container (`rl_main`), and
 * [switchFragment] puts a step in it.
 *
 * A page with a device list ([createAdapter], the BLE scan page) shows the scan page (`activity_scan`)
 * in the container and starts the Bluetooth scan as it opens; the devices that the scan finds reach the
 * page through [ScanResultHolder]. A device's buttons (add, retry, failed) go to [onDeviceItemClick].
 */
abstract class BaseActivatorActivity : DefaultBaseActivityImpl() {

    @JvmField
    var isScanning = false

    @JvmField
    val scanTracker = ScanTracker()

    @JvmField
    var adapter: BlueScanDeviceAdapter? = null

    @JvmField
    var emptyView: View? = null

    private var countView: TextView? = null

    private var listView: RecyclerView? = null

    /** More than one device listed: the page adds them all at once. */
    @JvmField
    var multiMode = false

    override fun getLayoutId(): Int = ActivatorResources.activator_activity_base

    open fun switchFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .replace(ViewIds5.rl_main, fragment, fragment.toString())
            .commit()
    }

    /** The list's adapter of a page with a device list (none: the page shows steps). */
    open fun createAdapter(): BlueScanDeviceAdapter? = null

    override fun initViews() {
        super.initViews()
        setupAdapter()
        if (adapter != null) startScan()
    }

    fun setupAdapter() {
        if (adapter != null) return
        val created = createAdapter() ?: return
        val page = LayoutInflater.from(this).inflate(R.layout.activity_scan, findViewById(ViewIds5.rl_main), true)
        listView = page.findViewById<RecyclerView>(R.id.rv_device_list).apply {
            layoutManager = LinearLayoutManager(this@BaseActivatorActivity)
            adapter = created
        }
        emptyView = page.findViewById(R.id.tv_no_device_find)
        countView = page.findViewById(R.id.tv_search_hint)
        page.findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        created.setChildClickListener(object : BlueScanDeviceAdapter.ChildClickListener {
            override fun onRetry(bean: TyDisplayActiveBean) = onDeviceItemClick(bean)

            override fun onSettingClick(bean: TyDisplayActiveBean) = onDeviceItemClick(bean)

            override fun onStartClick(bean: TyDisplayActiveBean) = onDeviceItemClick(bean)

            override fun onCancel(bean: TyDisplayActiveBean) {
                (this@BaseActivatorActivity as? IBlueScanDeviceView)?.stopDeviceActivation(bean)
            }
        })
        adapter = created
    }

    /** The Bluetooth scan runs (its finds go to [ScanResultHolder]). */
    fun startScan() {
        isScanning = true
        scanTracker.start()
        startScanning()
        ActivatorScanManager.getInstance().startScan()
    }

    /** A scan is about to start. */
    open fun startScanning() {}

    open fun stopScanning() {
        isScanning = false
        ActivatorScanManager.getInstance().stopScan()
    }

    open fun requestStop() = stopScanning()

    open fun onDeviceItemClick(item: TyDisplayActiveBean) {}

    open fun onQuit() = finish()

    /** A device joins the list: the list shows instead of the empty view. */
    fun prepareAddDevice() {
        emptyView?.visibility = View.GONE
        listView?.visibility = View.VISIBLE
    }

    fun updateDeviceCount(total: Int, complete: Int) {
        countView?.text = "$complete/$total"
    }

    fun setMultiMode(multi: Boolean) {
        multiMode = multi
    }

    fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    fun clearDeviceList() {
        adapter?.let {
            it.cancelMessages()
            it.items.clear()
            it.notifyDataSetChanged()
        }
    }

    /** The page has no search field. */
    fun getSearchKeyword(): String = ""

    /** The pairing flow ends: no scan, no device's progress runs on. */
    fun stopFlow() {
        ActivatorScanManager.getInstance().stopScan()
        isScanning = false
        adapter?.cancelMessages()
    }

    override fun onDestroy() {
        if (adapter != null) stopFlow()
        super.onDestroy()
    }

    /** When the page's scan began (0: none since the last reset). */
    class ScanTracker {
        var startTime = 0L
            private set

        fun start() {
            startTime = System.currentTimeMillis()
        }

        fun reset() {
            startTime = 0L
        }
    }
}
