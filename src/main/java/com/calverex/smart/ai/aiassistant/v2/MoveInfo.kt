package com.calverex.smart.ai.aiassistant.v2

import androidx.recyclerview.widget.RecyclerView

// Holds a view holder together with its move from one position to another
class MoveInfo(
    val holder: RecyclerView.ViewHolder,
    val fromX: Int,
    val fromY: Int,
    val toX: Int,
    val toY: Int
)
