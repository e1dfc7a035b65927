/*
 * A Hilt-injectable dialog fragment with no behaviour of its own.
 */
package com.calverex.smart.scene.home.widget

import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GuideDialogFragment : DialogFragment()
