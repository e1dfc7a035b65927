/*
 * Callback that receives only the id of the family being left.
 */
package com.calverex.smart.family.api.listener;

public interface OnLeaveFamilyListener {

    void onLeaveFamily(long gid);
}
