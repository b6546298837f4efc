package com.nordetor.chat.base;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a presenter never keeps a finished screen alive. getView
 * returns null once the view is detached or collected.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    private WeakReference<V> mViewRef;

    @Override
    public void attachView(V mvpView) {
        mViewRef = new WeakReference<V>(mvpView);
    }

    @Override
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
