package com.lanlatec.gamedmw;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.lanlatec.gamedmw.encrypt.AES;
import com.lanlatec.gamedmw.util.AppInfoUtil;
import com.lanlatec.gamedmw.util.CheckUtil;
import com.lanlatec.gamedmw.util.IdcardUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The helpers the game may call. */
public class HelpersTest extends PluginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(AppInfoUtil.isVersionOutdated("2.4.5", "2.4.6"));
        assertTrue(AppInfoUtil.isVersionOutdated("2.9.0", "2.10.0"));
        assertTrue(AppInfoUtil.isVersionOutdated("2.4", "2.4.1"));
        assertFalse(AppInfoUtil.isVersionOutdated("2.4.5", "2.4.5"));
        assertFalse(AppInfoUtil.isVersionOutdated("2.4.5", "2.3.9"));
    }

    @Test
    public void theBirthDateComesFromTheIdCard() {
        assertEquals("19900101", IdcardUtil.getBirth("110101199001011234"));
        assertNull(IdcardUtil.getBirth("11010119900"));
    }

    @Test
    public void mailChecksToastWhatIsWrong() {
        assertFalse(CheckUtil.checkMail("", context));
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckUtil.checkMail("player1.example.com", context));
        assertEquals("邮箱不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckUtil.checkMail("player1@example.com", context));
    }

    @Test
    public void aesRoundTripsThroughLettersAToP() {
        String cipher = AES.Encrypt("{\"token\":\"令牌\"}");

        assertTrue(cipher, cipher.matches("[a-p]+"));
        assertEquals("{\"token\":\"令牌\"}", AES.Decrypt(cipher));
        assertNull(AES.Encrypt("x"));
        assertNull(AES.Decrypt("abcd"));
    }

    @Test
    public void aesMainEncryptsAndDecryptsItsSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AES.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("解密后的字符串是：6grwLEW6IeN9pEjHI+k0/EyFcw9bOdWvw8SgFXk25W/F0zLOW2upJFWZCWqaPKNEXzklgr1KqWo=，"));
    }

    @Test
    public void dpAndSpFollowTheScreenDensity() {
        assertEquals(10, PBTypedValueUtil.DIP(10, context));
        assertEquals(15, PBTypedValueUtil.SP(10, context));
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(20, PBTypedValueUtil.DIP(10, context));
        assertEquals(14, PBTypedValueUtil.SP(10, context));
    }

    @Test
    public void assetsAndImageSpansLoad() {
        PBAssetTool assets = PBAssetTool.getInstance(context);
        assertNotNull(assets.getInputStreamAsset("user_agreement.txt"));
        assertNull(assets.getInputStreamAsset("missing.txt"));

        SpannableString icon = PBAssetTool.getSpannableString(context, R.mipmap.ic_dmw, 2);
        assertEquals("icon", icon.toString());
        assertEquals(1, icon.getSpans(0, 4, ImageSpan.class).length);
    }
}
