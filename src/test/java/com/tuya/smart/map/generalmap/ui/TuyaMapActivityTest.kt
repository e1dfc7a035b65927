package com.tuya.smart.map.generalmap.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.generalmap.R
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.tuya.smart.map.generalmap.widget.TuyaMapSearchView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The map tool: a screen opens the map picker through ThingMapStarter (the router's map tool
 * route, answered by the map module), the picker shows the point it was given, and confirming
 * hands that point back to the opener.
 */
@RunWith(RobolectricTestRunner::class)
class TuyaMapActivityTest {

    @Test
    fun thePickerOpensAtTheGivenPointAndConfirmingReturnsIt() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        val opener = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val results = mutableListOf<ThingMapResult>()

        ThingMapStarter(opener.get()).setLocation(30.1, 120.2).setAutoLocate(false)
            .registerCallback { results.add(it) }.open()
        // The router hands the map tool route to the map module, which starts the picker.
        val intent = shadowOf(opener.get()).nextStartedActivity
        val picker = Robolectric.buildActivity(TuyaMapActivity::class.java, intent).setup().get()

        shadowOf(android.os.Looper.getMainLooper()).idle()
        picker.findViewById<ThingCommonToolbar>(R.id.toolbar).getEndView(0)!!.performClick()

        val result = results.single()
        assertEquals(30.1, result.latitude, 0.0)
        assertEquals(120.2, result.longitude, 0.0)
    }

    @Test
    fun moreHistoryInTheAddressSearchShowsTheNextPageOfHistory() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // 15 places chosen earlier, kept as the search's history; a page shows 10.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ty_map_search_address", Context.MODE_PRIVATE)
        val history = JSONArray()
        for (i in 1..15) {
            history.put(JSONObject().put("poiID", "place$i").put("name", "Place $i").put("address", "$i Lake Road")
                .put("latitude", 30.0 + i / 100.0).put("longitude", 120.0))
        }
        prefs.edit().putString("history", history.toString()).commit()
        try {
            val opener = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            ThingMapStarter(opener.get()).setLocation(30.1, 120.2).setAutoLocate(false).open()
            val intent = shadowOf(opener.get()).nextStartedActivity
            val picker = Robolectric.buildActivity(TuyaMapActivity::class.java, intent).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()

            // Tapping the search bar opens the address search, which lists the history's first page.
            picker.findViewById<TuyaMapSearchView>(R.id.searchView).performClick()
            val search = Robolectric.buildActivity(TuyaMapSearchAddressActivity::class.java,
                shadowOf(picker).nextStartedActivity).setup().get()
            val list = search.findViewById<RecyclerView>(R.id.recyclerView)
            assertEquals(12, list.adapter!!.itemCount) // 10 places, "More history", "Clear history"

            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val more = list.findViewHolderForAdapterPosition(10)!!.itemView as TextView
            assertEquals(search.getString(R.string.ty_map_search_address_more_history_records), more.text.toString())
            more.performClick()

            assertEquals(16, list.adapter!!.itemCount) // all 15 places and "Clear history"
        } finally {
            prefs.edit().clear().commit()
        }
    }
}
