package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers of the security pages' loads: b() is the one for blocking (network) work. */
object py7 {
    @JvmStatic
    fun b(): CoroutineDispatcher = Dispatchers.IO
}
