package com.calverex.smart.space.container.mix

/**
 * The space tab's list adapter is the room space page's adapter (its rows and controllers).
 */
typealias SpaceAdapter = com.calverex.smart.space.container.room.SpacePageAdapter
