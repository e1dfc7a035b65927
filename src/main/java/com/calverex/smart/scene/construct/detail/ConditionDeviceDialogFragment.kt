package com.calverex.smart.scene.construct.detail

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConditionDeviceDialogFragment : Hilt_ConditionDeviceDialogFragment()
