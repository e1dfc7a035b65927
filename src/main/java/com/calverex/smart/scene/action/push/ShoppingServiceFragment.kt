/*
 * A fragment with no content of its own, marked for Hilt injection.
 */
package com.calverex.smart.scene.action.push

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShoppingServiceFragment : Fragment()
