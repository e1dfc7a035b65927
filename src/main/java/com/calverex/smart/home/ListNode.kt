package com.calverex.smart.home

/**
 * A node of the pop view queue, a singly linked list kept sorted by order.
 */
class ListNode(val value: IPopView) {
    var next: ListNode? = null
}
