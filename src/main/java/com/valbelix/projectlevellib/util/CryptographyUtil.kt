/*
 * Encrypts and decrypts strings with AES in CBC mode, deriving both key and IV from one passphrase
 * string. encryptData and decryptData build the same key through generateSecretKey and the same IV
 * through getIVSpecification, so a value decrypts only with the passphrase used to encrypt it.
 * Ciphertext is passed around as Base64 text.
 */
package com.valbelix.projectlevellib.util

import android.os.Build
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptographyUtil {
    private const val TAG = "CryptographyUtil"
    private const val CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING"
    private const val KEY_ALGORITHM = "AES"

    fun encryptData(key: String, data: String): String {
        return try {
            val secretKeySpec = generateSecretKey(key)

            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(
                Cipher.ENCRYPT_MODE,
                secretKeySpec,
                getIVSpecification(key)
            )
            val encryptValue = cipher.doFinal(data.toByteArray())
            // java.util.Base64 exists only from API 26; older versions use Android's Base64, whose
            // DEFAULT flag wraps long output and adds a trailing newline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(encryptValue)
            } else {
                android.util.Base64.encodeToString(encryptValue, android.util.Base64.DEFAULT)
            }
        } catch (e: Exception) {
            // Any exception, such as a passphrase too short for getIVSpecification, makes the
            // method return the plaintext unchanged.
            Log.d(TAG, "Error while encrypt ${e.message}")
            data
        }
    }

    fun decryptData(key: String, encryptedData: String): String {
        return try {
            val secretKeySpec = generateSecretKey(key)
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, getIVSpecification(key))
            val decodeValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getDecoder().decode(encryptedData)
            } else {
                android.util.Base64.decode(encryptedData, android.util.Base64.DEFAULT)
            }
            String(cipher.doFinal(decodeValue))
        } catch (e: Exception) {
            Log.d(TAG, "Error while decrypt ${e.message}")
            // On failure the input comes back as is, so text that was never encrypted reads back
            // as itself.
            encryptedData
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun generateSecretKey(key: String): SecretKeySpec {
        // SHA-256 turns a passphrase of any length into exactly 32 bytes, so the key is always
        // AES-256.
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(key.toByteArray())
        val keyBytes = messageDigest.digest()
        return SecretKeySpec(keyBytes, KEY_ALGORITHM)
    }

    // IV is the first 16 characters of the key written twice
    private fun getIVSpecification(key: String): IvParameterSpec {
        // Example: "abcdefghij" doubles to "abcdefghijabcdefghij" and is cut to
        // "abcdefghijabcdef". Under 8 characters, substring throws, and non-ASCII characters give
        // more than 16 bytes, which cipher init rejects; both reach the callers' catch.
        val ivByteArray = "${key}${key}".substring(0, 16).toByteArray()
        val iv = IvParameterSpec(ivByteArray)
        return iv
    }

}
