/*
 * A dialog fragment marked for Hilt injection, with no members.
 */
package com.calverex.smart.scene.construct.guide

import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConstructConditionDeviceDialogFragment : DialogFragment()
