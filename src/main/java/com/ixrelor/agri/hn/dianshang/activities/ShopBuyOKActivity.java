/*
 * Screen shown after a purchase request, with two choices. Publish again opens a new
 * ShopBuyActivity and closes this screen. Back home starts ShopMainActivity in a new, cleared
 * task. The top bar's right action takes the publish path.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;

/**
 * 采购成功页面
 */
public class ShopBuyOKActivity extends BaseActivity {
    @Override
    public void onRightClick() {
        // Passes the publish view to onClick so both routes share one code path.
        onClick(findViewById(R.id.text_publish));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ok);
        findViewById(R.id.text_publish).setOnClickListener(this);
        findViewById(R.id.text_back_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_publish: {
                startActivity(new Intent(this, ShopBuyActivity.class));
                finish();
                break;
            }
            case R.id.text_back_home: {
                // The clear-task flags leave the main screen alone in its task, so Back cannot
                // return to this screen or the form.
                startActivity(new Intent(this, ShopMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            }
        }
    }
}
