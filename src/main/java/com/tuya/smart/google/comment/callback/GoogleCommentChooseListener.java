/*
 * An empty marker interface that declares no callback methods.
 */
package com.tuya.smart.google.comment.callback;

public interface GoogleCommentChooseListener {

}
