/*
 * Lets the user search for an address and returns the chosen one to the caller. launch starts the
 * screen for a result with an optional city, and parseResult reads the picked
 * ThingSearchAddressResult back, so both sides depend on the "searchCity" and "address" keys. Each
 * text change goes to SearchAddressPresenter, which answers through the IMapSearchAddressView
 * methods. The adapter shows either results or history, and its click callbacks route back to the
 * presenter. Picking a result saves it to history, sets RESULT_OK and finishes.
 */
package com.tuya.smart.map.generalmap.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.generalmap.R
import com.tuya.smart.map.generalmap.adapter.TuyaMapSearchAddressAdapter
import com.tuya.smart.map.mvp.presenter.IMapSearchAddressPresenter
import com.tuya.smart.map.mvp.view.IMapSearchAddressView
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView

import unnamed.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.SearchAddressItemDecoration
import unnamed.SearchAddressPresenter
import com.calverex.smart.utils.ToastUtil

class TuyaMapSearchAddressActivity : BaseActivity(), IMapSearchAddressView {
    private val presenter: IMapSearchAddressPresenter by lazy {
        SearchAddressPresenter(this, this)
    }

    /**
     * Read once on first use; it is null when the caller passed no city.
     */
    private val searchCity by lazy {
        intent.getStringExtra("searchCity")
    }

    private val adapter by lazy { TuyaMapSearchAddressAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ty_map_search_address_activity)
        initViews()
        // The first load passes true; the adapter's more button in result mode passes false.
        presenter.loadAddresses(true)
    }

    private fun initViews() {
        setupSearchView()
        setupRecyclerView()
    }

    private fun setupSearchView() {
        val searchView = findViewById<ThingCommonSearchView>(R.id.searchView)
        searchView.commonClearEditText?.setEditHint(resources.getString(R.string.ty_map_search_address_hint))
        searchView.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Fires on every edit with the whole current text, so each keystroke starts a new
            // search; null text is sent as an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.searchAddress(s?.toString() ?: "", searchCity)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Cancel finishes without setting a result, and the map screen ignores anything that is
        // not RESULT_OK.
        searchView.setCancelClickListener(View.OnClickListener { ActivityUtils.finish(this@TuyaMapSearchAddressActivity) })
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(SearchAddressItemDecoration(this))
        adapter.clickListener = (object : TuyaMapSearchAddressAdapter.ClickListener {
            override fun onClearClicked() {
                presenter.clearHistory()
            }

            override fun onItemClicked(isResultMode: Boolean, result: ThingSearchAddressResult) {
                // In result mode a tap picks the address. In history mode the same tap removes
                // that entry instead.
                if (isResultMode) showAddress(result) else presenter.removeHistory(result)
            }

            override fun onMoreClicked(isResultMode: Boolean) {
                if (isResultMode) presenter.loadAddresses(false) else presenter.loadHistory()
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * The address is saved to history before returning and is stored under the "address" key that
     * parseResult reads.
     */
    override fun showAddress(address: ThingSearchAddressResult) {
        presenter.saveHistory(address)

        val data =  Intent().apply {
            putExtra("address", address)
        }
        setResult(RESULT_OK, data)

        ActivityUtils.finish(this@TuyaMapSearchAddressActivity)
    }

    override fun showSearchResults(results: List<ThingSearchAddressResult>, hasMore: Boolean) {
        // Leaving history mode makes item clicks pick addresses rather than remove them.
        adapter.historyMode = false
        adapter.hasMore = hasMore
        adapter.setResults(results)
    }

    override fun showMoreResults(results: List<ThingSearchAddressResult>, hasMore: Boolean) {
        // Unlike showSearchResults, this puts the adapter in history mode, so item clicks remove
        // entries and more loads history.
        adapter.historyMode = true
        adapter.hasMore = hasMore
        adapter.setResults(results)
    }

    override fun showNoResults() {
        ToastUtil.with(this)
            .setMessage(getString(R.string.ty_map_search_address_get_latlng_failure))
            .show()
    }

    override fun getPageName(): String = "TuyaSearchAddressActivity"

    companion object {
        fun launch(activity: Activity, city: String?, requestCode: Int) {
            val intent = Intent(activity, TuyaMapSearchAddressActivity::class.java).apply {
                putExtra("searchCity", city)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        fun parseResult(intent: Intent?): ThingSearchAddressResult? {
            return intent?.getParcelableExtra("address")
        }
    }
}
