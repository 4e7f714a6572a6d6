package com.valbelix.lcon.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the mesh network passphrase from the user's passphrase salts.
 */
public class PassphraseUtil {

    /**
     * The hash salt is put into the salt at randomPos (clamped to the salt's length), and the
     * SHA-256 of the result is returned as lower-case hex. Missing values count as empty or 0.
     */
    public static String generatePassphrase(String salt, String hashSalt, Integer randomPos) {
        String base = salt == null ? "" : salt;
        int pos = randomPos == null ? 0 : Math.max(0, Math.min(randomPos, base.length()));
        String mixed = base.substring(0, pos) + (hashSalt == null ? "" : hashSalt) + base.substring(pos);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(mixed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
