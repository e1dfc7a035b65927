package com.calverex.smart.scene.condition.weather.detail

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherEnumFragment : Fragment()
