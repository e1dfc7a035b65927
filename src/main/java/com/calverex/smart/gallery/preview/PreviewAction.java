package com.calverex.smart.gallery.preview;

import com.calverex.smart.gallerypick.bean.PreviewActionItem;

import java.util.ArrayList;
import java.util.List;

/** The actions (icon, title, tap listener) that the picture preview offers under each picture. */
public final class PreviewAction {

    private static final PreviewAction INSTANCE = new PreviewAction();

    private List<PreviewActionItem> actionItems = new ArrayList<>();

    private PreviewAction() {
    }

    public static PreviewAction getInstance() {
        return INSTANCE;
    }

    public void setActionItems(List<PreviewActionItem> actionItems) {
        this.actionItems = actionItems;
    }

    public List<PreviewActionItem> getActionItems() {
        return actionItems;
    }
}
