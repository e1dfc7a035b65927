package com.syteno.listener;

/**
 * A request that waits on a permission answer: it takes the answer to its own request code (true when it was its
 * request), tells whether it is still running, and is released when its caller is done with it.
 */
public interface IPermissionAwareListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean isRequesting();

    void release();
}
