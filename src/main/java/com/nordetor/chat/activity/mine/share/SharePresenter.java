package com.nordetor.chat.activity.mine.share;

import android.support.v4.util.ArrayMap;

import com.nordetor.chat.base.BasePresenter;
import com.nordetor.chat.bean.InviteIncomeResult;
import com.nordetor.chat.http.HttpManager;

public class SharePresenter extends BasePresenter<ShareContract.View> implements ShareContract.Presenter {


    @Override
    public void doFetch(int index) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("pageNum", String.valueOf(index));
        // Posts inviteIncome for page index. On success the data list goes to the view, and on
        // failure the view is not called.
        HttpManager.getInstance().post("inviteIncome", params, new HttpManager.SimpleResponseCallback<InviteIncomeResult>() {

            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(InviteIncomeResult result) {
                getView().onFetchSuccess(result.data);
            }
        });
    }
}
