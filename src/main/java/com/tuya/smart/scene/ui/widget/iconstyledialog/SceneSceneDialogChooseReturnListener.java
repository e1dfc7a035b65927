package com.tuya.smart.scene.ui.widget.iconstyledialog;

import java.util.Map;

/** The icon style dialog's answer: each page's picked value by the page's position. */
public interface SceneSceneDialogChooseReturnListener {
    void onSceneChosen(Map<Integer, String> map);
}
