package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData whose value its owner sets (a request's trigger). */
class SettableLiveData<T> : MutableLiveData<T>()
