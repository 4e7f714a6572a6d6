// Stand-in for the mesh engine's signing (outside code): HMAC-SHA256 cut to the asked length.
package com.calterex.internal.mesh_le;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureHelper {

    public static byte[] createSignature(byte[] data, byte[] key, int length) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] full = mac.doFinal(data);
        byte[] out = new byte[length];
        System.arraycopy(full, 0, out, 0, length);
        return out;
    }
}
