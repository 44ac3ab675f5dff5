package com.lanlatec.gamedmw.encrypt;

import com.lanlatec.gamedmw.PluginTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DESTest extends PluginTest {

    @Test
    public void encryptsToBase64AndDecryptsBack() throws Exception {
        String cipher = DES.encryptDesNoIps("{\"mobile\":\"13800000000\",\"type\":\"找回\"}");

        assertTrue(cipher.matches("[A-Za-z0-9+/=]+"));
        assertEquals("{\"mobile\":\"13800000000\",\"type\":\"找回\"}", DES.decrypt3DesNOIps(cipher, ""));
    }

    @Test
    public void whatIsNotItsCipherDecryptsToNull() {
        assertNull(DES.decrypt3DesNOIps(null, ""));
        assertNull(DES.decrypt3DesNOIps("", ""));
        assertNull(DES.decrypt3DesNOIps("{\"code\":\"100\"}", ""));
    }

    @Test
    public void theRandomKeyIsNewEachTimeAndOnlyItDecrypts() throws Exception {
        String cipher = DES.encryptDesRandom("token");
        String key = DES.getDESecrtKey();
        DES.encryptDesRandom("token");

        assertEquals(24, key.length());
        assertNotEquals(key, DES.getDESecrtKey());
        assertEquals("token", DES.decrypt3DesNOIps(cipher, key));
        assertFalse("token".equals(DES.decrypt3DesNOIps(cipher, "")));
    }

    @Test
    public void theDefaultKeysAreTheSettingsAndNoneIsInTheCode() throws Exception {
        String desKey = System.getProperty("dmw.des.key");
        String aesKey = System.getProperty("dmw.aes.key");
        String des = DES.encryptDesNoIps("token");
        String aes = AES.Encrypt("token");
        try {
            System.setProperty("dmw.des.key", "abcdefghijklmnopqrstuvwx");
            System.setProperty("dmw.aes.key", "abcdefghijklmnop");
            assertNotEquals("token", DES.decrypt3DesNOIps(des, ""));
            assertNotEquals("token", AES.Decrypt(aes));

            System.clearProperty("dmw.des.key");
            System.clearProperty("dmw.aes.key");
            assertNull(DES.decrypt3DesNOIps(des, ""));
            assertNull(AES.Encrypt("token"));
        } finally {
            System.setProperty("dmw.des.key", desKey);
            System.setProperty("dmw.aes.key", aesKey);
        }
    }
}
