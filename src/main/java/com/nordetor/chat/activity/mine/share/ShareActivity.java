/*
 * Shows a referral-earnings screen. It fills the launching user's name and avatar from the intent
 * extra, gets three reward titles from the shareMakeMoney request, and fills a list of invited
 * members through SharePresenter. The share button opens a platform chooser; the chosen app is
 * checked for installation, then a web link carrying the current user id is shared through the
 * Umeng SDK, whose results come back through onActivityResult. The three info icons open a dialog
 * with the matching title and content once the share data has arrived.
 */
package com.nordetor.chat.activity.mine.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.adapter.mine.CustomShareListener;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.InviteInfo;
import com.nordetor.chat.bean.ShareMakeMoneyResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.widget.CustomLoadMoreView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class ShareActivity extends BaseActivity implements ShareContract.View {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_share_name)
    TextView tvName;
    @Bind(R.id.tv_share_item1)
    TextView tvShareItem1;
    @Bind(R.id.tv_share_item2)
    TextView tvShareItem2;
    @Bind(R.id.tv_share_item3)
    TextView tvShareItem3;
    @Bind(R.id.bt_share)
    Button btShare;
    @Bind(R.id.rv_bl_avatar)
    RoundedImageView rvBlAvatar;
    @Bind(R.id.rv_invited_people)
    RecyclerView rvInvitedPeople;
    /**
     * Created in initShare and passed as the callback of every share, so success, failure and
     * cancel reports all go to it.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private List<InviteInfo> inviteInfos;
    /**
     * Stays null until shareMakeMoney succeeds; the info-icon clicks check it and do nothing
     * before then.
     */
    private ShareMakeMoneyResult.Data.Share share;


    /**
     * Puts the user under the "userInfo" key. init reads it with getParcelableExtra, so both must
     * use the same key.
     */
    public static void launch(Context ctx, UserData userInfo) {
        Intent mIntentToShare = new Intent(ctx, ShareActivity.class);
        mIntentToShare.putExtra("userInfo", userInfo);
        ctx.startActivity(mIntentToShare);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound first because the lines below write to them. The presenter is attached
        // before initShareRecycler calls doFetch, so the first page has a view to report to.
        ButterKnife.bind(this);
        mPresenter = new SharePresenter();
        mPresenter.attachView(this);
        initShare();
        // Null when the screen is started without the extra; the name and avatar then keep their
        // layout defaults.
        usreinfo = getIntent().getParcelableExtra("userInfo");
        if (usreinfo != null) {
            tvName.setText(usreinfo.nick_name);
            ImageLoader.loadImage(this, rvBlAvatar, usreinfo.avatar_url, usreinfo.header_default);
        }
        tvTitle.setText("Ta来玩  你赚钱");
        // Both requests are asynchronous, so the titles and the list can arrive in either order.
        loadNetAndUpdateUI();
        requestPermission();
        initShareRecycler();
    }

    private void initShareRecycler() {
        mAdapter = new InviteAdapter(R.layout.item_avatar_1_img_invite);
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.common_footer, null));
        rvInvitedPeople.setLayoutManager(new LinearLayoutManager(this));
        rvInvitedPeople.setAdapter(mAdapter);
        mAdapter.setNewData(inviteInfos);
        // Page number 1 makes onFetchSuccess replace the adapter data instead of appending to it.
        index = 1;
        mPresenter.doFetch(index);
        // Load-more is switched off, so only the page requested above is fetched here.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
    }
    /**
     * Ties the permission request to the methods annotated with the same code.
     */
    private static final int REQUEST_PERMISSION = 999;

    /**
     * Request code handed to the system settings dialog shown after a permanent denial.
     */
    private static final int REQUEST_CODE_SETTING = 10001;

    private void requestPermission() {
        // Asks for five permissions at once. callback(this) sends the results to the annotated
        // methods below, and the rationale dialog is shown when the library reports that an
        // explanation is due.
        AndPermission.with(this)
                .requestCode(REQUEST_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(ShareActivity.this, rationale).show();
                    }
                })
                .start();
    }

    @PermissionYes(REQUEST_PERMISSION)
    private void onPermissionYes(@NonNull List<String> grantedPermissions) {
    }

    /**
     * Shows the settings dialog only when some denied permission can no longer be requested; an
     * ordinary denial does nothing.
     */
    @PermissionNo(REQUEST_PERMISSION)
    private void onPermissionNo(@NonNull List<String> deniedPermissions) {


        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .show();
        }
    }

    private void initShare() {

        mShareListener = new CustomShareListener(this);
    }

    /**
     * The link carries the current user id as its inviteId query parameter, with a fixed title,
     * description and the launcher icon as thumbnail. The result of the share is reported to
     * mShareListener.
     */
    private void shareApp(final SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb("http://www.invite.example/view/share.html?inviteId=" + Preferences.getUserId());
        web.setTitle("分享能赚钱，寂寞能聊骚");
        web.setDescription("如果你在现实世界里感受的都是人情冷漠，不妨来我温暖的梦里躲一躲");
        //缩略图
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher_app));
        //分享
        new ShareAction(this)
                .withMedia(web)
                //传入平台
                .setPlatform(shareMedia)
                //设置回调监听
                .setCallback(mShareListener).share();

    }

    private void loadNetAndUpdateUI() {
        // Posts with no parameters. A failure leaves the default texts and a null share, so the
        // info icons stay inert.
        HttpManager.getInstance().post("shareMakeMoney", null, new HttpManager.SimpleResponseCallback<ShareMakeMoneyResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(ShareMakeMoneyResult shareMakeMoneyResult) {
                // share is stored before the titles are set, so any tap after this point can open
                // the matching dialog.
                share = shareMakeMoneyResult.data.share;
                tvShareItem1.setText(share.shareTitle1);
                tvShareItem2.setText(share.shareTitle2);
                tvShareItem3.setText(share.shareTitle3);
            }
        });
    }


    @OnClick({R.id.bt_share, R.id.iv_back, R.id.iv_8, R.id.iv_10p_consume, R.id.iv_10p_income})
    public void onViewClicked(View view) {
        // The ids here match those given listeners in the view binder.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_8:
                if (share != null) {
                    DialogHelper.showInvideTip(this, share.shareTitle1, share.shareContent1);
                }
                break;
            case R.id.iv_10p_consume:
                if (share != null) {
                    DialogHelper.showInvideTip(this, share.shareTitle2, share.shareContent2);
                }
                break;
            case R.id.iv_10p_income:
                if (share != null) {
                    DialogHelper.showInvideTip(this, share.shareTitle3, share.shareContent3);
                }
                break;
            case R.id.bt_share:
                showIosShare();
                break;
        }
    }

    private void showIosShare() {
        DialogHelper.showIOSShareDialog(ShareActivity.this, "分享到", new DialogHelper.DialogShareCallback() {

            @Override
            public void onConfirm(int type) {
                // The chooser's codes 1 to 4 map to WeChat, WeChat Moments, QQ and Qzone; any
                // other code is ignored.
                switch (type) {
                    case 1:
                        checkShareMedia(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        checkShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        checkShareMedia(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        checkShareMedia(SHARE_MEDIA.QZONE);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 分享回调重写的父类方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng SDK so it can finish a share that returned from a
        // platform app.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guarded because the share action may be null; when it is set, it is closed on a
        // configuration change.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    private String getStr(@StringRes int strId) {
        return getResources().getString(strId);
    }

    /**
     * A Qzone share also needs QQ to be installed. For example, if Qzone reports it is installed
     * but QQ does not, the share is skipped and the QQ toast is shown.
     */
    private void checkShareMedia(SHARE_MEDIA shareMedia) {
        //判断是否安装应用
        boolean isInstall = (AppApplication.getShareAPI().isInstall(ShareActivity.this, shareMedia));
        if (isInstall) {
            if (SHARE_MEDIA.QZONE.equals(shareMedia)) {
                if (AppApplication.getShareAPI().isInstall(ShareActivity.this, SHARE_MEDIA.QQ)) {
                    shareApp(shareMedia);
                } else {
                    ToastUtil.getInstance().show("QQ未安装,无法分享");
                }
            } else {
                shareApp(shareMedia);
            }
        } else {
            // Picks the toast by platform family; only the four chooser platforms reach this
            // switch.
            switch (shareMedia) {
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    ToastUtil.getInstance().show("微信未安装,无法分享");
                    break;
                case QQ:
                case QZONE:
                    ToastUtil.getInstance().show("QQ未安装,无法分享");
                    break;
            }
        }
    }


    private InviteAdapter mAdapter;
    /**
     * Page number of the last invite request; it decides whether onFetchSuccess replaces or
     * appends.
     */
    private int index;
    private UserData usreinfo;
    private SharePresenter mPresenter;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in init.
        mPresenter.detachView();
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Page 1 replaces the data, and later pages are appended. Ten or more items mean another page
     * may exist, so loading is marked complete; for example, 7 items, or a null list, mark the
     * end.
     */
    @Override
    public void onFetchSuccess(List<InviteInfo> inviteList) {
        if (index == 1) {
            mAdapter.setNewData(inviteList);
        } else {
            mAdapter.addData(inviteList);
        }
        if (inviteList != null && inviteList.size() >= 10) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
