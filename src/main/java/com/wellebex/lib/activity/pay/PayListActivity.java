/*
 * Lists payment items and opens a detail screen for the tapped one. fillData builds a fixed list
 * of two items, without reading its data argument, and hands it to loadListView. loadListView
 * binds that list through the inner adapter and installs a click listener. The same list instance
 * backs both the adapter and the click handler, so a row position maps straight to an item.
 * fillData relies on initView having already set mListView, because loadListView uses it without a
 * null check.
 */
package com.wellebex.lib.activity.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends BaseActivity2 {

    private ListView mListView;

    @Override
    protected void initView() {
        addMainView(R.layout.activity_pay_list);
        mListView = (ListView) findViewById(R.id.lv_pay_list);

    }

    @Override
    protected void fillData(JSONObject data) {
        // Each item holds display strings only; money is kept as text such as "60.00" and is shown
        // exactly as stored.
        PayItemBean pay1 = new PayItemBean();
        pay1.setId("1");
        pay1.setName("血常规");
        pay1.setDate("08.25");
        pay1.setMoney("60.00");
        pay1.setStatus("等待交费");

        PayItemBean pay2 = new PayItemBean();
        pay2.setId("2");
        pay2.setName("X光检查");
        pay2.setDate("08.25");
        pay2.setMoney("120.00");
        pay2.setStatus("等待交费");

        List<PayItemBean> items = new ArrayList<PayItemBean>();

        items.add(pay1);
        items.add(pay2);

        loadListView(items);
    }

    /**
     * Plain holder of display strings for one row; id is the value sent to the detail screen as
     * item_id.
     */
    class PayItemBean {
        private String name;
        private String date;
        private String money;
        private String status;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * The list must not change after this call, since the click listener indexes it with the
     * adapter's row position.
     */
    private void loadListView(final List<PayItemBean> items) {
        mListView.setAdapter(new PayListAdapter(mThis, items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives the first item, so tapping it sends {"item_id":"1"}.
                PayItemBean payItemBean = items.get(position);

                JSONObject json = new JSONObject();

                // If put fails, the detail screen still opens, with an empty JSON object as its
                // data.
                try {
                    json.put("item_id", payItemBean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The detail screen is given this screen's module type and title along with the
                // item JSON.
                openActivity(
                        makeStyle(PayDetailActivity.class, mModuleType,
                                mTitle, "back", "返回", null, null), json.toString());
            }
        });
    }

    private class PayListAdapter extends CustomListAdapter<PayItemBean> {

        public PayListAdapter(Context context, List<PayItemBean> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when the list offers one and inflates a new row only
            // otherwise. Inflating with a null parent means the row root's layout parameters are
            // not applied against the list.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_pay_list, null);
            }

            TextView tvName = (TextView) convertView.findViewById(R.id.self_tv_pay_item);
            TextView tvDate = (TextView) convertView.findViewById(R.id.self_tv_pay_item_date);
            TextView tvMoney = (TextView) convertView.findViewById(R.id.self_tv_pay_item_money);
            TextView tvStatus = (TextView) convertView.findViewById(R.id.self_tv_pay_item_status);

            PayItemBean item = getItem(position);

            // If getItem returns null, a recycled row keeps the text it showed before.
            if (item != null) {
                tvName.setText(item.getName());
                tvDate.setText(item.getDate());
                tvMoney.setText(item.getMoney());
                tvStatus.setText(item.getStatus());
            }

            return convertView;
        }

    }
}
