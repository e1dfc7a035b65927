/*
 * Plain holder for a map button: active and edit flags plus activeText and ability strings, each
 * read and written through its own getter and setter; the flags start false and the strings null.
 */
package com.calverex.reactnativesweeper.bean;

/**
 * 概要: 按钮实体类
 */
public class MapIconBean {
    private boolean active;
    private String activeText;
    private boolean edit;
    private String ability;

    public String getAbility() {
        return ability;
    }

    public String getActiveText() {
        return activeText;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
