package com.calverex.smart.family.api.listener;

/**
 * Told how an invitation to join a family ended. The dialog calls onAcceptSuccess(id),
 * onAcceptFailure(id), onRejectSuccess(id), onRejectFailure(id) and onCancel(); each hands on to
 * its other names (onAcceptSuccess(id) → b → onAcceptSuccess(), onAcceptFailure → onAcceptFailed
 * → a, onRejectFailure → onRejectFailed), so a caller overrides whichever it uses.
 */
public interface InvitationResultListener {

    default void onAcceptSuccess(long homeId) {
        b(homeId);
    }

    default void b(long homeId) {
        onAcceptSuccess();
    }

    default void onAcceptSuccess() {
    }

    default void onAcceptFailure(long homeId) {
        onAcceptFailed(homeId);
    }

    default void onAcceptFailed(long homeId) {
        a(homeId);
    }

    default void a(long homeId) {
    }

    default void onRejectSuccess(long homeId) {
    }

    default void onRejectFailure(long homeId) {
        onRejectFailed(homeId);
    }

    default void onRejectFailed(long homeId) {
    }

    default void onCancel() {
    }
}
