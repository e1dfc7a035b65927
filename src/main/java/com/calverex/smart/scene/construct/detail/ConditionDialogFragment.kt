package com.calverex.smart.scene.construct.detail

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConditionDialogFragment : Hilt_ConditionDialogFragment()
