package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

/**
 * The event handling of sticker.
 */
public interface OnStickerActionListener {

    /**
     * Handle removing event.
     *
     * @param view view that will be removed.
     */
    void onStickerRemoved(StickerView view);

    /**
     * Handle selecting event.
     *
     * @param view view that will be selected.
     */
    void onStickerSelected(StickerView view);

    /**
     * Handle focused event.
     *
     * @param stickerView StickerView that will be focused.
     */
    void onStickerFocused(StickerView stickerView);
}
