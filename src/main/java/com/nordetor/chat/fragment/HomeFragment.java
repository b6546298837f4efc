/*
 * Home tab that loads the user's profile, hot tags and the home list, and lets the user start or
 * stop taking orders or begin a streamer application. userInfo is the shared state: it stays null
 * until the mineInfo request succeeds, and the order button text, the confirm dialog and the click
 * routing all read it. Views are found in initEvent and adapters built in initDate, and the
 * network callbacks write into those adapters and views, so that setup order matters. The profile
 * and list are fetched again on every resume and when the action bar is tapped.
 */
package com.nordetor.chat.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.ApplyActivity;
import com.nordetor.chat.activity.SearchActivity;
import com.nordetor.chat.activity.register.ChooseSexActivity;
import com.nordetor.chat.activity.register.FillUserInfoActivity;
import com.nordetor.chat.adapter.LabelAdapter;
import com.nordetor.chat.adapter.home.HomeAdapter;
import com.nordetor.chat.adapter.i.ViewHolderOnClient;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.bean.HomeLabelResult;
import com.nordetor.chat.bean.HomeListNewResult;
import com.nordetor.chat.bean.MineInfoResult;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.TurnOnOffOrderResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_home, rv_label;
    private HomeAdapter adapter;
    /**
     * Request parameter maps; each request assigns a fresh map before posting, so one request's
     * entries never carry into another's.
     */
    private ArrayMap<String, String> map, params;
    /**
     * Null until the first successful mineInfo response; order_status 2 means orders are on.
     */
    private UserData userInfo;
    private LabelAdapter labelAdapter;
    private HomeLabelResult mHomeLabelResult;
    private LinearLayout layout_order;
    private ImageView iv_order;
    private TextView tvTitle, tv_order;

    private String orderStatus = "1";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onViewInit() {
        initEvent();
        getUserInfo();
        initDate();
        getLabel();
        getList();
        params = new ArrayMap<>();
        params.put("status", orderStatus);
        // Sends the fixed "1" held in orderStatus every time the view is set up; the result is
        // ignored.
        HttpManager.getInstance().post("setUserStatus", params, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(NormalResult normalResult) {

            }


        });
    }

    /**
     * Asks for confirmation with text chosen by the current status: any value but 2 asks to turn
     * orders on, and 2 asks to turn them off. Must only be reached once userInfo is loaded, which
     * orderClick ensures.
     */
    private void hanlderOrderStatus() {
        DialogHelper.showIOSDialog(getActivity(), "接单设置", userInfo.order_status != 2 ? "是否确认开启接单" : "是否确认关闭接单", new DialogHelper.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                // Flips the status: 2 becomes 1 and any other value becomes 2, so a user at 1 who
                // confirms sends 2.
                setOrderStatus(userInfo.order_status == 2 ? 1 : 2);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void getUserInfo() {
        HttpManager.getInstance().post("mineInfo", null, new HttpManager.SimpleResponseCallback<MineInfoResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(MineInfoResult mineInfoResult) {
                userInfo = mineInfoResult.data.user_info;
                // The button offers closing only to role "1" users whose orders are on; everyone
                // else sees the start label.
                if (userInfo.order_status == 2 && "1".equals(userInfo.role)) {
                    tv_order.setText("关闭接单");
                    iv_order.setBackgroundResource(R.drawable.ic_order_close);
                } else {
                    tv_order.setText("开始接单");
                    iv_order.setBackgroundResource(R.mipmap.iv_order);
                }
                // Copies pricing, balance and messaging settings into Preferences so they can be
                // read later without this response.
                Preferences.setKeyRole(mineInfoResult.data.user_info.role);
                Preferences.setKeyServicrMethod(mineInfoResult.data.user_info.service_method);
                Preferences.setKeyMoney(mineInfoResult.data.user_info.money);
                Preferences.setKeyVoiceUnitPrice(mineInfoResult.data.user_info.voice_unit_price);
                Preferences.setKeyVideoUnitPrice(mineInfoResult.data.user_info.video_unit_price);
                Preferences.setKeyZhujiaoVideo(mineInfoResult.data.user_info.zhujiao_video);
                Preferences.setKeyZhujiaoVoice(mineInfoResult.data.user_info.zhujiao_voice);
                Preferences.setDividedIntoConfigMsg(mineInfoResult.data.user_info.msg);
                Preferences.setMsgFree(mineInfoResult.data.user_info.msg_free);
            }

        });
    }


    /**
     * Must run before initDate and before any callback fires, since those use the views found
     * here.
     */
    private void initEvent() {
        tvTitle = $(R.id.tv_title);
        tvTitle.setText(getString(R.string.app_name));
        iv_order = $(R.id.iv_order);
        tv_order = $(R.id.tv_order);
        rv_home = $(R.id.rv_home);
        rv_label = $(R.id.rv_label);
        layout_order = $(R.id.layout_order);
        $(R.id.layout_order).setOnClickListener(this);
        $(R.id.iv_search).setOnClickListener(this);
        $(R.id.layout_actionbar_home).setOnClickListener(this);
    }

    private void initDate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        adapter = new HomeAdapter();
        rv_home.setAdapter(adapter);


        rv_label.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The label adapter starts from mHomeLabelResult and receives the real tags later through
        // getLabel's setData. Tapping a label opens search with that label's text.
        labelAdapter = new LabelAdapter(getActivity(), mHomeLabelResult, 1);
        labelAdapter.setViewHolderOnClient(new ViewHolderOnClient() {
            @Override
            public void OnClient(String str) {
                SearchActivity.start(getContext(), str);
            }
        });
        rv_label.setAdapter(labelAdapter);

    }

    /**
     * Derives the button from userInfo rather than from the status argument, using the same rule
     * as getUserInfo.
     */
    private void changeOrderStatus(int status) {
        if (userInfo.order_status == 2 && "1".equals(userInfo.role)) {
            tv_order.setText("关闭接单");
            iv_order.setBackgroundResource(R.drawable.ic_order_close);
        } else {
            tv_order.setText("开始接单");
            iv_order.setBackgroundResource(R.mipmap.iv_order);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads everything, and initDate builds new adapters that replace the ones the lists
            // showed before.
            case R.id.layout_actionbar_home:
                getUserInfo();
                initDate();
                getLabel();
                getList();
                break;
            case R.id.layout_order:
                orderClick();
                break;
            case R.id.iv_search:
                // Starts search with the application context and no query, unlike label taps,
                // which pass the label text.
                Intent intent = new Intent(AppApplication.context, SearchActivity.class);
                startActivity(intent);
                break;


            default:
                break;
        }
    }


    /**
     * Posts the requested status as a string; for example, 2 becomes "2".
     */
    private void setOrderStatus(int status) {
        params = new ArrayMap<>();
        params.put("order_status", status + "");
        HttpManager.getInstance().post("turnOnOffOrder", params, new HttpManager.SimpleResponseCallback<TurnOnOffOrderResult>() {

            @Override
            public void onFail() {
                ToastUtil.getInstance().show("设置失败,请重试");

            }

            @Override
            public void onSuccess(TurnOnOffOrderResult turnOnOffOrderResult) {
                // The status echoed by the server becomes the local one. A non-numeric value makes
                // parseInt throw here, before the toast and the button update.
                userInfo.order_status = Integer.parseInt(turnOnOffOrderResult.data.order_status);
                // Reports success as turned on when the new status is 2, and as turned off
                // otherwise.
                ToastUtil.getInstance().show((userInfo.order_status != 2 ? "关闭" : "开启") + "接单成功", true);
                changeOrderStatus(userInfo.order_status);
            }


        });
    }

    /**
     * Does nothing until userInfo is loaded. Role "1" toggles orders, "3" means an application is
     * under review, and gender "0" goes to sex selection first. Everyone else must fill in avatar,
     * city, self description, picture and birthday before applying.
     */
    private void orderClick() {
        if (userInfo == null) return;
        if ("1".equals(userInfo.role)) {
            hanlderOrderStatus();

        } else if ("3".equals(userInfo.role)) {
            ToastUtil.getInstance().show("已提交播主申请,审核中", true);
        } else if ("0".equals(userInfo.gender)) {
            ChooseSexActivity.start(getActivity());
            ToastUtil.getInstance().show("请先完善个人信息,再进行播主申请");
        } else {
            if (TextUtils.isEmpty(userInfo.avatar_url) || TextUtils.isEmpty(userInfo.city) || TextUtils.isEmpty(userInfo.self_desc) || TextUtils.isEmpty(userInfo.pic_url) || TextUtils.isEmpty(userInfo.birthday)) {
                ToastUtil.getInstance().show("请先完善个人信息,再进行播主申请");
                FillUserInfoActivity.start(getActivity(), userInfo.gender, true);
            } else {
                ApplyActivity.launch(getActivity(), 2, userInfo);
            }
        }
    }

    private void getLabel() {
        map = new ArrayMap<>();
        HttpManager.getInstance().post("hotTag", map, new HttpManager.SimpleResponseCallback<HomeLabelResult>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(HomeLabelResult result) {
                labelAdapter.setData(result);
            }

         });
    }


    private void getList() {
        // Each of the three callbacks below dismisses this loading dialog.
        final Dialog dialog = DialogHelper.showLoading(getActivity());
        map = new ArrayMap<>();
        HttpManager.getInstance().post("homeListNew", map, new HttpManager.SimpleResponseCallback<HomeListNewResult>() {
            @Override
            public void onFail() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(HomeListNewResult result) {
                // Reserves the list size plus two slots: the banner at 0, items at 1 to n, and the
                // last slot not filled here. With 3 items that makes 5 slots, with items at 1, 2
                // and 3 and slot 4 left to the adapter.
                adapter.setmList(result.getData().getList().size() + 2);
                adapter.setData(0, result.getData().getBanner());
                for (int i = 0; i < result.getData().getList().size(); i++) {
                    adapter.setData(i + 1, result.getData().getList().get(i));
                }
                dialog.dismiss();
            }

            // Dismisses the dialog before handing the error to the base callback's default
            // handling.
            @Override
            public void onError(String errorString) {
                dialog.dismiss();
                super.onError(errorString);
            }


        });
    }

    /**
     * Refreshes the profile and the list each time the fragment resumes, showing a new loading
     * dialog each time.
     */
    @Override
    public void onResume() {
        super.onResume();
            getUserInfo();
            getList();
    }


}
