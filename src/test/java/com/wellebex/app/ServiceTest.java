/*
 * Covers the patient services reached from the home page and the side menu. These are lab sheets
 * found by patient and a scanned report number, queue numbers with their reminder, outpatient
 * records of a card, and bills, certificates, the disclaimer, the online clinic and the tile that
 * leads to UnderConstructionActivity. Forms are filled through their views, child screens are
 * opened with follow or pick, and web results are read with fetch.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.SigninActivity;
import com.wellebex.lib.activity.report.MyCheckReportItemActivity;
import com.wellebex.lib.activity.report.ReportValiCardActivity;
import com.wellebex.med.barcode.activity.CaptureActivity;

import org.junit.Test;

public class ServiceTest extends AppTest {
    @Test
    public void labSheetFromTheReportTile() throws Exception {
        Activity main = home();
        main.findViewById(R.id.mui_module_report).performClick();
        Activity enter = follow(main);
        enter.findViewById(R.id.report_sh_rela).performClick();
        ReportValiCardActivity form = follow(enter);
        form.findViewById(R.id.user_name).performClick();
        // While signed out, tapping the patient name field sends the user to sign in.
        assertEquals(SigninActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000001", "123456");
        form.findViewById(R.id.submit_button).performClick();
        // Submitting with name and report number empty gives a prompt to fill in both.
        assertEquals("请填写完整患者姓名和报告单号", lastToast());

        form.findViewById(R.id.user_name).performClick();
        // peek leaves the for-result intent queued, so follow can still open the patient screen
        // from it, and the same intent is needed later to return the result.
        Intent pickIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity patients = follow(form);
        ListView list = patients.findViewById(R.id.patient_name_list);
        waitFor(() -> list.getAdapter() != null);
        clickItem(list, 0);
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(patients).getResultIntent());
        form.findViewById(R.id.report_image).performClick();
        Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner screen returns its code in the extra named result; here it is fed S1001
        // directly, and that code fills the report number field.
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "S1001"));
        assertEquals("S1001", text(form, R.id.report_id));
        form.findViewById(R.id.submit_button).performClick();
        Activity report = follow(form);
        String page = fetch(report.findViewById(R.id.report_webview));
        // The page must show the blood-count sheet (血常规) with its white-cell line (白细胞), and the
        // page text doubles as the failure message.
        assertTrue(page, page.contains("血常规") && page.contains("白细胞"));

        // Opened directly for a report number with no record, the page says no matching record was
        // found.
        Activity unknown = open(MyCheckReportItemActivity.class, "我的检查项", "{\"c\":\"S9999\",\"n\":\"陈晨\",\"reportType\":1}");
        assertTrue(fetch(unknown.findViewById(R.id.report_webview)).contains("没有找到相关记录"));
        Activity next = open(ReportValiCardActivity.class, "化验单", "{\"reportType\":1}");
        // A new form comes up with the patient chosen earlier already filled in.
        assertEquals("陈晨", text(next, R.id.user_name));
    }

    @Test
    public void queueOfAPatientAndItsReminder() throws Exception {
        Activity enter = menu(4);
        enter.findViewById(R.id.submit_button).performClick();
        // With both fields empty, submitting starts no screen.
        assertNull("empty fields do nothing", shadowOf(enter).peekNextStartedActivity());
        ((TextView) enter.findViewById(R.id.user_name)).setText("陈晨");
        ((TextView) enter.findViewById(R.id.user_card)).setText("C1001");
        enter.findViewById(R.id.submit_button).performClick();
        Activity queue = follow(enter);
        ListView list = queue.findViewById(R.id.comlist);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("25号", ((TextView) row.findViewById(R.id.item_number)).getText().toString());
        assertEquals("18号", ((TextView) row.findViewById(R.id.item_cur_number)).getText().toString());
        // For row 0, own number 25 against current number 18 leaves 25 − 18 = 7 numbers to go,
        // which matches the reminder text.
        assertEquals("再过7号提醒", ((TextView) row.findViewById(R.id.item_remid_state)).getText().toString());
        Object before = list.getAdapter();
        queue.findViewById(R.id.base_right_button).performClick();
        // A refresh must install a new adapter rather than keep the old one, and the new adapter
        // must still hold the two rows.
        waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == 2);

        Activity remind = pick(queue, R.id.comlist, 0);
        TextView vibration = remind.findViewById(R.id.vibration);
        vibration.performClick();
        // Constant states are compared because each getDrawable call gives its own Drawable
        // instance; index 2 of getCompoundDrawables is the right-hand drawable.
        assertEquals(remind.getDrawable(R.drawable.icon_choosed_clock).getConstantState(),
                vibration.getCompoundDrawables()[2].getConstantState());
        remind.findViewById(R.id.make_cell_confirm_btn).performClick();
        assertTrue(remind.isFinishing());
        // Reopening the queue form shows the name typed before.
        assertEquals("陈晨", text(menu(4), R.id.user_name));
    }

    @Test
    public void outpatientRecordsOfACard() throws Exception {
        Activity form = menu(5);
        assertEquals("就诊卡号", ((TextView) form.findViewById(R.id.user_card)).getHint().toString());
        ((TextView) form.findViewById(R.id.user_name)).setText("陈晨");
        ((TextView) form.findViewById(R.id.user_card)).setText("C1001");
        form.findViewById(R.id.submit_button).performClick();
        String page = fetch(follow(form).findViewById(R.id.fee_webview));
        // The page must hold the 高血压复诊 visit and must not hold the 关节镜 one.
        assertTrue(page, page.contains("高血压复诊") && !page.contains("关节镜"));
    }

    @Test
    public void paymentsCertificatesStatementClinicAndFees() throws Exception {
        signIn("13800000001", "123456");
        Activity bills = pick(menu(9), R.id.patient_name_list, 0);
        assertEquals("陈晨", text(bills, R.id.base_title));
        Activity detail = pick(bills, R.id.lv_pay_list, 1);
        // The detail of bill row 1 shows an amount of zero.
        assertEquals("￥0.00", text(detail, R.id.tv_pay_detail_money));
        // Menu entry 10 lists two certificates, and the text of entry 11 opens with the disclaimer
        // heading (免责声明).
        assertEquals(2, ((ListView) menu(10).findViewById(R.id.lv_certificate_list)).getAdapter().getCount());
        assertTrue(text(menu(11), R.id.statement_text).startsWith("免责声明"));

        Activity main = home();
        main.findViewById(R.id.mui_module_linecell).performClick();
        WebView clinic = follow(main).findViewById(R.id.wb);
        // The online clinic tile loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/mingzhongyi.html", shadowOf(clinic).getLastLoadedUrl());
        main.findViewById(R.id.mui_module_searchfree).performClick();
        assertEquals("com.wellebex.lib.activity.UnderConstructionActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
