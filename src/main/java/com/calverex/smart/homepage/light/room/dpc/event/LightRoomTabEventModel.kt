/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package com.calverex.smart.homepage.light.room.dpc.event

class LightRoomTabEventModel
