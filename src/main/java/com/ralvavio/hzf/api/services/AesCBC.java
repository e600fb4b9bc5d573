/*
 * A lazily created singleton that encrypts and decrypts strings with AES in CBC mode and PKCS5
 * padding. The key and IV are fixed. encrypt turns the text into UTF-8 bytes, runs the cipher and
 * Base64-encodes the result; decrypt reverses each step.
 */
package com.ralvavio.hzf.api.services;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the fixed key and IV the server shares; the cipher text is Base64.
 */
public class AesCBC {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The byte arrays are built once from text as UTF-8; AES with a 16-byte key uses AES-128.
     */
    private static final byte[] KEY = "ralvavio2017hzfk".getBytes(UTF8);
    private static final byte[] IV = "hzf0102030405060".getBytes(UTF8);
    /**
     * Created on the first call to getInstance.
     */
    private static AesCBC instance;

    private AesCBC() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AesCBC getInstance() {
        if (instance == null) {
            instance = new AesCBC();
        }
        return instance;
    }

    public String encrypt(String text) {
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the result can
        // contain line breaks.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, text.getBytes(UTF8)), Base64.DEFAULT);
    }

    public String decrypt(String base64) {
        // Base64.DEFAULT on decode ignores line breaks, so output from encrypt decodes correctly.
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.DEFAULT)), UTF8);
    }

    /**
     * A new Cipher is created on each call because a Cipher object is not thread-safe and the
     * instance is shared.
     */
    private byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Checked exceptions become IllegalStateException, so bad padding or input of the
            // wrong length on decrypt surfaces as an unchecked error.
            throw new IllegalStateException(e);
        }
    }
}
