package com.calverex.smart.ipc.localphotovideo.bean

/**
 * A row of the local album list, which mixes date headers (item type 0) and media (item type 1).
 */
interface IMediaBean {
    val itemType: Int
}
