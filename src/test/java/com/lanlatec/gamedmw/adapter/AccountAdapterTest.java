package com.lanlatec.gamedmw.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.activity.LoginActivity;
import com.lanlatec.gamedmw.bean.AccountBean;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.database.UserDBHelper;
import com.lanlatec.gamedmw.encrypt.DES;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The saved accounts drop-down of the login screen. */
public class AccountAdapterTest extends PluginTest {

    private UserDBHelper db;
    private LoginActivity login;

    @Before
    public void threeSavedAccounts() throws Exception {
        db = ObjectManger.getInstance().getUserDBHelper(RuntimeEnvironment.getApplication());
        save("older1", "pass0001", "1000");
        save("newest", "pass0003", "3000");
        save("middle", "pass0002", "2000");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void save(String account, String password, String time) throws Exception {
        AccountBean bean = new AccountBean();
        bean.setAccount(account);
        bean.setNickName(account);
        bean.setPassword(DES.encryptDesNoIps(password));
        bean.setLastLoginTime(time);
        db.insert(bean);
    }

    private ListView showDropDown() {
        login.findViewById(R.id.fl_show_account).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) pop.getContentView().findViewById(R.id.lv_account);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            names.add(((TextView) item.findViewById(R.id.txt_account_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsNewestFirstAndPickingFillsBothFields() {
        ListView list = showDropDown();
        assertEquals("[newest, middle, older1]", names(list).toString());

        list.performItemClick(null, 1, 0);

        assertEquals("middle", ((EditText) login.findViewById(R.id.edt_login_account)).getText().toString());
        assertEquals("pass0002", ((EditText) login.findViewById(R.id.edt_login_psw)).getText().toString());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void deleteAsksThenRemovesFromTheDatabase() {
        ListView list = showDropDown();

        list.getAdapter().getView(0, null, list).findViewById(R.id.fl_deletel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertEquals(3, db.getAll().size());

        list.getAdapter().getView(0, null, list).findViewById(R.id.fl_deletel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();

        assertEquals("[middle, older1]", names(list).toString());
        assertEquals(2, db.getAll().size());
        assertEquals("middle", db.getAll().get(0).getAccount());
    }

    @Test
    public void deletingTheLastAccountClosesTheDropDownAndHidesItsArrow() {
        db.delete(db.getAll().get(0));
        db.delete(db.getAll().get(0));
        ListView list = showDropDown();

        list.getAdapter().getView(0, null, list).findViewById(R.id.fl_deletel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();

        assertEquals(0, db.getAll().size());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(View.GONE, login.findViewById(R.id.fl_show_account).getVisibility());
    }
}
