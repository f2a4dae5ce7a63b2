/*
 * Shows the saved account name and closes on any tap, signing out first when the tap is on the
 * logout row.
 */
package com.aldevia.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.dataoke.shoppingguide.app266.R;

/**
 * The account: the signed-in name and a row that signs out.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_user_setting_name)).setText("当前账号：" + LoginStateChecker.getName(this));
        findViewById(R.id.tv_user_setting_back).setOnClickListener(this);
        findViewById(R.id.tv_user_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_setting_logout) {
            // The logout row clears the saved login before the shared finish below; the back view
            // only finishes.
            LoginStateChecker.logout(getApplicationContext());
        }
        finish();
    }
}
