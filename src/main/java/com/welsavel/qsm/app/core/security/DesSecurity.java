/*
 * Builds one DES/CBC cipher at construction and reuses it for every encrypt call, returning Base64
 * text with no line breaks.
 */
package com.welsavel.qsm.app.core.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密（CBC/PKCS5Padding），密钥取 key 的 UTF-8 字节前8位，结果为 Base64 字符串
 */
public class DesSecurity {

    private final Cipher encryptCipher;

    public DesSecurity(String key, byte[] iv) throws Exception {
        // DESKeySpec throws InvalidKeyException when the key has fewer than 8 UTF-8 bytes. The IV
        // must be 8 bytes for init to succeed.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
        encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
    }

    public String encrypt(String str) throws Exception {
        // doFinal resets the cipher to its initialized key and IV, so the same input always gives
        // the same output.
        return Base64.encodeToString(encryptCipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
