/*
 * GatewayFileInfo holds four public final fields. The parcel writes them as deletePolicy,
 * mimeType, revision and size, and the CREATOR passes them back to the constructor in that same
 * order.
 */
package com.calterex.ixteno.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Metadata of a file that a tenant keeps on the mesh cloud, as ConfigCloudApi posts it
 * (GATEWAYFILEINFO).
 */
public class GatewayFileInfo implements Parcelable {

    public final String deletePolicy;
    public final String mimeType;
    public final int revision;
    public final int size;

    /**
     * The constructor makes no checks; either string may be null, and writeString and readString
     * carry null through the parcel.
     */
    public GatewayFileInfo(String deletePolicy, String mimeType, int revision, int size) {
        this.deletePolicy = deletePolicy;
        this.mimeType = mimeType;
        this.revision = revision;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the argument order in createFromParcel, since the
        // parcel carries no field names.
        dest.writeString(deletePolicy);
        dest.writeString(mimeType);
        dest.writeInt(revision);
        dest.writeInt(size);
    }

    public static final Creator<GatewayFileInfo> CREATOR = new Creator<GatewayFileInfo>() {
        @Override
        public GatewayFileInfo createFromParcel(Parcel in) {
            return new GatewayFileInfo(in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public GatewayFileInfo[] newArray(int size) {
            return new GatewayFileInfo[size];
        }
    };
}
