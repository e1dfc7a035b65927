/*
 * Holds an old and new view holder together with start and end x/y coordinates. The coordinates
 * stay 0 unless the six-argument constructor sets them. After that, their private setters keep
 * them fixed, while both holders remain reassignable.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.recyclerview.widget.RecyclerView

class ChangeInfo(
    var oldHolder: RecyclerView.ViewHolder?,
    var newHolder: RecyclerView.ViewHolder?
) {

    var fromX = 0
        private set

    var fromY = 0
        private set
    var toX = 0
        private set
    var toY = 0
        private set

    constructor(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) : this(oldHolder, newHolder) {
        this.fromX = fromX
        this.fromY = fromY
        this.toX = toX
        this.toY = toY
    }

    override fun toString(): String {
        return "ChangeInfo{" +
                "oldHolder=" + oldHolder +
                ", newHolder=" + newHolder +
                ", fromX=" + fromX +
                ", fromY=" + fromY +
                ", toX=" + toX +
                ", toY=" + toY +
                '}'
    }

}
