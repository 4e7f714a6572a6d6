/*
 * Carries one tenant's name, id and state between Android components as a Parcelable.
 * writeToParcel and CREATOR must write and read the same three strings in the same order.
 */
package com.calterex.ixteno.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calterex.ixteno.ConfigCloudApi;

/**
 * A tenant of the mesh cloud, as ConfigCloudApi posts it (TENANTLIST, TENANTOBJECT).
 */
public class Tenant implements Parcelable {

    public final String name;
    public final String tenantId;
    public final ConfigCloudApi.TenantState state;

    public Tenant(String name, String tenantId, ConfigCloudApi.TenantState state) {
        this.name = name;
        this.tenantId = tenantId;
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tenantId);
        // The state goes into the parcel as its enum constant name, or as null, so a missing state
        // survives the round trip.
        dest.writeString(state == null ? null : state.name());
    }

    public static final Creator<Tenant> CREATOR = new Creator<Tenant>() {
        @Override
        public Tenant createFromParcel(Parcel in) {
            String name = in.readString();
            String tenantId = in.readString();
            String state = in.readString();
            // valueOf throws IllegalArgumentException if the parcel holds a name that is not among
            // TenantState's constants.
            return new Tenant(name, tenantId, state == null ? null : ConfigCloudApi.TenantState.valueOf(state));
        }

        @Override
        public Tenant[] newArray(int size) {
            return new Tenant[size];
        }
    };
}
