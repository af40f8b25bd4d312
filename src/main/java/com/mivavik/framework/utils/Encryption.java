/*
 * Turns strings into Base64 AES cipher text and back with one key and IV, both derived once in the
 * private constructor and shared through the single instance. Each call builds its own Cipher, so
 * the instance holds only immutable key material and concurrent calls share no cipher state.
 * encryptString throws IllegalStateException on any crypto failure, while decryptstring returns an
 * empty string, so that result covers both empty input and input that would not decrypt.
 */
package com.mivavik.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values that the app sends to its web service (login, password, PIN, e-mail, device
 * id, sync time) and decrypts those it gets back (sync time, bucket info). AES with the app's own
 * key, the cipher text in Base64 on one line so that it travels in a header. One text always gives
 * the same cipher text: callers compare cipher texts (a project's password).
 */
public class Encryption {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PASSPHRASE = "com.mivavik.framework.utils.Encryption";

    private static Encryption instance;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private Encryption() {
        try {
            // A SHA-256 digest is 32 bytes: bytes 0 to 15 become the 128-bit AES key and bytes 16
            // to 31 the IV, so the fixed constant always yields the same pair and hence the same
            // cipher text.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = new byte[16];
            byte[] ivBytes = new byte[16];
            System.arraycopy(digest, 0, keyBytes, 0, 16);
            System.arraycopy(digest, 16, ivBytes, 0, 16);
            key = new SecretKeySpec(keyBytes, "AES");
            iv = new IvParameterSpec(ivBytes);
        } catch (Exception e) {
            // Without SHA-256 the class cannot work, so construction fails outright instead of
            // leaving the key fields unset.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized Encryption getInstance() {
        if (instance == null) {
            instance = new Encryption();
        }
        return instance;
    }

    /** Returns the Base64 cipher text of the given text; null stays null. */
    public String encryptString(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns the text of a cipher text that encryptString made; "" when it is none. */
    public String decryptstring(String encryptedText) {
        if (encryptedText == null || encryptedText.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Decoding uses the same NO_WRAP flag as encoding; malformed Base64 or a bad padding
            // block throws and lands in the catch below.
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
