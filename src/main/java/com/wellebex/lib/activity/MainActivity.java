/*
 * Sets up the main layout with two home page fragments and, on the left title button, shows a
 * dialog listing MENU. The chosen index picks both the title from MENU and the screen from
 * SCREENS, so the two arrays must keep the same length and order.
 */
package com.wellebex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.wellebex.hospitalcloudclient.fragment.MainUIPageFragmentOne;
import com.wellebex.hospitalcloudclient.fragment.MainUIPageFragmentTwo;
import com.wellebex.lib.R;
import com.wellebex.lib.activity.cellsystem.CellSystemEnterValiCardActivity;
import com.wellebex.lib.activity.certificate.CertificateListAcitvity;
import com.wellebex.lib.activity.free.FreeValiCardActivity;
import com.wellebex.lib.activity.gh.RegisterListActivity;
import com.wellebex.lib.activity.patient.PatientListToMyActivity;
import com.wellebex.lib.activity.pay.PayPatientListActivity;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;

import org.json.JSONObject;

/**
 * The main screen: the two home pages, and from the left title button a menu of the screens that
 * no home page opens.
 */
public class MainActivity extends BaseActivity {
    /**
     * Titles by index; each one lines up with the class at the same index of SCREENS.
     */
    private static final String[] MENU = { "登录", "我的预约", "就诊人管理", "我的咨询", "排队叫号", "门诊信息", "住院信息", "门诊费用",
            "住院费用", "缴费", "缴费凭证", "免责声明" };
    private static final Class<?>[] SCREENS = { SigninActivity.class, RegisterListActivity.class,
            PatientListToMyActivity.class, MyConsultationListActivity.class, CellSystemEnterValiCardActivity.class,
            FreeValiCardActivity.class, FreeValiCardActivity.class, FreeValiCardActivity.class,
            FreeValiCardActivity.class, PayPatientListActivity.class, CertificateListAcitvity.class,
            StatementActivity.class };

    @Override
    public void renderContentView(Bundle savedInstanceState, JSONObject jsonData) {
        addMainView(R.layout.activity_main);
        // Fragments are added only on a fresh start: after a recreation the fragment manager
        // restores the ones already added, and adding again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_page_one, new MainUIPageFragmentOne())
                    .add(R.id.main_page_two, new MainUIPageFragmentTwo()).commit();
        }
    }

    @Override
    protected void clickLeftButton(View v) {
        new AlertDialog.Builder(this).setItems(MENU, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMenuItem(which);
            }
        }).show();
    }

    private void openMenuItem(int which) {
        // Entry 0 goes to CloudUtils.gotoSignin instead of opening SCREENS[0].
        if (which == 0) {
            CloudUtils.gotoSignin(this);
            return;
        }
        // 门诊信息, 住院信息, 门诊费用 and 住院费用 are the fee query of freeType 1 to 4.
        String json = SCREENS[which] == FreeValiCardActivity.class ? "{\"freeType\":" + (which - 4) + "}" : null;
        // Only 就诊人管理 gets a right button, titled 新增.
        String right = SCREENS[which] == PatientListToMyActivity.class ? "新增" : null;
        openActivity(makeStyle(SCREENS[which], 0, MENU[which], "back", "返回", null, right), json);
    }
}
