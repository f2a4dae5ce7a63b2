package com.aldevia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * onCreate sets the content view, binds the @Bind fields, keeps the intent and creates the
 * presenter; the other hooks run in onPostCreate, after the subclass's own onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initToolbar();
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void initPresenter() {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    protected void initToolbar() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
