/*
 * Takes a patient record through adding, editing and deleting on the patient list. It also checks
 * that a patient added after the list failed to load still brings back the full list. Child
 * screens are reached with follow and pick, and their results are handed back to the list by hand
 * through the Robolectric shadows.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.object.PatientData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PatientTest extends AppTest {
    @Test
    public void addEditAndDeleteAPatient() throws Exception {
        signIn("13800000001", "123456");
        Activity list = menu(2);
        ListView patients = list.findViewById(R.id.patient_name_list);
        waitFor(() -> patients.getAdapter() != null);
        assertEquals(2, patients.getAdapter().getCount());

        list.findViewById(R.id.base_right_button).performClick();
        Activity add = follow(list);
        // Each row pairs a value with the toast that saving gives while that field is empty. The
        // loop saves before filling field i, so the toasts come as name, phone, then ID number,
        // and the click after the loop does the real save.
        String[][] fields = { { "吴敏", "名字不能为空" }, { "13700000003", "电话不能为空" }, { "440101199303033456", "身份证号不能为空" } };
        int[] ids = { R.id.p_name, R.id.p_phone, R.id.p_id };
        for (int i = 0; i < 3; i++) {
            add.findViewById(R.id.base_right_button).performClick();
            assertEquals(fields[i][1], lastToast());
            ((TextView) add.findViewById(ids[i])).setText(fields[i][0]);
        }
        add.findViewById(R.id.base_right_button).performClick();
        waitFor(add::isFinishing);
        // Robolectric does not deliver results back on its own, so the add screen's result intent
        // is passed to the list together with the intent that started that screen.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(add).getResultIntent());
        assertEquals(3, patients.getAdapter().getCount());

        // Position 2 is the patient just added, now the third row.
        Activity detail = pick(list, R.id.patient_name_list, 2);
        ((TextView) detail.findViewById(R.id.p_phone)).setText("13700000009");
        ((RadioButton) detail.findViewById(R.id.radioMale)).setChecked(true);
        detail.findViewById(R.id.base_right_button).performClick();
        waitFor(detail::isFinishing);
        assertEquals("保存成功", lastToast());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(detail).getResultIntent());
        PatientData edited = (PatientData) patients.getAdapter().getItem(2);
        assertEquals("13700000009", edited.getPhone());
        assertEquals("男", edited.getSex());

        // Long-pressing row 0 and confirming deletes it, and the row after it then sits first.
        patients.getOnItemLongClickListener().onItemLongClick(patients, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> patients.getAdapter().getCount() == 2);
        assertEquals("刘丽", ((PatientData) patients.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aPatientAddedBeforeTheListLoadedIsListed() throws Exception {
        Activity list = menu(2);
        // The list was opened before sign-in, so its load fails with the sign-in prompt and the
        // list stays empty until the add.
        assertEquals("请先登录", lastToast());
        signIn("13800000001", "123456");
        list.findViewById(R.id.base_right_button).performClick();
        addPatient(list);
        ListView patients = list.findViewById(R.id.patient_name_list);
        waitFor(() -> patients.getAdapter() != null && patients.getAdapter().getCount() == 3);
    }
}
