/*
 * Holder of a scene's rule id, name, cover, display colour, genre code and permission flag. It
 * mirrors RoomAuthBean but is keyed by a String ruleId instead of a long roomId.
 * HomeBusiness.queryMemberAuths takes the element class as an argument, so it can parse lists of
 * this bean as well as room ones.
 */
package com.calverex.smart.home.sdk.bean.scene;

/** A scene of a home and whether a member may run it. */
public class SceneAuthBean {
    private String ruleId;
    private String name;
    private String background;
    private String displayColor;
    private int ruleGenre;
    private boolean auth;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
