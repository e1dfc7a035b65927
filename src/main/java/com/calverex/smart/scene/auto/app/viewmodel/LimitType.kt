/*
 * Describes a limit in one of three cases, each carrying a limitCount, so a when over LimitType
 * covers every case.
 */
package com.calverex.smart.scene.auto.app.viewmodel

internal sealed class LimitType(val limitCount: Int) {
    /**
     * Not purchased
     * */
    class NOT_PURCHASED(limitCount: Int) : LimitType(limitCount)

    /**
     * Purchased
     * */
    class PURCHASED(limitCount: Int) : LimitType(limitCount)

    /**
     * Not support
     * */
    class NOT_SUPPORT(limitCount: Int) : LimitType(limitCount)
}
