/*
 * Checks the session path from end to end: signing in through the screen lets a later patient-list
 * request succeed, a wrong password leaves the user signed out, and the patient list reports a
 * missing session or an unreachable server through a toast. Each test opens screens with helpers
 * inherited from AppTest and polls with waitFor, since the replies arrive asynchronously.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.SigninActivity;
import com.wellebex.lib.activity.patient.PatientListToMyActivity;
import com.wellebex.medclientengine.manager.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends AppTest {
    @Test
    public void signInThroughTheScreenThenARequestThatNeedsTheUserSucceeds() throws Exception {
        signIn("13800000001", "123456");
        assertTrue(UserManager.isSignin(RuntimeEnvironment.getApplication()));
        PatientListToMyActivity list = open(PatientListToMyActivity.class, "就诊人管理", null);
        ListView patients = list.findViewById(R.id.patient_name_list);
        // The adapter is awaited before counting, and the signed-in account is expected to have
        // two patients.
        waitFor(() -> patients.getAdapter() != null);
        assertEquals(2, patients.getAdapter().getCount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SigninActivity signin = open(SigninActivity.class, "登录", null);
        ((TextView) signin.findViewById(R.id.signin_phone)).setText("13800000001");
        ((TextView) signin.findViewById(R.id.signin_password)).setText("000000");
        signin.findViewById(R.id.signin_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused sign-in keeps the sign-in screen open and stores no session.
        assertFalse(signin.isFinishing());
        assertFalse(UserManager.isSignin(signin));
    }

    @Test
    public void withoutSessionOrServerTheRequestFailsWithItsMessage() throws Exception {
        // There is no sign-in in this test, so the request is refused with the sign-in prompt
        // (请先登录).
        open(PatientListToMyActivity.class, "就诊人管理", null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        server.stop();
        // Clears the earlier toast, because otherwise the next waitFor would pass at once on the
        // old message.
        ShadowToast.reset();
        open(PatientListToMyActivity.class, "就诊人管理", null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
