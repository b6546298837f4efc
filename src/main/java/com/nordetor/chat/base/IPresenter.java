/*
 * Presenter contract that holds a view between attachView and detachView.
 */
package com.nordetor.chat.base;

public interface IPresenter<V extends IView> {

    void attachView(V mvpView);

    void detachView();

    V getView();
}
