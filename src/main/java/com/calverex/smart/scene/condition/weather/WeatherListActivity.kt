/*
 * Lists the current home's weather conditions as a scrolling column of text rows and sends a
 * tapped row to the detail screen. The view model's state flow drives the list: collection starts
 * in onCreate before the load is asked for, and each emission rebuilds the rows. Any result other
 * than RESULT_OK from the detail screen keeps this screen open.
 */
package com.calverex.smart.scene.condition.weather

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.model.condition.WeatherData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The weather conditions of the current home, one row each; a row opens the weather's detail, and
 * a condition saved there ends this screen with RESULT_OK.
 */
@AndroidEntryPoint
class WeatherListActivity : Hilt_WeatherListActivity() {

    private val viewModel by viewModels<WeatherListViewModel>()
    private lateinit var listLayout: LinearLayout

    /**
     * Because this is a field initializer, the launcher is registered before the activity starts,
     * which the result API requires.
     */
    private val detailForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onDetailResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(listLayout) })
        // Because collection starts first, showList gets the empty list and then the loaded one; a
        // failed load leaves the column empty.
        lifecycleScope.launch {
            viewModel.weatherListFlow().collect { showList(it) }
        }
        viewModel.loadWeatherList()
    }

    private fun showList(list: List<WeatherData>) {
        // Rows are rebuilt from scratch on each emission, so old rows do not pile up.
        listLayout.removeAllViews()
        // This is 16 dp in pixels; at a density of 2.0 it gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        list.forEach { weather ->
            val row = TextView(this).apply {
                text = weather.entityName
                setPadding(padding, padding, padding, padding)
                // Each row opens the detail with its own entitySubId, and all rows share
                // detailForResult for the answer.
                setOnClickListener { WeatherDetailActivity.start(this@WeatherListActivity, weather.entitySubId, null, detailForResult) }
            }
            listLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun onDetailResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
