package com.calverex.smart.guide

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

private const val KEY_CARD_INIT_SYNC_FINISHED = "home_card_init_sync_finished"

/** Whether the home page's one-time card init sync has run (kept in the app's preferences). */
fun isCardInitSyncFinished(): Boolean =
    ThingSecurityPreferenceGlobalUtil.getBoolean(KEY_CARD_INIT_SYNC_FINISHED, false)

/** Marks the card init sync as run, so the next card list request takes the plain list. */
fun onCardInitSyncFinished() {
    ThingSecurityPreferenceGlobalUtil.set(KEY_CARD_INIT_SYNC_FINISHED, true)
}
