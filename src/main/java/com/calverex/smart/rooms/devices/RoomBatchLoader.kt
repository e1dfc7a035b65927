/*
 * Declares a class with no constructor parameters, members or behavior of its own.
 */
package com.calverex.smart.rooms.devices

class RoomBatchLoader
