package com.calverex.smart.scene.condition.weather

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherListActivity : Hilt_WeatherListActivity()
