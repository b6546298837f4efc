/*
 * Sends member-info and set-gender requests through the shared HttpManager and reports the outcome
 * to listeners registered through the setters. Each request method builds a fresh parameter map,
 * posts it and calls its listener only when one is set. A result that arrives before a listener is
 * registered is dropped. MessageToolPresenterImpl extends this class.
 */
package com.nordetor.chat.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.ShowMemberInfoBean;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.presenter.ISetGender;
import com.nordetor.chat.presenter.IShowMemberInfo;

public class BasePresenterImpl{
    /**
     * Replaced with a new map on every request, so a later call never changes the parameters of
     * one already posted.
     */
    private ArrayMap<String, String> map;
    public IShowMemberInfo iShowMemberInfo;
    public void setiShowMemberInfo(IShowMemberInfo iShowMemberInfo){
        this.iShowMemberInfo = iShowMemberInfo;
    }
    public void showMemberInfo(String memberId){
        map = new ArrayMap<>();
        map.put("memberId", memberId);
        HttpManager.getInstance().post("showMemberInfo", map, new HttpManager.SimpleResponseCallback<ShowMemberInfoBean>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(ShowMemberInfoBean result) {
                // A failed request makes no callback, so the listener only ever hears of
                // successes.
                if (iShowMemberInfo!=null){
                    iShowMemberInfo.showMemberInfo(result);
                }
            }
        });
    }

    private ISetGender iSetGender;
    public void setiSetGender(ISetGender iSetGender){
        this.iSetGender = iSetGender;
    }

    public void setGender(String gender){
        map = new ArrayMap<>();
        map.put("gender", gender);
        HttpManager.getInstance().post("setGender", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {
                // Failure and success both call the same listener method with no argument, so the
                // listener cannot tell them apart and only learns that the request is over.
                if (iSetGender!=null){
                    iSetGender.getSetGenderResult();
                }
            }

            @Override
            public void onSuccess(NormalResult result) {
                if (iSetGender!=null){
                    iSetGender.getSetGenderResult();
                }
            }
        });
    }
}
