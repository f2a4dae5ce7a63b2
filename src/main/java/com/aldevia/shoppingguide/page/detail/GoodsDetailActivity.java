package com.aldevia.shoppingguide.page.detail;

import android.support.v7.app.AppCompatActivity;

public class GoodsDetailActivity extends AppCompatActivity {
}
