/*
 * Sends the typed user name to the server. On an accepted answer it stores the returned name and
 * token and closes. The request body is built with ParamUtil, sent on an IO thread and answered on
 * the main thread. A nonzero status shows the server's message and leaves the screen open for
 * another try.
 */
package com.aldevia.shoppingguide.page.personal.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.UserBean;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sign-in stand-in (the platform's sign-in service is outside the app): a user name that
 * ShopServer's user/login answers with a token; an empty name is refused with a message.
 */
public class UserLoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initListeners() {
        // Both views go to onClick, which tells them apart by id.
        findViewById(R.id.tv_user_login_back).setOnClickListener(this);
        findViewById(R.id.btn_user_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_login_back) {
            finish();
            return;
        }
        // Any click other than back comes from the login button, the only other view with this
        // listener. The name is sent as typed, so the server's answer decides whether an empty
        // name is accepted.
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("user/login"));
        postBody.put("name", ParamUtil.encode(((EditText) findViewById(R.id.edt_user_login_name)).getText().toString()));
        ApiClient.getService("http://api.shop.example/")
                .requestLogin(ParamUtil.buildBody(postBody, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<UserBean>>() {
                    @Override
                    public void call(BaseResponse<UserBean> response) {
                        // Any status other than 0 is a refusal: the server's own message is shown
                        // and nothing is stored.
                        if (response.getStatus() != 0) {
                            Toast.makeText(getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Stores the name the server returns, not the text typed, together with
                        // the token, and only then closes.
                        LoginStateChecker.saveLogin(getApplicationContext(), response.getData().getName(),
                                response.getData().getToken());
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only shows a toast; the screen stays open.
                        Toast.makeText(getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
