package com.calverex.smart.dpcore.datasource.source

/**
 * The shared state of a ViewPager that ViewPagerDataSource hands out, as Page2ChangeCallback is for
 * a ViewPager2. Written from its one caller, which only creates it.
 */
class PagerWrapper
