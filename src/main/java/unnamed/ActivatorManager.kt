package unnamed

/**
 * The older pairing progress page's session: a new page starts clean, with no token or mode left
 * from a pairing before.
 */
class ActivatorManager private constructor() {

    fun reset() {
        ActivatorConfig.saveToken(null)
        ActivatorConfig.setConfigMode(0)
    }

    companion object {
        private val INSTANCE = ActivatorManager()

        @JvmStatic
        fun getInstance(): ActivatorManager = INSTANCE
    }
}
