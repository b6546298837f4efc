package com.nordetor.chat.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;

import java.lang.ref.WeakReference;

/**
 * 自定义toast工具类
 */
public final class ToastUtil {

    private String msg = "";
    private final CardView cardView;
    /**
     * A single Toast and view are built once with the application context and shared by every
     * call, so a new show replaces the text on the same toast. The Toast is made by the first
     * show, on the main thread, as a Toast needs a looper on the thread that makes it.
     */
    private Toast toast;
    private final View view;
    private TextView tv_message;
    private InnerRunnable runnable;
    private Handler mHandler;

    /**
     * Only Holder calls this, so there is one instance for the process.
     */
    private ToastUtil() {
        LayoutInflater inflate = (LayoutInflater) AppApplication.context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);//填充layout

        DisplayMetrics dm = AppApplication.context.getResources().getDisplayMetrics();

        //toast宽度为屏幕宽度
        int length = dm.widthPixels;

        // Inflated with no parent, so the width and height come from the params set below.
        view = inflate.inflate(R.layout.toast, null);
        cardView = (CardView) view.findViewById(R.id.cv);
        // Full screen width in pixels by 60dp of height; at density 3.0 the height is 180 px.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(length, (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 60, dm));
        view.setLayoutParams(params);
        tv_message = (TextView) view.findViewById(R.id.tv_message);//实例化控件，设置属性
        // Bound to the main looper so calls from other threads are moved onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // One runnable is reused for every show, and it holds only a weak reference to this
        // instance.
        runnable = new InnerRunnable(this);
    }

    public static ToastUtil getInstance() {
        return Holder.instance;
    }

    /**
     * 显示自定义toast
     * 默认显示在顶部
     *
     * @param msg toast显示内容
     */
    public void show(String msg) {
        // Across the top with zero offsets, and the red failure style because the last argument
        // is false.
        show(msg, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    /**
     * 显示自定义toast
     * 默认显示在顶部
     *
     * @param msg     toast显示内容
     * @param success true为成功（白底黑字），false代表失败（红色背景）；
     */
    public void show(String msg, boolean success) {
        show(msg, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0, success);
    }

    /**
     * 显示自定义toast
     * 可以自定义显示位置
     *
     * @param msg     toast显示内容
     * @param gravity 系统组件，获得显示位置，如{@link android.view.Gravity#CENTER}
     * @param xOffset The horizontal offset from the screen edge to the left of this container
     * @param yOffset The vertical offset from the screen edge to the top of this container
     */
    public void show(String msg, int gravity, int xOffset, int yOffset) {
        // Defaults to the failure style: red background and white text.
        show(msg, gravity, xOffset, yOffset, false);
    }

    /**
     * 显示自定义toast
     * 可以自定义显示位置
     *
     * @param msg     toast显示内容
     * @param success true为成功（白底黑字），false代表失败（红色背景）；
     * @param gravity 系统组件，获得显示位置，如{@link android.view.Gravity#CENTER}
     * @param xOffset The horizontal offset from the screen edge to the left of this container
     * @param yOffset The vertical offset from the screen edge to the top of this container
     */
    public void show(final String msg, final int gravity, final int xOffset, final int yOffset,
                     final boolean success) {
        // On the main thread the toast shows at once; from any other thread the whole call is
        // posted, so the views change only on the main thread and each call keeps its own text and
        // style.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, gravity, xOffset, yOffset, success);
                }
            });
            return;
        }
        if (toast == null) {
            toast = new Toast(AppApplication.context);
            toast.setView(view);// 给toast设置显示视图
            toast.setDuration(Toast.LENGTH_SHORT);// 设置显示时间长短
        }
        // The text is kept in a field and read when the runnable runs, right below.
        this.msg = msg;
        toast.setGravity(gravity, xOffset, yOffset);//设置toast显示属性
        if (success) {
            cardView.setCardBackgroundColor(Color.WHITE);
            tv_message.setTextColor(Color.BLACK);
        } else {
            cardView.setCardBackgroundColor(Color.parseColor("#ED0A0A"));
            tv_message.setTextColor(Color.WHITE);
        }
        runnable.run();
    }

    /**
     * Runs on the main thread, from show.
     */
    private void innerShow() {
        tv_message.setText(msg);
        toast.show();
    }

    /**
     * A static nested class keeps no implicit reference to the outer instance. It does nothing
     * once the referent has been collected.
     */
    private static final class InnerRunnable implements Runnable {
        private final WeakReference<ToastUtil> reference;

        public InnerRunnable(ToastUtil util) {
            reference = new WeakReference<ToastUtil>(util);
        }

        @Override
        public void run() {
            final ToastUtil util = reference.get();
            if (util != null) {
                util.innerShow();
            }
        }
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialisation runs it
     * only once, even across threads.
     */
    private static class Holder {
        private static final ToastUtil instance = new ToastUtil();
    }
}
