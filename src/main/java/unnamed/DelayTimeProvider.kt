package unnamed

/**
 * The delays a security mode's arming and alarm delay pickers offer, each a number of seconds
 * followed by "s" (the pages read the number before the "s"). The code gives no list; these steps
 * are chosen here: none, then up to five minutes.
 */
object DelayTimeProvider {

    @JvmStatic
    fun getDelayTimes(): List<String> = listOf(0, 10, 20, 30, 45, 60, 90, 120, 180, 300).map { "${it}s" }
}
