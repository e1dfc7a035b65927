package com.calverex.smart.archer.api.group

/** A group (section) of an archer page; the page shows its cells only while it is enabled. */
interface IArcherGroup {

    suspend fun isEnable(): Boolean
}
