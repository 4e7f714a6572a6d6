package com.calterex.ixteno.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A mesh of a site: its id and the UUIDs of the gateways that serve it.
 */
public class SiteInfo {

    public List<String> gatewayUuids = new ArrayList<String>();

    public String meshId;
}
