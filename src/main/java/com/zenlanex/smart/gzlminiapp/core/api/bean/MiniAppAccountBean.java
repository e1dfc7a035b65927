/*
 * Mutable holder for a mini app account: an int type, a nickname and account id, and optional
 * phone, avatar URL and email, each changed through setters.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MiniAppAccountBean {
    /**
     * MiniAppVersionType has no members, so it places no limit on the int stored here; as a field
     * it starts at 0 until setType runs.
     */
    @NonNull
    private @MiniAppVersionType
    int type;

    public int getType() {
        return type;
    }

    /**
     * Any int is stored as given; no value is checked.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    public void setPhone(@Nullable String phone) {
        this.phone = phone;
    }

    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(@Nullable String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @NonNull
    public String getNickname() {
        return nickname;
    }

    public void setNickname(@NonNull String nickname) {
        this.nickname = nickname;
    }

    /**
     * Marked non-null, but Java leaves the field null until setAccountId runs; the annotation is
     * not enforced at runtime.
     */
    @NonNull
    private String accountId;

    public void setAccountId(@NonNull String accountId) {
        this.accountId = accountId;
    }

    private @Nullable
    String phone;
    private @Nullable
    String avatarUrl;
    private @Nullable
    String email;
    /**
     * Like accountId, starts null until setNickname runs, so getNickname can return null on a new
     * instance despite its annotation.
     */
    private @NonNull
    String nickname;

    /**
     * SOURCE retention means the annotation is dropped at compile time and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniAppVersionType {

    }


}
