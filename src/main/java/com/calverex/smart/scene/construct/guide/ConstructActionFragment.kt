/*
 * An empty fragment that Hilt may inject; it declares no members.
 */
package com.calverex.smart.scene.construct.guide

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConstructActionFragment : Fragment()
