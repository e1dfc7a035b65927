package com.calverex.smart.family

import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean

/** Orders all of a home's rooms by their display order. */
class RoomBeanComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int = o1.displayOrder.compareTo(o2.displayOrder)
}

/** Orders the rooms under one tag by their display order. */
class RoomInGroupComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int = o1.displayOrder.compareTo(o2.displayOrder)
}

/** Orders room tags by their display order. */
class RoomGroupComparator : Comparator<RoomGroupBean> {
    override fun compare(o1: RoomGroupBean, o2: RoomGroupBean): Int = o1.displayOrder.compareTo(o2.displayOrder)
}
