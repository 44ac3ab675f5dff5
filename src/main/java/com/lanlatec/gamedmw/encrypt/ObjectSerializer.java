package com.lanlatec.gamedmw.encrypt;

/**
 * 字节与字符串互转：每个字节写成两个字母（a-p），高四位在前
 */
public class ObjectSerializer {

    public static String encodeBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append((char) ('a' + ((b >> 4) & 0xF)));
            sb.append((char) ('a' + (b & 0xF)));
        }
        return sb.toString();
    }

    public static byte[] decodeBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = str.charAt(2 * i) - 'a';
            int low = str.charAt(2 * i + 1) - 'a';
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
