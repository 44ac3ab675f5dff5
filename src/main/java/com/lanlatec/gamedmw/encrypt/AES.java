/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a 16-character key
 * read from the dmw.aes.key system property and a fixed 16-byte IV. Ciphertext is passed around as
 * text through ObjectSerializer.encodeBytes and decodeBytes. Both methods catch every exception
 * and return null instead of throwing. main runs one round trip and prints each result with its
 * elapsed milliseconds.
 */
package com.lanlatec.gamedmw.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public class AES {
    // 密钥不写在代码里，由设置 dmw.aes.key 给出
    private static String skey() {
        return System.getProperty("dmw.aes.key", "");
    }
    private static final String IVSTR = "0201080306050704";

    public static String Encrypt(String sSrc) {
        try {
            // A null input or one shorter than two characters gets null back without touching the
            // cipher.
            if (sSrc == null || sSrc.length() < 2)
                return null;
            String key = skey();
            // AES-128 needs exactly 16 key bytes, so any other key length is refused here with
            // null. If a non-ASCII character makes getBytes yield more bytes, init throws and the
            // outer catch returns null.
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IVSTR.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // The plaintext bytes come from the platform default charset, and Decrypt rebuilds the
            // string with the default charset too.
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());

            return ObjectSerializer.encodeBytes(encrypted);


        } catch (Exception e) {
            return null;
        }
    }


    public static String Decrypt(String sSrc) {
        try {
            // A null input or one shorter than 16 characters returns null before any decoding.
            if (sSrc == null || sSrc.length() < 16)
                return null;
            String key = skey();
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IVSTR.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = ObjectSerializer.decodeBytes(sSrc);
            try {
                // With a wrong key or damaged input, doFinal typically fails the padding check.
                // The exception is printed and null is returned.
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original);
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * With the key property unset, both Encrypt and Decrypt return null, so both printed results
     * read null.
     */
    public static void main(String[] s) {
        long timestamp = System.currentTimeMillis();
        String cSrc = "6grwLEW6IeN9pEjHI+k0/EyFcw9bOdWvw8SgFXk25W/F0zLOW2upJFWZCWqaPKNEXzklgr1KqWo=";
        System.out.println("加密的字符串是：" + cSrc);
        long lStart = System.currentTimeMillis();
        String enString = "";
        try {
            enString = Encrypt(cSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long lUseTime = System.currentTimeMillis() - lStart;
        System.out.println("timestamp:" + timestamp + "，加密后的字符串是：" + enString
                + "，" + "加密耗时：" + lUseTime + "毫秒");
        lStart = System.currentTimeMillis();
        String DeString = "ljhckhehlcnjdeflnemhcenalafmmnmd";
        try {
            DeString = Decrypt(enString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long lUseTime1 = System.currentTimeMillis() - lStart;
        System.out.println("解密后的字符串是：" + DeString + "，" + "解密耗时："
                + lUseTime1 + "毫秒");
    }
}
