/*
 * Tracks the media items a user has picked, keyed by media id, together with a fixed maximum
 * count. A LinkedHashMap keeps picks in the order they were added. add stores or replaces an entry
 * by id, remove and contains work by id, and hasRoom compares the current size with the limit. add
 * itself never checks the limit. The listener is only stored and returned here.
 */
package com.tuya.smart.gallery.fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GalleryPickManager {

    public static class PickedItem {

        public String path;
        public int orientation;

        public PickedItem(String path, int orientation) {
            this.path = path;
            this.orientation = orientation;
        }
    }

    private GalleryPickListener listener;

    private LinkedHashMap<Long, PickedItem> pickedItems;

    private int maxCount;

    public GalleryPickManager(int maxCount) {
        AppMethodBeat.i(44791);
        pickedItems = new LinkedHashMap<>();
        this.maxCount = maxCount;
        AppMethodBeat.o(44791);
    }

    public void add(long id, String path, int orientation) {
        AppMethodBeat.i(44792);
        // Adding an id that is already picked replaces its path and orientation but keeps its
        // original position.
        pickedItems.put(id, new PickedItem(path, orientation));
        AppMethodBeat.o(44792);
    }

    public void remove(long id) {
        AppMethodBeat.i(44793);
        pickedItems.remove(id);
        AppMethodBeat.o(44793);
    }

    public boolean contains(long id) {
        AppMethodBeat.i(44794);
        boolean containsKey = pickedItems.containsKey(id);
        AppMethodBeat.o(44794);
        return containsKey;
    }

    public boolean hasRoom() {
        AppMethodBeat.i(44795);
        // Example: maxCount 9 with 9 picks gives false; maxCount 0 gives false even with no picks.
        boolean hasRoom = pickedItems.size() < maxCount;
        AppMethodBeat.o(44795);
        return hasRoom;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public GalleryPickListener getListener() {
        return listener;
    }

    public void setListener(GalleryPickListener listener) {
        this.listener = listener;
    }

    public int getPickedCount() {
        AppMethodBeat.i(44796);
        int size = pickedItems.size();
        AppMethodBeat.o(44796);
        return size;
    }

    /**
     * Returns the live map, not a copy, so any change made through it changes the picks; iteration
     * follows pick order.
     */
    public HashMap<Long, PickedItem> getPickedItems() {
        return pickedItems;
    }

    public interface GalleryPickListener {

        void onItemPicked(String path, int width, int height, int orientation);

        void onFullStateChanged(boolean full);

    }
}
