package unnamed

/**
 * A message that a light view model posts to its screen: a text or a string resource id.
 */
class ErrorInfo<T>(private val error: T) {

    fun getError(): T = error
}
