// Stand-in for tinydnssd's DiscoverResolver (outside library with no artifact the build can get).
// Only the members MeshService calls. It browses nothing: no multicast DNS leaves this machine,
// so its listener is never told of a gateway.
package com.youview.tinydnssd;

import android.content.Context;

import java.util.Map;

public class DiscoverResolver {

    public interface Listener {
        void onServicesChanged(Map<String, MDNSDiscover.Result> services);
    }

    private final String serviceType;
    private final Listener listener;

    public DiscoverResolver(Context context, String serviceType, Listener listener) {
        this.serviceType = serviceType;
        this.listener = listener;
    }

    public void start() {
    }
}
