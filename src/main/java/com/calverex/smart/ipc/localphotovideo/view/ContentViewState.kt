package com.calverex.smart.ipc.localphotovideo.view

/** What the album content page shows over the current item: the item, or its error view. */
enum class ContentViewState {
    NORMAL,
    ERROR
}
