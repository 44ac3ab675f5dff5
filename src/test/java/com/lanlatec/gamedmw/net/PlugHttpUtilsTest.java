package com.lanlatec.gamedmw.net;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.bean.Errors;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.encrypt.DES;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PlugHttpUtilsTest extends PluginTest {

    private final String[] answer = new String[1];

    @Test
    public void getSendsTheParamsAsTheQueryAndAnswersOnTheMainThread() throws Exception {
        server.addUser("player1", "secret123", "13800000000", null);

        PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getCanFindPwd(), "account=player1", null, result -> answer[0] = result).httpGet();
        await(() -> answer[0] != null);

        JsonResultObject result = new JsonResultObject(DES.decrypt3DesNOIps(answer[0], ""));
        assertEquals(PlugDmwSdkApi.RESPONSE_SUCCESS, result.getCode());
        assertEquals("mobile", ((JSONObject) result.getData()).getString("findType"));
    }

    @Test
    public void anUnreachableServerAnswersEmptyWhichReadsAsANetworkError() throws Exception {
        PlugHttpUtils.getHttpUtil("http://127.0.0.1:1/Api/checklogin", "{}", null, result -> answer[0] = result).httpPost();
        await(() -> answer[0] != null);

        assertEquals("", answer[0]);
        JsonResultObject result = new JsonResultObject(answer[0]);
        assertNull(result.getCode());
        assertEquals(Errors.text.netError, result.getMessage());
        assertEquals(Errors.text.serverError, new JsonResultObject("<html>").getMessage());
    }
}
