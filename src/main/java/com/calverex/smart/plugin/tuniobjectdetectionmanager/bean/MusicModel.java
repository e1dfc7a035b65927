/*
 * Bean for one music entry, holding its URL and its title.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class MusicModel{
    @NonNull
    public String musicUrl;
    @NonNull
    public String musicTitle;
}
