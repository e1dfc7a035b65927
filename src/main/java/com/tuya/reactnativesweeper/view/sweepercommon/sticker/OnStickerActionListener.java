/*
 * Callbacks a StickerView reports to its listener when it is selected, deleted or focused.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

public interface OnStickerActionListener {
    void onStickerSelected(StickerView sticker);
    void onStickerDeleted(StickerView sticker);
    void onStickerFocused(StickerView stickerView);
}
