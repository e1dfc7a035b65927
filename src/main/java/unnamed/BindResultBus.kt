package unnamed

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Where pairings that end while the bind-success page shows hand their results (missing in the
 * first commit, written from its caller): the page observes it and adds each bound device to its
 * lists; it clears the held result (null) when it closes, which no observer hears.
 */
object BindResultBus {

    private val result = ResultData()

    @JvmStatic
    fun getResult(): ResultData = result

    class ResultData : MutableLiveData<BindResult>() {
        /** Sets the result on the main thread, or posts it there from another. */
        fun setResult(value: BindResult?) {
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in BindResult>) {
            super.observe(owner, Observer<BindResult?> { if (it != null) observer.onChanged(it) })
        }
    }
}
