package com.syteno.listener;

/**
 * A request that waits on a permission answer: it takes the answer to its own request code (true when it was its
 * request), tells whether it is still running, and is released when its caller is done with it.
 */
public interface IPermissionAwareListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean isRequesting();

    void release();

    /**
     * A page's result that the request's caller hands on (the request may have opened a settings page); the
     * location request opens none, so it has nothing to take.
     */
    default void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, android.content.Intent data) {
    }
}
