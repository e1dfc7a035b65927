/*
 * Lets the user pick a city and returns it to the caller as the activity result. onCreate
 * registers a coarse-location permission launcher and requests it at once; when granted,
 * LocationHelper passes longitude and latitude to the view model, whose location flow then sets
 * the title of the location cell. Two collectors feed the adapter: one with the full city list,
 * and one with search results that is used only while the searching flag is set. Tapping a city
 * row or the location cell calls selectCity, which stores the result and finishes.
 */
package com.calverex.smart.scene.condition.position

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.tuya.smart.scene.condition.R
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as PermissionRequestContract
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ChooseCityBinding
import unnamed.CityAdapter
import unnamed.ContextResources
import unnamed.LocationHelper
import unnamed.LogDisplayHelper

/**
 * 城市选择页面
 *  - 选择城市后，会将城市信息作为结果回传
 */
@AndroidEntryPoint
class ChooseCityActivity : Hilt_ChooseCityActivity(), TextWatcher {

    /**
     * Assigned first in onCreate; every listener and collector below reads it, so none may run
     * before that.
     */
    private lateinit var binding: ChooseCityBinding

    private val viewModel: ChooseCityViewModel by viewModels()

    private var adapter: CityAdapter? = null

    /**
     * Gates the search-result collector so that a late search emission cannot replace the full
     * list once the search is cleared.
     */
    private var searching = false  // 是否正在搜索

    /**
     * Registered in onCreate, as registerForActivityResult requires, before
     * requestLocationPermission first launches it.
     */
    private lateinit var requestPermissionLauncher: ResultLauncher<String>

    companion object {
        // The caller supplies its own launcher so that the picked city comes back to it under the
        // key extra_location_result.
        fun start(
            resultLauncher: ResultLauncher<Intent>,
            context: Context,
        ) {
            val intent = Intent(context, ChooseCityActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    /**
     * Example: typing "sh" sets searching, hides the location headers and searches "sh"; deleting
     * back to "" clears the flag, searches "" and puts the full list back directly.
     */
    override fun afterTextChanged(s: Editable?) {
        val key = binding.searchBar.inputText
        // Whitespace-only input counts as empty and restores the full list.
        if (key.isNotBlank()) {
            searching = true
            binding.locationTitle.visibility = View.GONE
            binding.locationCell.visibility =  View.GONE
            binding.cityListTitle.visibility = View.GONE
            viewModel.search(key)  // 触发更新城市可见列表
        } else {
            searching = false
            viewModel.search(key)  // 触发更新城市可见列表
            binding.locationTitle.visibility = View.VISIBLE
            binding.locationCell.visibility =  View.VISIBLE
            binding.cityListTitle.visibility = View.VISIBLE
            // Pushes the current full list right away instead of waiting for the full-list
            // collector.
            adapter?.submitList(viewModel.getCityList().value)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // 更新定位
    private fun updateLocation(lon: String, lat: String) {
        viewModel.updateLocation(lon, lat)
    }

    // 请求定位权限
    private fun requestLocationPermission() {
        // Only coarse location is asked for; the outcome is handled by the callback registered in
        // onCreate.
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun initSystemBarColor() {
        LogDisplayHelper.setStatusBarColor(this, ContextResources.getColor(this, R.color.ty_theme_color_b2))
    }

    // 将所选城市作为结果返回并关闭页面，cityId 为空时对应当前定位
    private fun selectCity(cityId: String = "") {
        // The view model resolves the id to a city object; the extra key must match what the
        // caller reads.
        val city  = viewModel.getCity(cityId)
        val data = Intent()
        data.putExtra("extra_location_result", city)
        setResult(Activity.RESULT_OK, data)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseCityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 注册权限
        requestPermissionLauncher = registerForActivityResult(PermissionRequestContract()) { isGranted ->
            if (isGranted) {
                // 更新定位
                LocationHelper.update { lon, lat -> updateLocation(lon, lat) }

            } else {
                // 没有给授权权限
                LogDisplayHelper.showMessage(this@ChooseCityActivity, this@ChooseCityActivity.getString(R.string.location_permission))
            }
        }
        // 请求权限
        requestLocationPermission()

        // 获取城市列表
        viewModel.loadCityList()

        // 初始化城市列表
        adapter = CityAdapter {
            // The adapter passes the id of the tapped city.
            selectCity(it)
        }
        binding.cityList.adapter = adapter

        // 设置标题
        binding.toolbar.withTitle(R.string.ty_smart_positioning_selectcity).withBackListener {
            // 返回
            finish()
        }.build()
        // 重新定位
        binding.locationCell.apply {
            setInfoType(0)
            infoTextView?.setTextColor(ContextResources.getColor(this@ChooseCityActivity, R.color.ty_theme_color_m1))
            // The info text acts as a relocate button that asks for permission again, while a tap
            // on the rest of the cell picks the current location.
            setInfoText(getString(R.string.scene_relocate))
            infoTextView?.setOnClickListener {
                requestLocationPermission()
            }
            setOnClickListener {
                selectCity()
            }
        }

        // 配置搜索框
        binding.searchBar.addTextWatcher(this)
        // Cancel restores the same layout as an empty search box: location rows shown and the full
        // list resubmitted.
        binding.searchBar.setCancelClickListener {
            searching = false
            binding.locationTitle.visibility = View.VISIBLE
            binding.locationCell.visibility =  View.VISIBLE
            binding.cityListTitle.visibility = View.VISIBLE
            adapter?.submitList(viewModel.getCityList().value)
        }
        // Clearing the text does the same restore as cancel.
        binding.searchBar.commonClearEditText?.setClearClickListener {
            searching = false
            binding.locationTitle.visibility = View.VISIBLE
            binding.locationCell.visibility =  View.VISIBLE
            binding.cityListTitle.visibility = View.VISIBLE
            adapter?.submitList(viewModel.getCityList().value)
        }
        binding.searchBar.commonClearEditText?.setEditHint(getString(R.string.ty_smart_city))
        binding.searchBar.setSearchIcon(ContextResources.getDrawable(this@ChooseCityActivity, R.drawable.scene_ic_place_search))

        // 监听定位变化，更新文案
        lifecycleScope.launchWhenCreated {
            viewModel.getLocationCity().collect {
                // Nothing changes until a location exists, and a location without a city name
                // leaves the title as it is.
                if (isFinishing.not() && it != null) { // 当前已经获得位置信息
                    val city = it.getCity()
                    city?.let {
                        binding.locationCell.setTitle(it)
                    }
                }
            }
        }

        // 监听城市列表变化(全部城市)
        lifecycleScope.launchWhenStarted {
            viewModel.getCityList().collect {
                if (!isFinishing) {
                    adapter?.submitList(it)
                }
            }
        }

        // 监听城市列表变化(搜索结果)
        lifecycleScope.launchWhenStarted {
            viewModel.getSearchResult().collect {
                // Results that arrive after the search is cleared are dropped, so the full list
                // stays in place.
                if (!isFinishing && searching) {
                    adapter?.submitList(it)
                }
            }
        }
    }
}
