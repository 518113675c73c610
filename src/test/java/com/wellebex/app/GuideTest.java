/*
 * Follows three user paths through the app against the test server: finding a department from a
 * body part, opening the encyclopedia and navigation screens from home, and sending a consultation
 * message. Each test starts from home or the main menu, reaches the next screen with follow or
 * pick, and waits wherever content loads.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.MyConsultationListActivity;
import com.wellebex.lib.activity.gh.DepartmentRegisterActivity2;
import com.wellebex.medclientengine.manager.ConsultationDBManager;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientengine.object.MyConsultationListData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GuideTest extends AppTest {
    @Test
    public void triageFromBodyPartToTheDepartmentsBooking() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mui_module_goodbirth).performClick();
        Activity checker = follow(main);
        // The checker shows a dialog on opening, and cancelling it must close it before the body
        // part button is used.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog parts = ShadowDialog.getLatestDialog();
        parts.findViewById(R.id.dialog_sex_cancel_button).performClick();
        assertFalse(parts.isShowing());
        checker.findViewById(R.id.symptom_body_button).performClick();
        // Choosing the first body part opens the symptom list screen.
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_body_part), 0);
        Activity symptoms = follow(checker);
        Activity detail = pick(symptoms, R.id.symptom_list_list, 0);
        // The department display fills in after loading, so the test waits for the expected text
        // before checking the address.
        waitFor(() -> text(detail, R.id.sickness_detail_department_display).equals("心血管内科"));
        assertEquals("门诊楼3楼东区", text(detail, R.id.sickness_detail_address_display));
        detail.findViewById(R.id.btn_hospitalregister).performClick();
        // Only the started screen's class is checked; DepartmentRegisterActivity2 itself is not
        // built.
        assertEquals(DepartmentRegisterActivity2.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void encyclopediaAndNavigation() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mui_module_healthpedia).performClick();
        // The module may start its screen only after a load, so the test waits for the start
        // before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ListView entries = follow(main).findViewById(R.id.list);
        // The list must hold three entries, the first starting with the expected title.
        assertEquals(3, entries.getAdapter().getCount());
        assertTrue(entries.getAdapter().getItem(0).toString().startsWith("高血压的日常管理"));

        main.findViewById(R.id.mui_module_hospital).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity navigation = follow(main);
        // Each navigation field must match its value exactly; only the route is matched by prefix.
        assertEquals("示例人民医院", text(navigation, R.id.nav_name));
        assertEquals("示例市健康路1号", text(navigation, R.id.nav_address));
        assertEquals("020-12345678", text(navigation, R.id.nav_tel));
        assertTrue(text(navigation, R.id.nav_route).startsWith("地铁2号线"));
    }

    @Test
    public void consultationMessagesAreSentAndListed() throws Exception {
        // A consultation is saved in the local database first, so the list has a row to show once
        // the user is signed in.
        ConsultationDBManager.getInstance().saveConsultation(RuntimeEnvironment.getApplication(),
                new MyConsultationListData("r1", "doc1", "张明", null, "2026-12-01 09:00", "您好"));
        ListView rooms = menu(3).findViewById(R.id.my_consultation_list_view);
        // While signed out, the list screen sets no adapter at all, even with a saved row.
        assertNull("none while signed out", rooms.getAdapter());

        signIn("13800000001", "123456");
        // menu builds a new list screen after signing in.
        MyConsultationListActivity list = menu(3);
        Activity chat = pick(list, R.id.my_consultation_list_view, 0);
        String extra = chat.getIntent().getStringExtra("json");
        // The chat screen receives the user's avatar url inside its JSON extra.
        assertTrue(new JSONObject(extra).getString("my_avatar_url").endsWith("/images/user/u1.png"));
        ListView messages = chat.findViewById(R.id.consult_message_list);
        // The chat starts with one message loaded, and sending one more makes two.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        ((TextView) chat.findViewById(R.id.consult_input)).setText("最近常感到胸闷");
        chat.findViewById(R.id.consult_send_button).performClick();
        waitFor(() -> messages.getAdapter().getCount() == 2);

        // A fresh list screen built from the same intent must show the sent text as the room's
        // last content.
        ActivityController<MyConsultationListActivity> back = Robolectric.buildActivity(MyConsultationListActivity.class, list.getIntent()).setup();
        ListView updated = back.get().findViewById(R.id.my_consultation_list_view);
        assertEquals("最近常感到胸闷", ((MyConsultationListData) updated.getAdapter().getItem(0)).getLastContent());
        // After the user is cleared, pausing and resuming must drop the adapter, so the screen
        // checks sign-in again when resumed.
        UserManager.setUser(RuntimeEnvironment.getApplication(), null);
        back.pause().resume();
        assertNull("signed out elsewhere", updated.getAdapter());
    }
}
