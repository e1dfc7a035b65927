/*
 * Describes which accounts a preset takes effect for: an integer effect type plus a blacklist and
 * a whitelist of account strings.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class PresetEffectAccountBean implements Serializable {

    /**
     * 黑名单账号列表
     */
    private String[] blacklistAccount;

    /**
     * 生效类型
     */
    private int effectType;

    /**
     * 白名单账号列表
     */
    private String[] whitelistAccount;

    /**
     * Returns the array itself rather than a copy, so changes the caller makes reach this bean. It
     * is null until set.
     */
    public String[] getBlacklistAccount() {
        return blacklistAccount;
    }

    public int getEffectType() {
        return effectType;
    }

    public String[] getWhitelistAccount() {
        return whitelistAccount;
    }

    public void setBlacklistAccount(String[] blacklistAccount) {
        this.blacklistAccount = blacklistAccount;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setWhitelistAccount(String[] whitelistAccount) {
        this.whitelistAccount = whitelistAccount;
    }

}
