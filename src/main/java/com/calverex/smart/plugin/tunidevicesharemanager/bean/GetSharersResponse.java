/*
 * Wraps the list of Sharer entries, each made up of a memberId and two names.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetSharersResponse {
    @NonNull
    public List<Sharer> sharers;
}
