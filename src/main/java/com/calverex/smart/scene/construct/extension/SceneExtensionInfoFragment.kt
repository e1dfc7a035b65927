/*
 * A fragment marked for Hilt injection, with no members of its own.
 */
package com.calverex.smart.scene.construct.extension

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneExtensionInfoFragment : Fragment()
