/*
 * Posts member events on the SDK's event bus. Each event carries a Bundle whose action key tells
 * listeners which kind of event it is; the other keys hold the details.
 */
package com.calverex.smart.family.base.utils;

import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;

import unnamed.MemberEvent;

/** Tells the member listeners (MemberEventUtils) that a member was removed or got an account. */
public final class FamilyEventUtils {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FamilyEventUtils() {
    }

    public static void sendRemoveMemberEvent(boolean success, long memberId) {
        Bundle bundle = new Bundle();
        // Listeners tell the events apart by this action string, so it has to match what they
        // check.
        bundle.putString("action", "removeMember");
        bundle.putBoolean("success", success);
        bundle.putLong("memberId", memberId);
        ThingSdk.getEventBus().post(new MemberEvent(bundle));
    }

    public static void sendAddMemberAccountEvent(long memberId, String countryCode, String account, int role) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "addMemberAccount");
        bundle.putLong("memberId", memberId);
        bundle.putString("countryCode", countryCode);
        bundle.putString("account", account);
        bundle.putInt("role", role);
        ThingSdk.getEventBus().post(new MemberEvent(bundle));
    }
}
