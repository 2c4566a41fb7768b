/*
 * Parcelable holder for a media asset's title, file paths, flags, size and timestamp. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Adding, removing or
 * reordering a field means changing both methods together, or values shift into the wrong fields.
 */
package org.cyvirix.lib.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 素材资源
 */
public class MediaItemRes implements Parcelable {
    protected String title;
    protected String path;
    protected boolean enabled;
    protected String previewPath;
    protected String iconPath;
    protected String bannerPath;
    protected long timestamp;
    protected String extra = null;
    protected int width;
    protected int height;

    protected boolean premium = false;

    public MediaItemRes() {
    }

    protected MediaItemRes(Parcel in) {
        title = in.readString();
        path = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        enabled = in.readByte() != 0;
        previewPath = in.readString();
        iconPath = in.readString();
        bannerPath = in.readString();
        timestamp = in.readLong();
        // extra defaults to null; writeString and readString carry null through unchanged.
        extra = in.readString();
        width = in.readInt();
        height = in.readInt();
        premium = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<MediaItemRes> CREATOR
            = new Parcelable.Creator<MediaItemRes>() {
        public MediaItemRes createFromParcel(Parcel in) {
            return new MediaItemRes(in);
        }

        public MediaItemRes[] newArray(int size) {
            return new MediaItemRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(previewPath);
        dest.writeString(iconPath);
        dest.writeString(bannerPath);
        dest.writeLong(timestamp);
        dest.writeString(extra);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (premium ? 1 : 0));
    }
}
