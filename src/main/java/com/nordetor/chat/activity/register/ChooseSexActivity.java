/*
 * Registration step where the user picks a gender, which can be set only once. Tapping either
 * option opens a confirmation dialog. On confirm, the chosen code is stored in sex and sent
 * through ChooseSexPresenterImpl. When the presenter reports back through ISetGender, the activity
 * opens FillUserInfoActivity with that code and closes itself. Leaving by the back icon or the
 * hardware back key asks for confirmation and then goes to MainActivity instead of the previous
 * screen.
 */
package com.nordetor.chat.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.register.presenter.impl.ChooseSexPresenterImpl;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.presenter.ISetGender;
import com.nordetor.chat.util.DialogHelper;

/**
 * 选择性别
 */
public class ChooseSexActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created in init. Its ISetGender callback reads the sex field, so sex must be assigned before
     * setGender is called, as the confirm handler in select does.
     */
    private ChooseSexPresenterImpl chooseSexPresenter;
    private String sex;


    /**
     * Starts the screen without extras; nothing is read from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseSexActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_sex;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        ((TextView) $(R.id.tv_title)).setText("请选择您的性别");

        $(R.id.iv_back).setOnClickListener(this);
        $(R.id.layout_man).setOnClickListener(this);
        $(R.id.layout_woman).setOnClickListener(this);

        chooseSexPresenter = new ChooseSexPresenterImpl();
        chooseSexPresenter.setiSetGender(new ISetGender() {
            @Override
            public void getSetGenderResult() {
                FillUserInfoActivity.start(ChooseSexActivity.this,sex,false);
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layout_man:
                // The man option sends the code "1" and the woman option "2". The same string is
                // later passed on to FillUserInfoActivity.
                select("1");
                break;

            case R.id.layout_woman:
                select("2");
                break;

            case R.id.iv_back:

                DialogHelper.showIOSDialog(this, "温馨提示", "您资料还没有完善，这就要放弃吗?", new DialogHelper
                        .DialogHelperCallback() {

                    @Override
                    public void onConfirm() {
                        MainActivity.start(ChooseSexActivity.this);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setCanceledOnTouchOutside(false);


                break;

        }

    }


    /**
     * Nothing is stored or sent until the user confirms. Cancelling leaves sex unchanged, so
     * tapping the other option simply asks again.
     */
    private void select(String thisSex) {

        DialogHelper.show(this, "性别选择之后不可更改，请慎重选择！", "确定", "取消", new DialogHelper.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                sex = thisSex;
                chooseSexPresenter.setGender(sex);
            }

            @Override
            public void onCancel() {

            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.show(this, null, "您资料还没有完善，这就要放弃吗?", "确认", "再看看", new DialogHelper.DialogHelperCallback() {
                @Override
                public void onConfirm() {

                    MainActivity.start(ChooseSexActivity.this);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            }).setCanceledOnTouchOutside(false);

        }

        // Returning true for the back key consumes it, so the activity stays open until the dialog
        // is confirmed. Other keys fall through to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


}
