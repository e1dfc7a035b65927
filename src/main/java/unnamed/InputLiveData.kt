package unnamed

import androidx.lifecycle.MutableLiveData

/** A view model's input: a LiveData that its owner sets (the mode device list's mode and save). */
class InputLiveData<T> : MutableLiveData<T>()
