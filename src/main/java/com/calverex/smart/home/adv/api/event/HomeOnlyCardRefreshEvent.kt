/*
 * Event carrying a delay value, 1200 by default, for card refreshes.
 */
package com.calverex.smart.home.adv.api.event

class HomeOnlyCardRefreshEvent(val delayTime: Long = 1200)
