/*
 * Wrapper for a list of MusicModel entries; the list may be null.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class MusicModelList {
    @Nullable
    public List<MusicModel> musicList;
}
