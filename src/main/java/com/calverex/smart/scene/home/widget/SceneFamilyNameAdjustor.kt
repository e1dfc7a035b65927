package com.calverex.smart.scene.home.widget

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.homepage.HomeFamilyNameAdjustor

/**
 * Keeps the scene tab's family name clear of its toolbar menu views, as the home page's adjustor
 * does; the caller adds it to its view tree and removes it from there.
 */
class SceneFamilyNameAdjustor(homeNav: View, views: List<View>) :
    ViewTreeObserver.OnPreDrawListener by HomeFamilyNameAdjustor(homeNav, views, homeNav.viewTreeObserver)
