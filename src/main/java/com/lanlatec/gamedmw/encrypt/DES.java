package com.lanlatec.gamedmw.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加解密（ECB，无向量），密文为Base64；默认密钥不写在代码里，由设置 dmw.des.key 给出
 */
public class DES {
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    // 最近一次随机加密所用的密钥
    private static String randomKey;

    public static String encryptDesNoIps(String plain) throws Exception {
        return encrypt(plain, "");
    }

    /**
     * 用随机生成的密钥加密，密钥由getDESecrtKey取得
     */
    public static String encryptDesRandom(String plain) throws Exception {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        randomKey = key.toString();
        return encrypt(plain, randomKey);
    }

    public static String getDESecrtKey() {
        return randomKey;
    }

    /**
     * 解密，key为空时用默认密钥；失败时返回null
     */
    public static String decrypt3DesNOIps(String cipherText, String key) {
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "DESede"));
            byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "DESede"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static byte[] keyBytes(String key) throws Exception {
        return (TextUtils.isEmpty(key) ? System.getProperty("dmw.des.key", "") : key).getBytes("UTF-8");
    }
}
