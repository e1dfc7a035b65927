/*
 * Declares a Hilt entry point whose behaviour comes from Hilt_DeviceRecommendDialogFragment.
 */
package com.calverex.smart.scene.recommend.aigc

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceRecommendDialogFragment : Hilt_DeviceRecommendDialogFragment()
