/*
 * Encrypts and decrypts UTF-8 text with AES, and both directions build their cipher with the same
 * helper, so the same key string must be passed to each. Because the key bytes also serve as the
 * IV, which CBC requires to be 16 bytes, the key must encode to exactly 16 UTF-8 bytes, or init
 * throws.
 */
package com.app.myrechargesimbio.VolleyLibrary;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding with the key's bytes as key and IV; the cipher text travels as Base64. */
public class AESEncrypt {
    private Cipher cipher(int mode, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // UTF-8 byte count matters, not character count: 16 ASCII characters give 16 bytes, but
        // any non-ASCII character takes more than one.
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }

    public String encrypt(String text, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes (24
        // Base64 characters), and 16 bytes give 32 bytes (44 characters).
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String text, String key) throws GeneralSecurityException, IOException {
        // A wrong key or altered cipher text usually fails here with BadPaddingException.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, "UTF-8");
    }
}
