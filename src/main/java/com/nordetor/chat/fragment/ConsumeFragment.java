/*
 * Fragment for the consumption screen, with a fixed layout and no view setup. Its private helper
 * posts the income list request and then the pay list request, passing no parameters to either.
 */
package com.nordetor.chat.fragment;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.bean.MineIncomeListResult;
import com.nordetor.chat.bean.MinePayResult;
import com.nordetor.chat.http.HttpManager;

public class ConsumeFragment extends BaseFragment{

    public static ConsumeFragment newInstance() {
        return new ConsumeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_consume;
    }


    @Override
    protected void onViewInit() {

    }

    /**
     * The two posts do not depend on each other; neither callback uses its response or reports
     * failure.
     */
    private void incomeAndComsumeList(){
        HttpManager.getInstance().post("mineIncomeList", null, new HttpManager.SimpleResponseCallback<MineIncomeListResult>() {

            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(MineIncomeListResult mineIncomeListResult) {

            }


        });
        HttpManager.getInstance().post("minePayList", null, new HttpManager.SimpleResponseCallback<MinePayResult>() {

            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(MinePayResult minePayResult) {


            }


        });


    }

    }
