/*
 * Dialog fragment that takes its injection from Hilt_ActionDeviceDialogFragment and declares
 * nothing else.
 */
package com.calverex.smart.scene.construct.detail

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActionDeviceDialogFragment : Hilt_ActionDeviceDialogFragment()
