package com.calverex.smart.scene.home.manual

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DelayExecutionSettingDialogFragment : Hilt_DelayExecutionSettingDialogFragment()
