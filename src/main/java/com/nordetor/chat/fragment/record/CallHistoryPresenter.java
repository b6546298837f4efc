/*
 * Requests one page of the user's call records with the mineCallList action and hands it to the
 * view along with the page number it asked for, so the view can spot stale replies. A failed
 * request reaches the view as onError with an IOException. A reply carrying a server error code
 * goes to SimpleResponseCallback's own onError and not to the view.
 */
package com.nordetor.chat.fragment.record;

import android.support.v4.util.ArrayMap;

import com.nordetor.chat.base.BasePresenter;
import com.nordetor.chat.bean.MineCallListResult;
import com.nordetor.chat.http.HttpManager;

import java.io.IOException;

public class CallHistoryPresenter extends BasePresenter<CallHistoryContract.View>
    implements CallHistoryContract.Presenter {

    @Override public void doFetch(final int pageNumber) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("pageNum", String.valueOf(pageNumber));
        HttpManager.getInstance().post("mineCallList", params, new HttpManager.SimpleResponseCallback<MineCallListResult>() {
            @Override
            public void onFail() {
                if (getView() != null) {
                    getView().onError(new IOException("mineCallList failed"));
                }
            }

            @Override
            public void onSuccess(MineCallListResult mineCallList) {
                // No view once the screen is destroyed.
                if (getView() != null) {
                    getView().onFetchSuccess(pageNumber, mineCallList.data);
                }
            }
        });
    }
}
