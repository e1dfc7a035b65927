package unnamed

/**
 * The value-added services' switch that the data source reports: on, as the data source's own
 * default is.
 */
class SwitchConfig private constructor() {
    private val enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        val instance = SwitchConfig()
    }
}
