package com.calterex.ixteno;

import com.calterex.internal.mesh_le.NetworkKeyUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The mesh id is derived from the network key: the hex of the first 8 bytes of its SHA-256. */
class MeshIdGenerator {

    static String getMeshId() {
        byte[] key = NetworkKeyUtil.getKey("NETKEY");
        if (key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
