package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean
import org.json.JSONObject

/**
 * The older smart tab's state: the intelligence cards (the state list its observers watch) and the
 * pages the tab's decoration names (its default page, the health space and the select service),
 * as update takes them from the decoration's JSON ("cards", "defaultUrl", "healthSpaceUrl",
 * "selectServiceUrl"). reset empties the state list until the next update.
 */
class IntelligenceManager private constructor() {

    companion object {
        @JvmStatic
        val instance: IntelligenceManager by lazy { IntelligenceManager() }
    }

    private val state = MutableLiveData<List<ThingIntelligenceBean>>()

    @Volatile
    private var config: JSONObject? = null

    fun stateLiveData(): LiveData<List<ThingIntelligenceBean>> = state

    fun update(json: JSONObject?, fromCache: Boolean, callback: Any?) {
        config = json
        val cards = json?.optJSONArray("cards")?.toString()
        state.postValue(if (cards == null) emptyList() else JSON.parseArray(cards, ThingIntelligenceBean::class.java))
    }

    fun defaultPageUrl(): String = config?.optString("defaultUrl").orEmpty()

    fun healthSpaceUrl(): String = config?.optString("healthSpaceUrl").orEmpty()

    fun selectServiceUrl(): String = config?.optString("selectServiceUrl").orEmpty()

    fun reset() {
        state.postValue(emptyList())
    }
}
