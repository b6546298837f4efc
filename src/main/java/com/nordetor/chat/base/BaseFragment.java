/*
 * Base fragment that inflates the subclass layout into mContent, builds a loading dialog, then
 * calls onViewInit, so onViewInit can already use $ and mLoading.
 */
package com.nordetor.chat.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetor.chat.util.DialogHelper;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayout();

    protected abstract void onViewInit();

    protected View mContent;

    public Dialog mLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mContent = inflater.inflate(getLayout(), container, false);
        mLoading = DialogHelper.createLoadingDialog(getActivity());
        onViewInit();
        return mContent;
    }

    protected <T extends View> T $(@IdRes int resId) {
        // Searches only mContent, so it must not run before onCreateView, while mContent is still
        // null.
        return mContent.findViewById(resId);
    }
}
