/*
 * Parcelable holder for share content: title, text, image and link URLs, tags, one enabled flag
 * per platform, and per-platform URLs. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, because a Parcel carries no field names.
 */
package com.tuya.smart.sociallogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Share implements Parcelable {

    private String title;

    /**
     * content, imageUrl and the four platform URLs start as empty strings, while title, linkUrl
     * and tags start as null.
     */
    private String content = "";

    private String imageUrl = "";

    private String linkUrl;

    private String[] tags;

    /**
     * The flags are boxed Booleans defaulting to false, and each one crosses the parcel as a
     * single byte.
     */
    private Boolean wechatEnabled = false;

    private Boolean qqEnabled = false;

    private Boolean weiboEnabled = false;

    private String wechatUrl = "";

    private String qqUrl = "";

    private String weiboUrl = "";

    private String smsUrl = "";

    public static final Creator<Share> CREATOR;

    static {
        AppMethodBeat.i(1152);
        CREATOR = new Creator<Share>() {

            @Override
            public Share createFromParcel(Parcel in) {
                AppMethodBeat.i(1149);
                AppMethodBeat.i(1147);
                Share share = new Share();
                share.title = in.readString();
                share.content = in.readString();
                share.imageUrl = in.readString();
                share.linkUrl = in.readString();
                // The tag count comes before the array. A count of 0 leaves tags null, so an empty
                // array comes back as null. For example, tags {"a","b"} are written as 2 and then
                // both strings, and reading allocates a two-element array that readStringArray
                // fills.
                int tagLength = in.readInt();
                if (tagLength > 0) {
                    String[] tags = new String[tagLength];
                    in.readStringArray(tags);
                    share.tags = tags;
                }
                // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel
                // emits.
                share.wechatEnabled = in.readByte() != 0;
                share.qqEnabled = in.readByte() != 0;
                share.weiboEnabled = in.readByte() != 0;
                share.wechatUrl = in.readString();
                share.qqUrl = in.readString();
                share.weiboUrl = in.readString();
                share.smsUrl = in.readString();
                AppMethodBeat.o(1147);
                AppMethodBeat.o(1149);
                return share;
            }

            @Override
            public Share[] newArray(int size) {
                AppMethodBeat.i(1148);
                Share[] shares = new Share[size];
                AppMethodBeat.o(1148);
                return shares;
            }

        };
        AppMethodBeat.o(1152);
    }

    public Share() {
        AppMethodBeat.i(1150);
        AppMethodBeat.o(1150);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(1151);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        // Null and empty tags both write only a count of 0, and the reader then skips
        // readStringArray.
        if (tags != null && tags.length > 0) {
            dest.writeInt(tags.length);
            dest.writeStringArray(tags);
        } else {
            dest.writeInt(0);
        }

        dest.writeByte((byte) (wechatEnabled ? 1 : 0));
        dest.writeByte((byte) (qqEnabled ? 1 : 0));
        dest.writeByte((byte) (weiboEnabled ? 1 : 0));
        dest.writeString(wechatUrl);
        dest.writeString(qqUrl);
        dest.writeString(weiboUrl);
        dest.writeString(smsUrl);
        AppMethodBeat.o(1151);
    }
}
