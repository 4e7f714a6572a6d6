/*
 * Hex decoding, HMAC-SHA256 and AES-CCM helpers that share no state. encryptData builds a 12-byte
 * nonce from a sequence number and an IV of getIvLen bytes. Both crypto methods return null on
 * failure instead of throwing.
 */
package com.calterex.internal.mesh.client.api.common;

import android.util.Log;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.modes.CCMBlockCipher;
import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.params.KeyParameter;

public final class EncryptionUtils {


  public static int getIvLen() {
    return 9;
  }

  /**
   * Each hex pair becomes one byte, high nibble first, so "1aff" gives {0x1a, (byte)0xff}; an
   * odd-length string throws at charAt(i+1).
   */
  public static byte[] hexStringToByteArray(String s) {
    int len = s.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
              + Character.digit(s.charAt(i+1), 16));
    }
    return data;
  }

  /**
   * The first argument is the HMAC key and the second is the data signed; the result is 32 bytes,
   * or null after any exception.
   */
  public static byte[] hmacSHA256(byte[] secret, byte[] key) {
      byte[] ret = null;
      try {
        //HmacSHA256
        String HMAC_SHA256_ALGORITHM = "HmacSHA256";
        Mac sha256_HMAC = Mac.getInstance(HMAC_SHA256_ALGORITHM);
        SecretKeySpec secret_key = new SecretKeySpec(secret, HMAC_SHA256_ALGORITHM);
        sha256_HMAC.init(secret_key);
        ret = sha256_HMAC.doFinal(key);
      } catch (Exception e) {
        System.out.println(e.toString());
      }
    return ret;
  }

  public static byte[] encryptData(boolean encrypt, byte[] data, byte[] sessionKey, int sequenceNumber, byte[] iv) {
    byte[] ret = null;
    String TAG = "EncryptionUtils";
    try {
      // Needs non-empty data, a 16-byte key, a 9-byte IV and a positive sequence number; otherwise
      // it returns null before any cipher work.
      if (data == null || data.length == 0
              || sessionKey == null || sessionKey.length!= 16
              || iv == null || iv.length != getIvLen()
              || sequenceNumber <=0) {
        Log.d(TAG, "Invalid parameters for encryption, unable to encrypt");
        return null;
      }
      // nonce: 3 low bytes of the sequence number (little endian) followed by the iv
      byte[] nonce = new byte[3 + iv.length];

      // Sequence 0x010203 gives nonce bytes 0x03, 0x02, 0x01 ahead of the IV; bits above the low
      // 24 are dropped.
      nonce[0] = (byte)(sequenceNumber & 0xFF);
      nonce[1] = (byte)((sequenceNumber & 0xFF00)>>8);
      nonce[2] = (byte)((sequenceNumber & 0xFF0000)>>16);

      System.arraycopy(iv, 0, nonce, 3, iv.length);

      byte[] out = null;

      // The 32-bit macLen below means a 4-byte tag, so encryption output is 4 bytes longer and
      // decryption output 4 bytes shorter; decrypting under 4 bytes fails here and returns null.
      if (encrypt) {
        out = new byte[data.length + 4];
      } else {
        out = new byte[data.length - 4];
      }

      CCMBlockCipher ccm = new CCMBlockCipher(new AESEngine());
      KeyParameter keyParam = new KeyParameter(sessionKey);

      int macLen = 32;
      byte[] additionalData = null;

      ccm.init(encrypt,
              new AEADParameters(keyParam, macLen, nonce, additionalData));
      int len = 0;
      len = ccm.processBytes(data, 0, data.length, out, len);
      // doFinal writes the tag when encrypting and checks it when decrypting, so a tag mismatch
      // throws and the method returns null.
      len += ccm.doFinal(out, len);
      ret = out;
    } catch (Exception e) {
      Log.d(TAG, "Exception in encryption: " + e.toString());
    }

    return ret;
  }
}
