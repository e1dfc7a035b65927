package com.calverex.smart.activator.auto.scan.items

/** The two buttons of the auto scan's "nothing found" items: the item's action (add manually) and a new search. */
interface OnAutoScanFailureItemAction {
    fun onActionClick()

    fun onRetryClick()
}
