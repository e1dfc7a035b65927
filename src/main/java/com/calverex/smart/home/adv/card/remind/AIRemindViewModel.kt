package com.calverex.smart.home.adv.card.remind

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIRemindViewModel : ViewModel() {
    private val business: AIRemindBusiness by lazy { AIRemindBusiness() }

    fun complete(todoId: String, callback: (result: Result<Boolean>) -> Unit) {
        viewModelScope.launch {
            val result = business.completeSuspend(todoId)
            // If the scope is cancelled before the request finishes, the callback is never called.
            withContext(Dispatchers.Main) { callback(result) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any requests that are still pending.
        business.cancelAll()
    }
}
