/*
 * Drives appointment booking through the screens: from the home tile, past the consent screen and
 * the department grid, to a doctor's schedule or a department time slot, then patient choice and
 * confirmation. It also covers the hospital introduction with its favourite toggle, and the list
 * of one's own registrations with paying, cancelling and deleting. setDoctorMode decides which
 * screen a department's list row opens, so tests that set it take different routes from the same
 * department. The call helper sends raw requests through CloudUtils to prepare server data without
 * screens, and waitFor covers each asynchronous reply.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.MainActivity;
import com.wellebex.lib.activity.SigninActivity;
import com.wellebex.lib.activity.gh.RegisterDetailActivity2;
import com.wellebex.lib.activity.gh.RegisterListActivity;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.utils.CloudUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationTest extends AppTest {
    /** From the 预约挂号 tile to the department grid, and one department's screen. */
    private Activity department(int position) throws Exception {
        Activity main = home();
        main.findViewById(R.id.mui_module_register).performClick();
        Activity intro = follow(main);
        intro.findViewById(R.id.hospitalregister_button).performClick();
        // The condition is already true, so this call only acts as a pause before checking that
        // the button started no screen while the box was unchecked.
        waitFor(() -> true);
        assertNull("unchecked box does nothing", shadowOf(intro).peekNextStartedActivity());
        ((CheckBox) intro.findViewById(R.id.hospitalregister_checkbox)).setChecked(true);
        intro.findViewById(R.id.hospitalregister_button).performClick();
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity departments = follow(intro);
        clickItem((GridView) departments.findViewById(R.id.cate_grid), position);
        return follow(departments);
    }

    private static void choosePatient(Activity screen) throws Exception {
        Spinner spinner = screen.findViewById(R.id.spinner_choose_patient);
        waitFor(() -> spinner.getAdapter() != null);
        // The test relies on position 1 being a real patient; if the spinner is left as it opens,
        // confirming answers with a prompt to choose a patient.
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
        // Searches the whole window, starting from the root view of the date area, for the first
        // cell marked bookable (可预约).
        TextView open = findText(schedule.findViewById(R.id.date_frag).getRootView(), "可预约");
        assertNotNull(open);
        open.performClick();
        waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Activity registration = follow(schedule);

        registration.findViewById(R.id.btn_ensure_reg).performClick();
        // Confirming with no patient chosen is refused with a toast asking for one.
        assertEquals("请选择患者", lastToast());
        choosePatient(registration);
        registration.findViewById(R.id.btn_ensure_reg).performClick();
        waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
        Activity success = follow(registration);
        success.findViewById(R.id.zhifu_success_id).performClick();
        // follow is generic, so the record screen comes back typed as RegisterDetailActivity2.
        RegisterDetailActivity2 record = follow(success);
        assertEquals("陈晨", text(record, R.id.reg_detail_name_text));
        assertEquals("张明", text(record, R.id.reg_detail_dr_name_text));

        // Confirming again on the same screen, with the same patient and shift, is rejected as a
        // duplicate booking.
        registration.findViewById(R.id.btn_ensure_reg).performClick();
        assertEquals("该就诊人已预约此号源", lastToast());
    }

    @Test
    public void bookADepartmentTimeSlot() throws Exception {
        signIn("13800000001", "123456");
        // In mode 2 a department's list row leads straight to the registration screen, which asks
        // for a time slot instead of showing a doctor's schedule.
        setDoctorMode(2);
        Activity registration = pick(department(0), R.id.list, 0);
        registration.findViewById(R.id.btn_ensure_reg).performClick();
        // Confirming before a slot is chosen gives the time-slot prompt.
        assertEquals("请选择时段", lastToast());
        findText(registration.findViewById(R.id.date_frag), "选择时段").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The slot grid opens as a popup; its first slot is 08:00, which then shows in the date
        // area.
        clickItem((GridView) popup.getContentView(), 0);
        assertNotNull("the chosen time shows", findText(registration.findViewById(R.id.date_frag), "08:00"));

        registration.findViewById(R.id.btn).performClick();
        addPatient(registration);
        Spinner spinner = registration.findViewById(R.id.spinner_choose_patient);
        // After the patient is added the chooser holds five entries, and position 3 is the new
        // patient, as the booked name later shows.
        assertEquals(5, spinner.getAdapter().getCount());
        spinner.setSelection(3);
        waitFor(() -> true);
        registration.findViewById(R.id.btn_ensure_reg).performClick();
        waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
        Activity result = follow(registration);
        assertEquals("吴敏", text(result, R.id.reg_detail_name_text));
        assertTrue(text(result, R.id.reg_detail_time_text).endsWith("08:00"));
    }

    @Test
    public void aPatientAddedBeforeThePatientsLoadedCanBeChosen() throws Exception {
        setDoctorMode(2);
        Activity registration = pick(department(0), R.id.list, 0);
        // The screen was opened signed out, so the patient load fails with the sign-in prompt.
        assertEquals("请先登录", lastToast());
        signIn("13800000001", "123456");
        registration.findViewById(R.id.btn).performClick();
        addPatient(registration);
        Spinner spinner = registration.findViewById(R.id.spinner_choose_patient);
        // The patient added afterwards becomes the entry right after position 0, so adding still
        // works even though the earlier load failed.
        assertEquals("吴敏", ((PatientData) spinner.getAdapter().getItem(1)).getName());
    }

    @Test
    public void recommendedDoctorShowsTheCallButton() throws Exception {
        // In mode 1 the register button leads to a notice screen whose call button dials a phone
        // number instead of booking.
        setDoctorMode(1);
        Activity brief = pick(department(0), R.id.list, 0);
        brief.findViewById(R.id.btn_reg_doc).performClick();
        Activity notice = follow(brief);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.reg_notice_layer).getVisibility());
        View call = notice.findViewById(R.id.btn_ensure_register);
        // The call button's visibility is awaited rather than checked at once.
        waitFor(() -> call.getVisibility() == View.VISIBLE);
        call.performClick();
        Intent dial = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hospitalIntroductionDepartmentsAndFavourites() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mui_module_specialdep).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The specialdep tile opens a screen titled 医院介绍 (hospital introduction).
        assertEquals("医院介绍", text(follow(main), R.id.base_title));
        main.findViewById(R.id.mHospitalModule).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity hospital = follow(main);
        // Waits first for the loaded hospital name, then for the logo to be decoded into a bitmap.
        waitFor(() -> text(hospital, R.id.hospital_intro_name_text).equals("示例人民医院（三级甲等）"));
        ImageView logo = hospital.findViewById(R.id.hospital_intro_head_image);
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        hospital.findViewById(R.id.hospital_intro_head_layout).performClick();
        assertEquals("示例人民医院", text(follow(hospital), R.id.intro_name));

        clickItem((GridView) hospital.findViewById(R.id.cate_grid), 0);
        waitFor(() -> shadowOf(hospital).peekNextStartedActivity() != null);
        Activity doctors = follow(hospital);
        doctors.findViewById(R.id.base_right_button).performClick();
        // The right button of the department's doctor list opens a screen with the department's
        // location and hours.
        assertTrue(text(follow(doctors), R.id.dep_loc_time).contains("门诊楼3楼东区"));
        Activity brief = pick(doctors, R.id.list, 0);
        TextView favourite = brief.findViewById(R.id.base_right_button);
        favourite.performClick();
        // While signed out, the favourite button sends the user to the sign-in screen. Once signed
        // in, each tap toggles the label between 取消关注 (unfollow) and 关注 (follow).
        assertEquals(SigninActivity.class.getName(), shadowOf(brief).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000001", "123456");
        favourite.performClick();
        waitFor(() -> "取消关注".contentEquals(favourite.getText()));
        favourite.performClick();
        waitFor(() -> "关注".contentEquals(favourite.getText()));
    }

    /** A request through the app's engine, as a screen sends it. */
    private static JSONObject call(int type, JSONObject entity) throws Exception {
        // A one-element array is used because the anonymous handler can only capture effectively
        // final locals, yet it must hand the reply out.
        JSONObject[] reply = new JSONObject[1];
        // A request is an object holding request_type and request_entity; a null entity leaves out
        // the entity key, since JSONObject.put with a null value removes the name.
        JSONObject request = new JSONObject().put("request_type", type).put("request_entity", entity);
        CloudUtils.sendRequests(RuntimeEnvironment.getApplication(), false, request, new JsonResultHandler() {
            @Override
            protected void onSuccess(int statusCode, JSONObject json) {
                reply[0] = json;
            }
        });
        // Only onSuccess is overridden, so only a successful reply ends this wait.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void myRegistrationsShowCardPayAndCancel() throws Exception {
        signIn("13800000001", "123456");
        // Prepares two bookings without screens. The first item of one reply serves as the
        // patient, and the ids of the first two shifts of doc1 are booked for that patient, which
        // gives the list two rows.
        JSONObject patient = call(1029, null).getJSONArray("items").getJSONObject(0);
        JSONArray shifts = call(775, new JSONObject().put("docId", "doc1")).getJSONArray("items");
        for (int i = 0; i < 2; i++) {
            JSONObject expect = new JSONObject().put("id", shifts.getJSONObject(i).get("id"));
            call(1024, new JSONObject().put("expect", expect).put("patient", patient));
        }
        Activity record = pick(menu(1), R.id.reg_list_listview, 0);
        ImageView card = record.findViewById(R.id.reg_detail_image_view);
        // The registration card image must be visible and decoded into a bitmap before the buttons
        // are tested.
        waitFor(() -> card.getVisibility() == View.VISIBLE && card.getDrawable() instanceof BitmapDrawable);

        record.findViewById(R.id.reg_detail_pay_button).performClick();
        Activity pay = follow(record);
        pay.findViewById(R.id.zhifu_button).performClick();
        Activity paid = follow(pay);
        paid.findViewById(R.id.zhifu_success_id).performClick();
        assertEquals("陈晨", text(follow(paid), R.id.reg_detail_name_text));

        // Cancelling toasts success and returns to the main screen.
        record.findViewById(R.id.base_right_button).performClick();
        assertEquals("取消预约成功！", lastToast());
        assertEquals(MainActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        Activity list = open(RegisterListActivity.class, "我的预约", null);
        ListView again = list.findViewById(R.id.reg_list_listview);
        waitFor(() -> again.getAdapter() != null);
        // A fresh list shows the cancelled row as refunded (退号), and its detail screen hides the
        // pay button.
        assertEquals("预约状态: 退号", text(again, 0, R.id.item_reg_staus));
        assertEquals(View.GONE, pick(list, R.id.reg_list_listview, 0).findViewById(R.id.reg_detail_pay_button).getVisibility());

        // Long-pressing row 1 and confirming deletes it, taking the list from two bookings to one.
        again.getOnItemLongClickListener().onItemLongClick(again, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> again.getAdapter().getCount() == 1);
    }

    private static String text(ListView list, int position, int id) {
        // Builds the row with a null convertView, so the adapter makes a fresh view whose text is
        // read straight away.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
