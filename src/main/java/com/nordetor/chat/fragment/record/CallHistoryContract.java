/*
 * Pairs the call-history screen with its presenter: the view asks for a page by number and gets
 * back that page's rows together with the number.
 */
package com.nordetor.chat.fragment.record;

import com.nordetor.chat.base.IPresenter;
import com.nordetor.chat.base.IView;
import com.nordetor.chat.bean.MineCallListResult;

import java.util.List;

class CallHistoryContract {
    interface View extends IView {

        void onFetchSuccess(int pageNumber, List<MineCallListResult.Data> mineCallList);
    }

    interface Presenter extends IPresenter<View> {

        void doFetch(int pageNumber);
    }
}
