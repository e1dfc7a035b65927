/*
 * Shows a choice weather's entries as a scrolling column of checkable rows, driven by the
 * activity's shared view model. While started, the fragment collects weatherDataFlow and redraws
 * every row from each non-null emission's enumData. Tapping a row sends its sub-type to
 * chooseEnum. A row's check state changes only when the flow brings new data, not from the tap
 * itself.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.constant.WeatherType
import dagger.hilt.android.AndroidEntryPoint

/** A choice weather (humidity, sky, air quality, sunrise or sunset): its entries, one of them chosen. */
@AndroidEntryPoint
class WeatherEnumFragment : Fragment() {

    private val viewModel by activityViewModels<WeatherDetailViewModel>()
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Null emissions are skipped, so the rows drawn last stay in place.
            viewModel.weatherDataFlow().collect { data -> data?.let { show(it.enumData) } }
        }
    }

    private fun show(entries: List<WeatherEnumData>) {
        // All rows are dropped and rebuilt, so no listener or check state from an earlier emission
        // survives.
        list.removeAllViews()
        entries.forEach { entry ->
            list.addView(CheckedTextView(requireContext()).apply {
                text = entry.weatherName
                isChecked = entry.checked
                // Zero clears the check mark, so only checked entries show the drawable.
                setCheckMarkDrawable(android.R.drawable.checkbox_on_background.takeIf { entry.checked } ?: 0)
                setOnClickListener { viewModel.chooseEnum(entry.weatherSubType) }
            })
        }
    }

    companion object {
        private const val EXTRA_WEATHER_TYPE = "extra_weather_type"

        fun newInstance(weatherType: WeatherType): WeatherEnumFragment = WeatherEnumFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_WEATHER_TYPE, weatherType.type) }
        }
    }
}
