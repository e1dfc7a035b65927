package com.calverex.smart.sharedevice.view;

/**
 * The page of the ways to share a device (AddShareMainActivity). Its presenter calls some members
 * under other names: showLocalShareId is setShareCountText (the count of users it is shared with),
 * showShareId setShareDeviceNum, getShareSource getShareCount.
 */
public interface IAddShareMainView {

    void setShareDeviceNum(Long maxCount);

    void setShareCountText(int count);

    void showShareFailedToast();

    String getShareCount();

    default void showLocalShareId(int count) {
        setShareCountText(count);
    }

    default void showShareId(Long shareId) {
        setShareDeviceNum(shareId);
    }

    default String getShareSource() {
        return getShareCount();
    }

    /** A share went out; the page stays for more. */
    default void onShareSuccess() {
    }
}
