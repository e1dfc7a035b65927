/*
 * One user profile row of the health database: body measures, goals, units and the device and
 * bound user it belongs to.
 */
package com.calverex.smart.health.bean.user;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's UserInfo table (written from UserDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"id"})
public class UserInfo {
    // The primary key; the empty default keeps the NonNull field set before an id is assigned.
    @NonNull
    public String id = "";
    // devId with bindUser is the pair that UserDao counts and lists users by.
    public String devId;
    public String userName;
    public String avatar;
    public int sex;
    public long birthday;
    public float height;
    public float weight;
    public float targetWeight;
    // Units are kept as strings beside the numeric values they go with.
    public String weightUnit;
    public String heightUnit;
    public int jumpRopeTarget;
    public String mileageUnit;
    public int stepGoalDaily;
    public int stepTarget;
    public float weightGoal;
    public String timeZoneId;
    public int type;
    public int status;
    public String ownerId;
    public int userType;
    public String contact;
    public String bindUser;
    public String diseaseHistory;
    public int model;
    public String extInfo;
}
