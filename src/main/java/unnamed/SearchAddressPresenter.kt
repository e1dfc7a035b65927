/*
 * Searches places by name through the platform Geocoder and keeps picked places as a JSON array in
 * private shared preferences. searchAddress stores the trimmed keyword and the city, then
 * refreshes. loadAddresses then either pages through the history when the keyword is empty, or
 * geocodes once on a refresh and reveals the cached results ten more at a time. The history is
 * newest first, unique by poiID and capped at fifty entries. Removing or clearing an entry reloads
 * the shown page.
 */
package unnamed

import android.content.Context
import android.location.Geocoder
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.tuya.smart.map.mvp.presenter.IMapSearchAddressPresenter
import com.tuya.smart.map.mvp.view.IMapSearchAddressView
import org.json.JSONArray
import org.json.JSONObject

/**
 * The address search of the map picker: finds places by name with the platform's geocoder (a page
 * at a time), and keeps the chosen ones as history on the phone. With no keyword it lists the history.
 */
class SearchAddressPresenter(private val context: Context, private val view: IMapSearchAddressView) :
    IMapSearchAddressPresenter {
    private val prefs = context.getSharedPreferences("ty_map_search_address", Context.MODE_PRIVATE)
    private var keyword = ""
    private var city: String? = null
    private var results = listOf<ThingSearchAddressResult>()
    private var shown = 0
    private var historyShown = 0

    override fun loadAddresses(isRefresh: Boolean) {
        // An empty keyword lists the history, and a refresh restarts its paging from the first
        // page.
        if (keyword.isEmpty()) {
            if (isRefresh) historyShown = 0
            loadHistory()
            return
        }
        // Only a refresh geocodes. Later calls page through the results cached from that refresh.
        if (isRefresh) {
            results = find(keyword, city)
            shown = 0
            if (results.isEmpty()) {
                view.showNoResults()
                return
            }
        }
        // Each call reveals up to ten more. With 23 results, calls show 10, 20, then 23, and the
        // more-flag turns false once all are shown.
        shown = minOf(results.size, shown + PAGE)
        view.showSearchResults(results.take(shown), shown < results.size)
    }

    override fun searchAddress(keyword: String, city: String?) {
        this.keyword = keyword.trim()
        this.city = city
        loadAddresses(true)
    }

    private fun find(keyword: String, city: String?): List<ThingSearchAddressResult> {
        // Without a geocoder backend, or when the lookup throws, there are no results, which a
        // refresh reports as nothing found. At most thirty places are asked for.
        if (!Geocoder.isPresent()) return emptyList()
        // A city narrows the query by being appended after a comma.
        val query = if (city.isNullOrEmpty()) keyword else "$keyword, $city"
        return try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocationName(query, PAGE * 3).orEmpty().mapIndexed { i, a ->
                val line = (0..a.maxAddressLineIndex).joinToString(" ") { a.getAddressLine(it) }
                // The id is the result's index joined with its coordinates, and saveHistory and
                // removeHistory match entries on it. The name falls back to the address lines
                // joined by spaces.
                ThingSearchAddressResult("$i:${a.latitude},${a.longitude}", a.featureName ?: line, line, a.latitude, a.longitude)
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun history(): MutableList<ThingSearchAddressResult> {
        // An empty array is used when nothing is stored. A stored entry missing any of the five
        // fields makes the JSON getters throw.
        val array = JSONArray(prefs.getString(KEY, "[]"))
        return MutableList(array.length()) { i ->
            val o = array.getJSONObject(i)
            ThingSearchAddressResult(o.getString("poiID"), o.getString("name"), o.getString("address"),
                o.getDouble("latitude"), o.getDouble("longitude"))
        }
    }

    private fun store(list: List<ThingSearchAddressResult>) {
        val array = JSONArray()
        list.forEach {
            array.put(JSONObject().put("poiID", it.poiID).put("name", it.name).put("address", it.address)
                .put("latitude", it.latitude).put("longitude", it.longitude))
        }
        // apply writes to disk in the background, but the preferences in memory already hold the
        // new array for the next history() read.
        prefs.edit().putString(KEY, array.toString()).apply()
    }

    override fun loadHistory() {
        val list = history()
        // The history pages the same way as results: ten more rows per call, with the flag telling
        // whether more remain.
        historyShown = minOf(list.size, historyShown + PAGE)
        view.showMoreResults(list.take(historyShown), historyShown < list.size)
    }

    override fun saveHistory(address: ThingSearchAddressResult) {
        val list = history()
        // A stored place with the same poiID moves to the front instead of appearing twice, and
        // take keeps the newest fifty.
        list.removeAll { it.poiID == address.poiID }
        list.add(0, address)
        store(list.take(MAX_HISTORY))
    }

    override fun removeHistory(address: ThingSearchAddressResult) {
        store(history().filter { it.poiID != address.poiID })
        // Steps back one page because loadHistory adds a page, so the list shows about as many
        // rows as before the removal.
        historyShown = maxOf(0, historyShown - PAGE)
        loadHistory()
    }

    override fun clearHistory() {
        store(emptyList())
        historyShown = 0
        loadHistory()
    }

    private companion object {
        const val PAGE = 10
        const val MAX_HISTORY = 50
        const val KEY = "history"
    }
}
