package com.calverex.smart.family.main.view.adapter.role.cell;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A resource a role may be given, as a row to pick: its title and picture; a scene's row has its
 * card colour (a device's none).
 */
public class SelectTextBean implements IUIItemBean {
    private String title;
    private String imageUrl;
    private String backgroundColor;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
