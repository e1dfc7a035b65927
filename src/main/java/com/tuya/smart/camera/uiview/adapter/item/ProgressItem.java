/*
 * Holds one row's id, progress and message text. updateValues takes a new progress from the first
 * element and a new message from the second, each on its own test, and returns true if either
 * field was replaced. The row has no child rows, so getSubObjects returns null.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Progress bar row with a message beside it; updateValues reads an Integer progress and an
 * optional String message.
 */
public class ProgressItem implements IDisplayableItem {
    public String id;
    public int progress;
    public String text;

    public ProgressItem(String id, int progress, String text) {
        this.id = id;
        this.progress = progress;
        this.text = text;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        boolean changed = false;
        // Unboxing compares int values. With progress 40, the array {40, "Done"} keeps the
        // progress, but the text still changes, so the result is true.
        if (objects != null && objects.length > 0 && objects[0] instanceof Integer && (Integer) objects[0] != progress) {
            progress = (Integer) objects[0];
            changed = true;
        }
        // An array of length 1, or a second element that is not a String, leaves the text alone. A
        // null text never equals the new string, so the new string replaces it.
        if (objects != null && objects.length > 1 && objects[1] instanceof String && !objects[1].equals(text)) {
            text = (String) objects[1];
            changed = true;
        }
        return changed;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List getSubObjects() {
        return null;
    }
}
