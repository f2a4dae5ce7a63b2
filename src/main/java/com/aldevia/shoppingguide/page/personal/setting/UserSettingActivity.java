package com.aldevia.shoppingguide.page.personal.setting;

import android.support.v7.app.AppCompatActivity;

public class UserSettingActivity extends AppCompatActivity {
}
