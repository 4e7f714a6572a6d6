// Stand-in for the mesh engine's key store (outside code): keys kept in memory by alias.
package com.calterex.internal.mesh_le;

import java.util.HashMap;
import java.util.Map;

public class NetworkKeyUtil {
    private static final Map<String, byte[]> KEYS = new HashMap<>();

    public static synchronized byte[] getKey(String alias) {
        byte[] key = KEYS.get(alias);
        return key == null ? null : key.clone();
    }

    static synchronized void setKey(String alias, byte[] key) {
        KEYS.put(alias, key.clone());
    }
}
