/*
 * Parcelable holder for a booth's three activity icons, two long counters (fatigue and countdown)
 * and its list of entries. writeToParcel writes the fields in a fixed order and both the Parcel
 * constructor and readFromParcel read them back in that same order, so any field added or moved
 * must change all three together. CREATOR rebuilds instances from a parcel through the
 * constructor.
 */
package com.calverex.smart.marketing.booth.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps code shrinking from removing or renaming this class and its members.
 */
@Keep
public class MarketingBoothRespBean implements Parcelable {

    private String activityTopIcon;
    private String activityBottomIcon;
    private String activityFoldIcon;
    private long fatigue;
    private long countdown;

    private List<MarketingBoothItemRespBean> miniprograms;

    public MarketingBoothRespBean() {
    }

    /**
     * Reads the three strings, then the two longs, then the list, which is the exact order
     * writeToParcel writes them.
     */
    protected MarketingBoothRespBean(Parcel in) {
        activityTopIcon = in.readString();
        activityBottomIcon = in.readString();
        activityFoldIcon = in.readString();
        fatigue = in.readLong();
        countdown = in.readLong();
        // readList adds into the list it is given, so a fresh list must exist first.
        miniprograms = new ArrayList<>();
        // Entries are Serializable rather than Parcelable, so writeList stores each as serialized
        // data and this class loader is used to resolve them on reading.
        in.readList(miniprograms, MarketingBoothItemRespBean.class.getClassLoader());
    }


    /**
     * Required by the Parcelable contract; the framework uses it to rebuild instances and arrays.
     */
    public static final Creator<MarketingBoothRespBean> CREATOR = new Creator<MarketingBoothRespBean>() {
        @Override
        public MarketingBoothRespBean createFromParcel(Parcel in) {
            return new MarketingBoothRespBean(in);
        }

        @Override
        public MarketingBoothRespBean[] newArray(int size) {
            return new MarketingBoothRespBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getActivityBottomIcon() {
        return activityBottomIcon;
    }

    public String getActivityFoldIcon() {
        return activityFoldIcon;
    }

    public String getActivityTopIcon() {
        return activityTopIcon;
    }

    public long getCountdown() {
        return countdown;
    }

    public long getFatigue() {
        return fatigue;
    }

    public List<MarketingBoothItemRespBean> getMiniprograms() {
        return miniprograms;
    }

    /**
     * Overwrites every field of an existing instance, using the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        activityTopIcon = in.readString();
        activityBottomIcon = in.readString();
        activityFoldIcon = in.readString();
        fatigue = in.readLong();
        countdown = in.readLong();
        // Any previous list is replaced, not appended to.
        miniprograms = new ArrayList<>();
        in.readList(miniprograms, MarketingBoothItemRespBean.class.getClassLoader());
    }

    public void setActivityBottomIcon(String activityBottomIcon) {
        this.activityBottomIcon = activityBottomIcon;
    }

    public void setActivityFoldIcon(String activityFoldIcon) {
        this.activityFoldIcon = activityFoldIcon;
    }

    public void setActivityTopIcon(String activityTopIcon) {
        this.activityTopIcon = activityTopIcon;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setFatigue(long fatigue) {
        this.fatigue = fatigue;
    }

    public void setMiniprograms(List<MarketingBoothItemRespBean> miniprograms) {
        this.miniprograms = miniprograms;
    }

    /**
     * Order here must match both readers: three strings, two longs, then the entry list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityTopIcon);
        dest.writeString(activityBottomIcon);
        dest.writeString(activityFoldIcon);
        dest.writeLong(fatigue);
        dest.writeLong(countdown);
        dest.writeList(miniprograms);
    }
}
