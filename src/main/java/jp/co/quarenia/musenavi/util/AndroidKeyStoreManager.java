/*
 * Encrypts and decrypts bytes with AES-GCM, using a key held in the AndroidKeyStore under one
 * fixed alias. encrypt and decrypt each build a new Cipher and get the key from getKey, which
 * loads the store and creates the key when the alias is absent. The stored form is the 12-byte IV
 * followed by the GCM output, which is the ciphertext plus a 128-bit tag. Any failure, a tag
 * mismatch included, is thrown as an IllegalStateException wrapping the cause.
 */
package jp.co.quarenia.musenavi.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts and decrypts with an AES key kept in the AndroidKeyStore, made on first use. The
 * ciphertext starts with the IV, so decrypt(encrypt(x)) gives x back.
 */
public class AndroidKeyStoreManager {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "musenavi_db_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH = 128;

    private static AndroidKeyStoreManager instance;

    private AndroidKeyStoreManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AndroidKeyStoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidKeyStoreManager();
        }
        return instance;
    }

    public byte[] encrypt(byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] body = cipher.doFinal(plain);
            // copyOf pads the IV with zeros up to the full length, then the GCM body is copied in
            // after it; e.g. 5 plain bytes give a 21-byte body and 33 bytes in all.
            byte[] ciphered = Arrays.copyOf(cipher.getIV(), IV_LENGTH + body.length);
            System.arraycopy(body, 0, ciphered, IV_LENGTH, body.length);
            return ciphered;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] decrypt(byte[] ciphered) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 bytes are read back as the IV; the rest, tag included, is checked and
            // decrypted, so a changed byte or a different key makes doFinal fail.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_LENGTH, ciphered, 0, IV_LENGTH));
            return cipher.doFinal(ciphered, IV_LENGTH, ciphered.length - IV_LENGTH);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private SecretKey getKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        if (keyStore.containsAlias(ALIAS)) {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
