package unnamed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

/** LiveData's transformations, for the mode device list. */
object LiveDataTransformations {
    /** The LiveData that [map] answers for the source's latest value (switchMap). */
    @JvmStatic
    fun <X, Y> switchMap(source: LiveData<X>, map: Function<X?, LiveData<Y>>): LiveData<Y> = source.switchMap { map.apply(it) }
}
