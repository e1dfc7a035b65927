/*
 * Hilt-injectable fragment that declares no members or behavior of its own.
 */
package com.calverex.smart.scene.home.invalid

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneInvalidFragment : Fragment()
