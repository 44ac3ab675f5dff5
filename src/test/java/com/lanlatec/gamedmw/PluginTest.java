package com.lanlatec.gamedmw;

import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.HostObjectManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plug-in's tests: Robolectric plays the device, and the plug-in's singletons (which
 * outlive one test in the same class loader) start empty, as on a fresh start of the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {

    @Before
    public void freshStart() throws Exception {
        clearFields(ObjectManger.getInstance());
        clearFields(HostObjectManager.getInstance());
        clearFields(HostInterfaceManager.getInstance());
        clearStatic(SpUtil.class, "sp");
        clearStatic(AppInfo.class, "pbAppInfo");
        clearStatic(PBAssetTool.class, "at");
    }

    private static void clearFields(Object object) throws Exception {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == List.class) {
                field.set(object, new ArrayList<>());
            } else if (type == boolean.class) {
                field.setBoolean(object, false);
            } else if (type == int.class) {
                field.setInt(object, 0);
            } else {
                field.set(object, null);
            }
        }
    }

    private static void clearStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
