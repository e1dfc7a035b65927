/*
 * Supplies the ViewModelProvider with MixHomeViewModel instances built from the held activity, and
 * rejects every other class with an exception.
 */
package com.calverex.smart.mix.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class MixHomeViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches MixHomeViewModel or any supertype of it.
        if (modelClass.isAssignableFrom(MixHomeViewModel::class.java)) {
            return MixHomeViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
