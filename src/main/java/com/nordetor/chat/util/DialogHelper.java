package com.nordetor.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nordetor.chat.R;

/**
 * The app's own dialogs: a loading spinner, iOS-style confirm dialogs, the share sheet and the
 * tip dialogs. Every dialog is built on android.app.Dialog with a layout from res/layout.
 */
public class DialogHelper {

    private static final String APPLY_TIP = "1. 选择服务方式（视频或语音）和服务技能；\n"
            + "2. 按住录音按钮录制3-30秒的语音介绍，可先听听示例语音；\n"
            + "3. 阅读并同意播主协议后提交，审核通过即可开始接单。\n"
            + "如有疑问，请复制客服QQ或微信联系我们。";

    /**
     * A loading dialog that is not shown yet. Back cancels it; a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = build(context, R.layout.dialog_loading, Gravity.CENTER, 0);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Like createLoadingDialog, but already shown. Callers may call show() again; that is harmless.
     */
    public static Dialog showLoading(Context context) {
        Dialog dialog = createLoadingDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * A shown confirm dialog with a title and the buttons 确定 and 取消.
     */
    public static Dialog showIOSDialog(Context context, String title, String msg, DialogHelperCallback callback) {
        return show(context, title, msg, "确定", "取消", callback);
    }

    public static Dialog show(Context context, String msg, String ok, String cancel, DialogHelperCallback callback) {
        return show(context, null, msg, ok, cancel, callback);
    }

    /**
     * A shown confirm dialog. The title row is hidden when title is empty. The ok button calls
     * onConfirm; the cancel button, the back key and a touch outside call onCancel. The dialog is
     * dismissed before either callback runs.
     */
    public static Dialog show(Context context, String title, String msg, String ok, String cancel,
                              final DialogHelperCallback callback) {
        final Dialog dialog = build(context, R.layout.dialog_ios, Gravity.CENTER, 0.8f);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).setText(msg);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_confirm);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        btnConfirm.setText(ok);
        btnCancel.setText(cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onConfirm();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) callback.onCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Explains the host application steps; one 我知道了 button closes it.
     */
    public static Dialog showApplyTip(Context context) {
        return showTip(context, "申请说明", APPLY_TIP);
    }

    /**
     * Shows an invitation rule with its title; one 我知道了 button closes it.
     */
    public static Dialog showInvideTip(Context context, String title, String content) {
        return showTip(context, title, content);
    }

    /**
     * A bottom sheet offering 微信, 朋友圈, QQ and QQ空间, reported as onConfirm(1..4). 取消, the back
     * key and a touch outside call onCancel.
     */
    public static Dialog showIOSShareDialog(Context context, String title, final DialogShareCallback callback) {
        final Dialog dialog = build(context, R.layout.dialog_share, Gravity.BOTTOM, 1f);
        ((TextView) dialog.findViewById(R.id.tv_share_title)).setText(title);
        int[] ids = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_qzone};
        for (int i = 0; i < ids.length; i++) {
            final int type = i + 1;
            dialog.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) callback.onConfirm(type);
                }
            });
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) callback.onCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    private static Dialog showTip(Context context, String title, String content) {
        final Dialog dialog = build(context, R.layout.dialog_tip, Gravity.CENTER, 0.8f);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_tip_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.tv_tip_content)).setText(content);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A title-less dialog with a transparent window, so the layout's own background shows.
     * widthRatio 0 keeps the layout's width; otherwise the window gets that share of the screen.
     */
    private static Dialog build(Context context, int layout, int gravity, float widthRatio) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (widthRatio > 0) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public interface DialogHelperCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * type: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone.
     */
    public interface DialogShareCallback {
        void onConfirm(int type);

        void onCancel();
    }
}
