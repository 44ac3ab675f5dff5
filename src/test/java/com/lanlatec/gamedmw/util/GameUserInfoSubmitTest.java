package com.lanlatec.gamedmw.util;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamejar.HostObjectManager;
import com.lanlatec.gamejar.bean.RoleInfoBean;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Role-info submission, as the game calls it. */
public class GameUserInfoSubmitTest extends PluginTest {

    private final RoleInfoBean role = new RoleInfoBean();

    @Before
    public void aRole() {
        role.setZoneId("1");
        role.setZoneName("一区");
        role.setRoleId("r42");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        role.setRoleVip("0");
        role.setRoleCTime("1700000000");
    }

    @Test
    public void aLoggedInUsersRoleIsSignedAndKept() throws Exception {
        logIn("player1");

        GameUserInfoSubmit.submitGameUserInfo(role, null);
        await(() -> host.size() == 2);

        assertEquals("[login player1_1, submitted]", host.toString());
        assertEquals("r42", server.roles().get(0).getString("roleId"));
        assertEquals(1700000000L, server.roles().get(0).getLong("roleCTime"));
    }

    @Test
    public void withoutLoginOrAppidItFailsAtOnce() throws Exception {
        GameUserInfoSubmit.submitGameUserInfo(role, null);
        assertEquals("[refused 3001 请登录后提交!!]", host.toString());

        logIn("player1");
        HostObjectManager.getInstance().setAppid(null);
        GameUserInfoSubmit.submitGameUserInfo(role, null);
        assertEquals("[refused 3001 请登录后提交!!, login player1_1, refused 3002 appId为空!!]", host.toString());
    }

    @Test
    public void aRefusedRoleFailsWithTheServersCodeAndMessage() throws Exception {
        logIn("player1");
        role.setRoleId(null);

        GameUserInfoSubmit.submitGameUserInfo(role, null);
        await(() -> host.size() == 2);

        assertEquals("[login player1_1, refused 3004 角色信息不完整]", host.toString());
    }
}
