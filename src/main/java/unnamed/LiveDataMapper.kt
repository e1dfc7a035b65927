package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

/** The view models' switchMap: each value of the source starts the LiveData the transform answers. */
object LiveDataMapper {
    @JvmStatic
    fun <X, Y> switchMap(source: LiveData<X>, transform: (X?) -> LiveData<Y>): LiveData<Y> =
        source.switchMap { transform(it) }
}
