package com.calverex.smart.device.list.api.bean

/** Whether the home has reached the number of devices it may hold (a minor data kind of the list). */
enum class DeviceReachMaxNum {
    YES,
    NO
}
