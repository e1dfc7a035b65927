/*
 * Lists sorted gateway devices and opens a gateway's panel when one is tapped. An underlined tip
 * asks the presenter to load galaxy info. After the first layout, the list's height is compared
 * with the tip's position. If the list would reach the tip, the tip moves into a list footer;
 * otherwise the standalone tip stays visible. Both copies of the tip share one click handler,
 * which goes through the nullable presenter.
 */
package com.tuya.smart.panel.base.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.device_detail.viewmodel.ElectionGatewayPresenter
import unnamed.ElectionAdapter
import unnamed.R

class ElectionGatewayActivity : BaseActivity() {
    private var presenter: ElectionGatewayPresenter? = null

    fun setupToolbar() {
        initToolbar()
        hideTitleBarLine()
        setDisplayLeftFirstIcon { v -> finish() }
        setTitle(getString(R.string.galaxy_link))
    }

    fun initRecyclerView() {
        val rvList: RecyclerView = findViewById(R.id.rvList)
        val tvGatewayTip: TextView = findViewById(R.id.tvGatewayTip)
        rvList.layoutManager = LinearLayoutManager(this)
        val adapter = ElectionAdapter(
            this,
            ElectionGatewayUtils.getSortedDevices()
        ) { device -> ElectionGatewayUtils.goToGatewayPanel(this, device) }
        rvList.adapter = adapter
        // When the list is tall enough to reach the tip, move the tip into a list footer
        rvList.post {
            val measuredHeight = rvList.measuredHeight
            // Example: a tip bottom of 1000 px with dp_30 resolving to 90 px gives a threshold of
            // 910. A list measured at 950 moves the tip into the footer, while one at 900 keeps
            // the standalone tip.
            val anchor = measuredHeight > (tvGatewayTip.bottom
                    - resources.getDimension(R.dimen.dp_30))
            if (anchor) {
                val view = LayoutInflater.from(this)
                        .inflate(R.layout.panel_item_election_foot_view, rvList, false)
                // This is looked up in the inflated footer rather than the activity, so it is a
                // second tip view.
                val tvGatewayTip1: TextView = view.findViewById(R.id.tvGatewayTip)
                tvGatewayTip1.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                tvGatewayTip1.setOnClickListener { onElectionTipClick() }
                adapter.addFootView(view)
                tvGatewayTip.visibility = View.GONE
            } else {
                tvGatewayTip.visibility = View.VISIBLE
            }
        }
    }

    override fun getPageName(): String {
        return ElectionGatewayActivity::class.java.name
    }

    fun initPresenter() {
        presenter = ElectionGatewayPresenter(this)
    }

    fun initView() {
        val tvGatewayTip: TextView = findViewById(R.id.tvGatewayTip)
        tvGatewayTip.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvGatewayTip.setOnClickListener(View.OnClickListener {
            onElectionTipClick()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_election_gateway)
        setupToolbar()
        initView()
        initRecyclerView()
        // The presenter is created last. Tip taps go through a safe call, so they do nothing while
        // it is null.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.onDestroy()
        }
    }


    fun onElectionTipClick() {
        presenter?.loadGalaxyInfo()
    }

}
