package unnamed

/** The security page's home: loading, none, failed, or loaded with its id. */
sealed class ArmedState {
    object Loading : ArmedState()
    object Empty : ArmedState()
    object Failed : ArmedState()
    class Loaded(private val homeId: Long) : ArmedState() {
        fun homeId(): Long = homeId
    }
}
