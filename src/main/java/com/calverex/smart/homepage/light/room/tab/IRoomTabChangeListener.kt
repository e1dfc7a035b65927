/*
 * Callback pair that room tab listeners implement to hear when the tab is entered or left.
 */
package com.calverex.smart.homepage.light.room.tab

interface IRoomTabChangeListener {
    fun onTabEnter()
    fun onTabLeave()
}
