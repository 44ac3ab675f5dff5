package com.lanlatec.gamedmw.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.bean.PBUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ChildAccountActivityTest extends PluginTest {

    @Test
    public void aLoginWithChildAccountsMakesThePickedOneTheUser() throws Exception {
        server.addUser("player1", "secret123", null, null);
        server.addChildAccount("player1", "player1_a");
        server.addChildAccount("player1", "player1_b");
        logIn("player1");
        final ChildAccountActivity choose = open(ChildAccountActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.lv_child_account);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("player1", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_user_name)).getText().toString());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
        choose.onBackPressed();
        assertEquals("请选择子账号", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_base).performClick();

        PBUserInfo user = ObjectManger.getInstance().getPbUserInfo();
        assertTrue(user.isLogin());
        assertEquals("player1_b", user.getChildAccountName());
        assertNotNull(ObjectManger.getInstance().getFloatWindow());
        assertTrue(choose.isFinishing());
        await(() -> server.user("player1").children.get(1).optLong("last_login_time") > 0);
        assertEquals(1, server.user("player1").children.get(1).getInt("defaultLogin"));
    }

    @Test
    public void aRecycledRowShowsAndSendsItsOwnRemark() throws Exception {
        server.addUser("player1", "secret123", null, null);
        server.addChildAccount("player1", "player1_a");
        server.addChildAccount("player1", "player1_b");
        server.user("player1").children.get(0).put("remark", "大号");
        logIn("player1");
        ListView list = (ListView) open(ChildAccountActivity.class).findViewById(R.id.lv_child_account);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("大号", ((EditText) row.findViewById(R.id.edt_add_remark)).getText().toString());
        row = list.getAdapter().getView(1, row, list);
        assertEquals("", ((EditText) row.findViewById(R.id.edt_add_remark)).getText().toString());

        row.findViewById(R.id.ll_base).performClick();
        await(() -> server.user("player1").children.get(1).optLong("last_login_time") > 0);
        assertEquals("", server.user("player1").children.get(1).getString("remark"));
    }
}
