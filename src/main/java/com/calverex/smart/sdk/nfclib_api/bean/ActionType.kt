package com.calverex.smart.sdk.nfclib_api.bean

/** What an NFC card action does with the card: add it to the lock or delete it. */
enum class ActionType {
    ADD,
    DELETE
}
