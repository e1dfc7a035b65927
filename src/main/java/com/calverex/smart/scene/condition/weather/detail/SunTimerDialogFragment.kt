/*
 * An empty DialogFragment that Hilt can inject as an entry point.
 */
package com.calverex.smart.scene.condition.weather.detail

import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SunTimerDialogFragment : DialogFragment()
