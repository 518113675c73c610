/*
 * Shows a list of payment certificate entries in a ListView. initView adds the layout and finds
 * the list. fillData builds two entries with fixed values and hands them to loadListView, which
 * wraps them in a CertificateListAdapter. The adapter's getView fills six text fields of each row
 * from one CertificateBean.
 */
package com.wellebex.lib.activity.certificate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CertificateListAcitvity extends BaseActivity2 {

    /**
     * loadListView calls setAdapter on this field, so initView has to have run before fillData.
     */
    private ListView mListView;

    @Override
    protected void initView() {
        // The layout must be added before the lookup below, since findViewById only searches views
        // already in place.
        addMainView(R.layout.activity_certificate_list);
        mListView = (ListView) findViewById(R.id.lv_certificate_list);
    }

    @Override
    protected void fillData(JSONObject data) {
        // Each bean sets seven fields. getView shows six of them and never reads id.
        CertificateBean certificateBean = new CertificateBean();
        certificateBean.setId("1");
        certificateBean.setCertName("B超缴费成功凭证");
        certificateBean.setDepartment("内科");
        certificateBean.setPatient("张 三");
        certificateBean.setDate("08.25");
        certificateBean.setOrderCode("EP568026");
        certificateBean.setRemarks("请当天5点前完成检查");

        CertificateBean certificateBean2 = new CertificateBean();
        certificateBean2.setId("1");
        certificateBean2.setCertName("血常规缴费成功凭证");
        certificateBean2.setDepartment("内科");
        certificateBean2.setPatient("李四");
        certificateBean2.setDate("08.25");
        certificateBean2.setOrderCode("EP82326");
        certificateBean2.setRemarks("请当天10点前完成检查");


        // The order of the add calls sets the row order: position 0 shows the first entry and
        // position 1 the second.
        List<CertificateBean> tmp = new ArrayList<CertificateBean>();
        tmp.add(certificateBean);
        tmp.add(certificateBean2);

        loadListView(tmp);
    }

    /**
     * Each call makes a new adapter over tmp and replaces whatever adapter the list had before.
     */
    private void loadListView(List<CertificateBean> tmp) {
        CertificateListAdapter adapter = new CertificateListAdapter(mThis, tmp);
        mListView.setAdapter(adapter);
    }

    /**
     * Rows are read through the inherited getItem, and inflated with the inherited mInflater. Only
     * getView is overridden.
     */
    private class CertificateListAdapter extends CustomListAdapter<CertificateBean> {
        public CertificateListAdapter(Context context, List<CertificateBean> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row passed in by the ListView is reused, and item_certificate is inflated
            // only when none is given. Inflating with a null parent means the root's layout
            // parameters from XML are not applied against the list.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_certificate, null);
            }
            // The six views are looked up on every call, recycled rows included, because no holder
            // is kept on the row.
            TextView cert_name = (TextView) convertView.findViewById(R.id.cert_name);
            TextView cert_department = (TextView) convertView.findViewById(R.id.cert_department);
            TextView cert_patient = (TextView) convertView.findViewById(R.id.cert_patient);
            TextView cert_date = (TextView) convertView.findViewById(R.id.cert_date);
            TextView cert_order_code = (TextView) convertView.findViewById(R.id.cert_order_code);
            TextView cert_remarks = (TextView) convertView.findViewById(R.id.cert_remarks);

            // A null item leaves the texts as they are, so a recycled row would keep the values of
            // the entry it showed last.
            CertificateBean e = getItem(position);
            if (e != null) {
                cert_name.setText(e.getCertName());
                cert_department.setText(e.getDepartment());
                cert_patient.setText(e.getPatient());
                cert_date.setText(e.getDate());
                cert_order_code.setText(e.getOrderCode());
                cert_remarks.setText(e.getRemarks());
            }
            return convertView;
        }
    }

    /**
     * Holds plain strings with no checks. Each field stays null until its setter runs, and
     * TextView shows a null text as empty.
     */
    class CertificateBean {
        private String id;
        private String certName;
        private String department;
        private String patient;
        private String date;
        private String orderCode;
        private String remarks;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getPatient() {
            return patient;
        }

        public void setPatient(String patient) {
            this.patient = patient;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
