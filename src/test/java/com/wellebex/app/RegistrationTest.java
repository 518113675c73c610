package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.MainActivity;
import com.wellebex.lib.activity.gh.RegisterDetailActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationTest extends AppTest {
    private Activity home() throws Exception {
        MainActivity main = open(MainActivity.class, "医院云", null);
        waitFor(() -> main.findViewById(R.id.mui_module_register) != null);
        return main;
    }

    /** From the 预约挂号 tile to the department grid, and one department's screen. */
    private Activity department(int position) throws Exception {
        Activity main = home();
        main.findViewById(R.id.mui_module_register).performClick();
        Activity intro = follow(main);
        intro.findViewById(R.id.hospitalregister_button).performClick();
        waitFor(() -> true);
        assertNull("unchecked box does nothing", shadowOf(intro).peekNextStartedActivity());
        ((CheckBox) intro.findViewById(R.id.hospitalregister_checkbox)).setChecked(true);
        intro.findViewById(R.id.hospitalregister_button).performClick();
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity departments = follow(intro);
        clickItem((GridView) departments.findViewById(R.id.cate_grid), position);
        return follow(departments);
    }

    private static Activity pick(Activity listScreen, int id, int position) throws Exception {
        ListView list = listScreen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        clickItem(list, position);
        waitFor(() -> shadowOf(listScreen).peekNextStartedActivity() != null);
        return follow(listScreen);
    }

    private static void choosePatient(Activity screen) throws Exception {
        Spinner spinner = screen.findViewById(R.id.spinner_choose_patient);
        waitFor(() -> spinner.getAdapter() != null);
        spinner.setSelection(1);
        waitFor(() -> true);
    }

    @Test
    public void bookADoctorShiftFromTheHomePage() throws Exception {
        signIn("13800000001", "123456");
        Activity doctors = department(0);
        Activity brief = pick(doctors, R.id.list, 0);
        assertEquals("张明", text(brief, R.id.cate_name));
        brief.findViewById(R.id.btn_reg_doc).performClick();
        waitFor(() -> shadowOf(brief).peekNextStartedActivity() != null);
        Activity schedule = follow(brief);
        TextView open = findText(schedule.findViewById(R.id.date_frag).getRootView(), "可预约");
        assertNotNull(open);
        open.performClick();
        waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Activity registration = follow(schedule);

        registration.findViewById(R.id.btn_ensure_reg).performClick();
        assertEquals("请选择患者", lastToast());
        choosePatient(registration);
        registration.findViewById(R.id.btn_ensure_reg).performClick();
        waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
        Activity success = follow(registration);
        success.findViewById(R.id.zhifu_success_id).performClick();
        RegisterDetailActivity2 record = follow(success);
        assertEquals("陈晨", text(record, R.id.reg_detail_name_text));
        assertEquals("张明", text(record, R.id.reg_detail_dr_name_text));

        registration.findViewById(R.id.btn_ensure_reg).performClick();
        assertEquals("该就诊人已预约此号源", lastToast());
    }
}
