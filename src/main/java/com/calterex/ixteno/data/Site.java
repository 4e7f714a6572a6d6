/*
 * Site copies the REST SiteInfoObject list into its own SiteInfo entries at construction, so it
 * does not keep the model objects. The parcel stores the state by name and the meshes as a count
 * followed by each mesh id and its gateway list. The private constructor reads these back in the
 * same order.
 */
package com.calterex.ixteno.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calterex.internal.mesh.client.api.model.SiteInfoObject;
import com.calterex.ixteno.ConfigCloudApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A site of a tenant and its meshes, as ConfigCloudApi posts it (SITELIST, SITEOBJECT).
 */
public class Site implements Parcelable {

    public final String name;
    public final String siteId;
    public final ConfigCloudApi.SiteState state;
    /**
     * The list is never null; it stays empty when no meshes are given.
     */
    public final List<SiteInfo> meshes = new ArrayList<SiteInfo>();

    public Site(String name, String siteId, ConfigCloudApi.SiteState state, List<SiteInfoObject> meshes) {
        this.name = name;
        this.siteId = siteId;
        this.state = state;
        // A null mesh list gives a site with no meshes, and a null gateway list gives a mesh with
        // no gateway UUIDs.
        if (meshes != null) {
            for (SiteInfoObject mesh : meshes) {
                SiteInfo info = new SiteInfo();
                info.meshId = mesh.getMeshId();
                if (mesh.getGatewaysUuid() != null) {
                    info.gatewayUuids.addAll(mesh.getGatewaysUuid());
                }
                this.meshes.add(info);
            }
        }
    }

    private Site(Parcel in) {
        name = in.readString();
        siteId = in.readString();
        String stateName = in.readString();
        // The state travels as its name, so a written null comes back as null. Reordering
        // SiteState's constants would not change how a parcel is read.
        state = stateName == null ? null : ConfigCloudApi.SiteState.valueOf(stateName);
        // The loop counts down from the count written by writeToParcel; a count of 0 reads no
        // entries.
        for (int i = in.readInt(); i > 0; i--) {
            SiteInfo info = new SiteInfo();
            info.meshId = in.readString();
            // readStringList fills the entry's existing gatewayUuids list in place.
            in.readStringList(info.gatewayUuids);
            meshes.add(info);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(siteId);
        // Writing the name instead of the ordinal is what lets the reading side use valueOf.
        dest.writeString(state == null ? null : state.name());
        dest.writeInt(meshes.size());
        for (SiteInfo info : meshes) {
            dest.writeString(info.meshId);
            dest.writeStringList(info.gatewayUuids);
        }
    }

    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel in) {
            return new Site(in);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
