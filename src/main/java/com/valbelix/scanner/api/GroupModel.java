package com.valbelix.scanner.api;

import com.calterex.internal.mesh_le.GroupLeApi;

/** Group model: the answer comes as GROUP_NUMBER_OF_MODEL_GROUPIDS, or TIMEOUT. */
public class GroupModel {

    public static int getNumberOfModelGroupIds(int deviceId, int model) {
        return GroupLeApi.getNumberOfModelGroupIds(deviceId, model);
    }
}
