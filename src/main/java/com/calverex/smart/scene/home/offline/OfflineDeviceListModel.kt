/*
 * Hilt view model that holds an injected offline-device use case and exposes no members of its
 * own.
 */
package com.calverex.smart.scene.home.offline

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OfflineDeviceListModel @Inject constructor(
    private val loadOfflineDeviceUserCase: LoadOfflineDeviceUserCase,
) : ViewModel()
