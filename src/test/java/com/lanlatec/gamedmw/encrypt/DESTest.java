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
}
