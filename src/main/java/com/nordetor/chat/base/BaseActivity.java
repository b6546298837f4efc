/*
 * Base activity that fixes the startup order, reports page views to Umeng analytics and can lay an
 * error panel over the page. onCreate sets the subclass layout, builds the loading dialog and then
 * calls init, so init can already look up views and use mLoading. Each activity is put at the
 * front of AppApplication.mActivities on create and removed on destroy. showError builds the panel
 * on first use, and its button calls reTry.
 */
package com.nordetor.chat.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.util.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    private ErrorViewHolder holder;

    protected abstract int getLayout();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * Created before init runs, but never shown here.
     */
    public Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mLoading = DialogHelper.createLoadingDialog(this);
        init(savedInstanceState);
        // Added only after init returns, so an exception thrown in init leaves the activity out of
        // the list.
        AppApplication.mActivities.add(0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each subclass is tracked
        // separately.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.mActivities.remove(this);
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatched view type fails with
     * ClassCastException at the assignment.
     */
    protected <T extends View> T $(@IdRes int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Hiding before any error was shown does nothing, because no panel exists yet.
     */
    protected void showError(boolean show, int errorCode) {
        if (show) {
            if (holder == null) {
                holder = new ErrorViewHolder(this);
            }
            holder.showError(true, errorCode);
        } else {
            if (holder != null) {
                holder.showError(false, errorCode);
            }
        }
    }

    /**
     * Built at most once per activity; later calls reuse the same panel view.
     */
    private class ErrorViewHolder {
        ImageView iv_state;
        TextView tv_state, tv_tip;
        Button btn;
        View empty;
        ErrorViewHolder(Activity activity) {
            // The content frame already holds the layout set in onCreate, so the panel is added as
            // its last child and drawn over the page.
            ViewGroup parent = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            // Inflated unattached, so empty is the error view itself, then laid over the content.
            empty = LayoutInflater.from(activity).inflate(R.layout.empty, parent, false);
            parent.addView(empty);
            iv_state = (ImageView) empty.findViewById(R.id.iv_state);
            tv_state = (TextView) empty.findViewById(R.id.tv_state);
            tv_tip = (TextView) empty.findViewById(R.id.tv_tip);
            btn = (Button) empty.findViewById(R.id.btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reTry();
                }
            });
        }

        void showError(boolean show, int errorCode) {
            if (show) {
                empty.setVisibility(View.VISIBLE);
                // errorCode 0 selects the first image and text set; any other code, such as 404,
                // selects the second.
                if (errorCode == 0) {
                    iv_state.setBackgroundResource(R.mipmap.iv_net_error);
                    tv_state.setText("网络出错啦");
                    tv_tip.setText("别紧张，试试看刷新页面");
                    btn.setText("点我刷新");
                } else {
                    iv_state.setBackgroundResource(R.mipmap.iv_net_fail);
                    tv_state.setText("加载失败");
                    tv_tip.setText("加载路途上出了点小错误");
                    btn.setText("重新载入");
                }
            } else {
                empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to reload when the panel's button is tapped.
     */
    protected void reTry() {

    }

    /**
     * True for null or zero-length input; a string of only spaces counts as non-empty.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Back finishes the activity; every other key goes on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
