package com.nordetor.chat.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.base.BaseActivity;

/**
 * 注册完成
 * <p>
 * The last step after the profile (or the host application) is saved. Its starters finish
 * themselves, so both the button and the back key go on to the main screen.
 */
public class CompleteActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CompleteActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        $(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            goMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goMain();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void goMain() {
        MainActivity.start(this);
        finish();
    }
}
