package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The fields and click handler that ActivitySymx_ViewBinding binds. Nothing opens this screen: the
 * earnings list lives in MoneyFragment.
 */
public class ActivitySymx extends AppCompatActivity {

    TextView tvLeft;
    TextView tvRight;
    SmartRefreshLayout srl;
    RecyclerView rlvItem;
    TextView tvData;

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }
}
