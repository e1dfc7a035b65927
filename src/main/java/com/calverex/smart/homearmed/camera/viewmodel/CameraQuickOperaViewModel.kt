package com.calverex.smart.homearmed.camera.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of a camera card's quick operation row (the row's adapter holds it).
 */
class CameraQuickOperaViewModel : ViewModel()
