package unnamed

import com.calverex.smart.event.stat.ThingStatSdk

/**
 * Hands the crash reports to the app's event statistics: an event of [eventType] (and its
 * category) with the report's values; one sent at once goes out through the synchronous call.
 */
class EventReporter private constructor() {

    fun reportEvent(
        eventId: String,
        eventType: String,
        category: String,
        params: Map<String, Any>,
        immediately: Boolean
    ) {
        val attributes = HashMap<String, Any>(params)
        attributes["eventType"] = eventType
        attributes["category"] = category
        val id = eventId.ifEmpty { eventType }
        if (immediately) {
            ThingStatSdk.getInstance().eventSync(id, attributes, HashMap())
        } else {
            ThingStatSdk.getInstance().event(id, attributes)
        }
    }

    companion object {
        private val INSTANCE = EventReporter()

        @JvmStatic
        fun getInstance(): EventReporter = INSTANCE
    }
}
