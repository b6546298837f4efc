/*
 * Shows one member's profile, identified by the "id" extra of the launching intent. init binds the
 * views, then initData starts two loads: member details through ServiceMethodPresenterImpl, drawn
 * by showMemberInfoData, and the gift list, laid out as a ViewPager of GridViews with a dot
 * indicator. onViewClicked dispatches the guanzhu toggle, block, report, share, voice playback,
 * photo preview, message and chat actions. Block and guanzhu post through HttpManager, and a
 * successful guanzhu change reloads everything through initData. The fields id, info and
 * is_guanzhu are filled by these loads and read by the click handlers; info stays null until the
 * member response arrives.
 */
package com.nordetor.chat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.home.ReportActivity;
import com.nordetor.chat.activity.home.gift.GridViewAdapter;
import com.nordetor.chat.activity.home.gift.ViewPagerAdapter;
import com.nordetor.chat.adapter.mine.CustomShareListener;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.BozhuGiftListResult;
import com.nordetor.chat.bean.PullBlackAttentionBean;
import com.nordetor.chat.bean.ShowMemberInfoBean;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.dao.Gift;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.bean.dao.SkillDao;
import com.nordetor.chat.fragment.NearFragment;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.presenter.INonIdle;
import com.nordetor.chat.presenter.IShowMemberInfo;
import com.nordetor.chat.presenter.impl.ServiceMethodPresenterImpl;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.MediaPlayerHelper;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.TimeAgeUtis;
import com.nordetor.chat.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShowMemberInfoActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.ll_block)
    LinearLayout llBlock;
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    /**
     * ivMoreBg is the panel that holds the block, report and share entries. moreClick toggles it,
     * and hidePopupWindow hides it after one of those actions.
     */
    @Bind(R.id.iv_more_bg)
    LinearLayout ivMoreBg;

    @Bind(R.id.tv_id)
    TextView tvId;

    @Bind(R.id.iv_enshrine)
    ImageView ivEnshrine;
    @Bind(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @Bind(R.id.ll_guanzhu)
    LinearLayout llGuanzhu;

    @Bind(R.id.src_0)
    ImageView src0;
    @Bind(R.id.src_1)
    ImageView src1;
    @Bind(R.id.src_2)
    ImageView src2;
    @Bind(R.id.src_3)
    ImageView src3;

    /**
     * 用户信息
     */
    @Bind(R.id.iv_girl)
    ImageView ivGirl;
    @Bind(R.id.vp_gift)
    ViewPager vpGift;
    @Bind(R.id.ll_indictor_container)
    LinearLayout llDotContainer;

    @Bind(R.id.layout_gift)
    LinearLayout layoutGift;

    @Bind(R.id.layout_state)
    LinearLayout layoutState;

    @Bind(R.id.layout_info)
    LinearLayout layoutInfo;

    @Bind(R.id.tv_user_info)
    TextView tvUserInfo;

    @Bind(R.id.scroll)
    ScrollView scrollView;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_chat)
    TextView tvChat;

    @Bind(R.id.img_state)
    ImageView imgState;

    @Bind(R.id.tv_length)
    TextView tvLength;

    @Bind(R.id.ll_voice)
    LinearLayout llVoice;

    @Bind(R.id.iv_play_sound)
    ImageView ivPlaySound;

    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * 礼物名称
     */
    @Bind(R.id.tv_name_gift)
    TextView tvNameGift;

    @Bind(R.id.ll_news)
    LinearLayout llNews;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    @Bind(R.id.ll_video_image)
    ImageView llVideoImage;
    @Bind(R.id.ll_video_text)
    TextView llVideoText;
    @Bind(R.id.tv_block)
    TextView tvBlock;

    private ArrayList<ImageView> list;
    /**
     * Holds the URLs that loadGallery actually loaded, in the same order as src0..src3.
     * previewImage uses an image's position in this list as the preview start index.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Starts out empty so initGiftList can run before any response arrives. Each load replaces it
     * with the server's list.
     */
    private List<Gift> mDataList = Collections.emptyList();
    private List<View> mPagerList;
    /**
     * Starts with 3 slots. initGiftList replaces it with a larger array when more pages are
     * needed, but never with a smaller one.
     */
    private GridViewAdapter[] gridAdapters = new GridViewAdapter[3];
    /**
     * pageSize is the number of gifts per grid page. curIndex is the dot currently shown as
     * selected and starts at page 0.
     */
    private int pageCount, pageSize = 6, curIndex = 0;
    private LayoutInflater mInflater;

    private String id;

    private UserData info;

    private ArrayMap<String, String> map;
    private CustomShareListener mShareListener;
    private Dialog loading;
    /**
     * Read from the intent and set to 1 when the extra is absent. blockClick uses it to pick the
     * result intent.
     */
    private int requestCode;
    /**
     * Copied from info by showMemberInfoData. guanzhuClick sends one request when the value is 0,
     * a different request when it is 1, and nothing for any other value.
     */
    private int is_guanzhu;

    private ServiceMethodPresenterImpl serviceMethodPresenter;
    /**
     * Counts tvContent layout changes for selfDestAutoScroll. loadGallery declares its own local
     * count, which hides this field inside that method.
     */
    int count;
    private AnimationDrawable animationDrawable;


    /**
     * 打开
     *
     * @param context
     * @param id      用户id
     */
    public static void start(Context context, String id) {
        // This variant sends no requestCode extra, so initData falls back to 1 for this screen.
        Intent intent = new Intent(context, ShowMemberInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void start(Activity context, String id, int requestCode) {
        // The same number is stored as an extra and also used as the request code for
        // startActivityForResult. In blockClick, 1 and 2 each produce a result intent, and any
        // other value sets no result.
        Intent intent = new Intent(context, ShowMemberInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        // Applies the immersive window flags right away, while the layout is being chosen, instead
        // of waiting for the first focus event.
        onWindowFocusChanged(true);
        return R.layout.activity_show_member_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first, because the list below and everything initData touches read bound
        // fields.
        ButterKnife.bind(this);
        list = new ArrayList<>();
        list.add(src0);
        list.add(src1);
        list.add(src2);
        list.add(src3);

        initData();
        initShare();
    }

    private void initShare() {
        mShareListener = new CustomShareListener(this);
    }

    private void initPlayVoice() {
        ivPlaySound.setImageResource(R.drawable.play_voice);
        // Only works if R.drawable.play_voice is an AnimationDrawable. The drawable is fetched
        // again on every call because releasePlayVoice replaces the image with a static icon.
        animationDrawable = (AnimationDrawable) ivPlaySound.getDrawable();
        animationDrawable.setOneShot(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the animation drawable each time the screen resumes, since onPause swapped the
        // image through releasePlayVoice.
        initPlayVoice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adds the tvContent layout listener each time the activity starts.
        selfDestAutoScroll();
    }

    private void initData() {
        requestCode = getIntent().getIntExtra("requestCode", 1);
        id = getIntent().getStringExtra("id");
        loadMemberInfo();
        showInstruction();
        // Sets up the pager with an empty list (0 pages) before the network answer, so vpGift
        // already has an adapter. loadGiftInfo then calls initGiftList again with the real data.
        initGiftList(Collections.<Gift>emptyList());
        loadGiftInfo();
    }

    private void initGiftList(List<Gift> data) {
        mDataList = data;
        mInflater = LayoutInflater.from(this);
        // 总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
        if (gridAdapters.length < pageCount) {
            gridAdapters = new GridViewAdapter[pageCount];
        }

        mPagerList = new ArrayList<>();
        for (int j = 0; j < pageCount; j++) {
            // 每个page都是一个GridView
            GridView gridview = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, vpGift, false);
            // Each page's adapter gets the full gift list plus its page index j. The adapter is
            // kept in gridAdapters so onPageSelected can refresh it.
            GridViewAdapter gridAdapter = new GridViewAdapter(this, mDataList, j);
            gridview.setAdapter(gridAdapter);
            gridAdapters[j] = gridAdapter;
            mPagerList.add(gridview);
        }
        // 设置ViewPager适配器
        vpGift.setAdapter(new ViewPagerAdapter(mPagerList, this));
        // 为小圆点的ViewPager页添加小圆点
        setOvalLayout();
    }

    public void setOvalLayout() {
        // Adds a dot only while the container has fewer than pageCount children. Dots are never
        // removed, so a second run with the same or fewer pages adds none.
        for (int i = 0; i < pageCount; i++) {
            if (llDotContainer.getChildCount() < pageCount)
                llDotContainer.addView(mInflater.inflate(R.layout.dot, null));
        }
        if (llDotContainer.getChildCount() > 0) {
            // 默认显示第一页
            llDotContainer.getChildAt(0).findViewById(R.id.v_dot).setSelected(true);
            // The page listener is installed only once at least one dot exists. With an empty
            // list, onPageSelected is never set up.
            vpGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Refreshes the adapters of pages 0 to pageCount-1, then moves the selected state
                // from the old dot to the new one. For example, swiping from page 0 to page 1
                // deselects dot 0, selects dot 1 and sets curIndex to 1.
                public void onPageSelected(int position) {
                    gridAdapters[0].notifyDataSetChanged();
                    for (int i = 1; i < pageCount; i++) {
                        gridAdapters[i].notifyDataSetChanged();
                    }
                    // 取消圆点选中
                    llDotContainer.getChildAt(curIndex).findViewById(R.id.v_dot).setSelected(false);
                    // 圆点选中
                    llDotContainer.getChildAt(position).findViewById(R.id.v_dot).setSelected(true);
                    curIndex = position;
                }

                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void loadGiftInfo() {
        // The loading dialog is created on the first call and reused after that. Both callbacks
        // dismiss it, so a failed request does not leave it on screen.
        if (loading == null)
            loading = DialogHelper.showLoading(this);
        loading.show();
        map = new ArrayMap<>();
        map.put("memberId", id);
        HttpManager.getInstance().post("bozhuGiftList", map, new HttpManager.SimpleResponseCallback<BozhuGiftListResult>() {
            @Override
            public void onFail() {
                if (loading != null)
                    loading.dismiss();
            }

            @Override
            public void onSuccess(BozhuGiftListResult bozhuGiftListResult) {
                if (loading != null)
                    loading.dismiss();
                // Rebuilds the pager from the server list, replacing the empty placeholder pages.
                List<Gift> data = bozhuGiftListResult.data;
                initGiftList(data);

            }
        });
    }


    private void loadMemberInfo() {
        if (serviceMethodPresenter == null)
            serviceMethodPresenter = new ServiceMethodPresenterImpl();
        // The callback has to be set before showMemberInfo is called. It stores the result in info
        // and renders it; showMemberInfoData is also called again from the non-idle callback in
        // onViewClicked.
        serviceMethodPresenter.setiShowMemberInfo(new IShowMemberInfo() {

            @Override
            public void showMemberInfo(ShowMemberInfoBean result) {
                info = result.data;
                showMemberInfoData(info);
            }

        });
        serviceMethodPresenter.showMemberInfo(id);
    }

    private void showMemberInfoData(UserData info) {
        // Status "5" shows a toast and reveals tvBlock. Nothing in this screen hides tvBlock
        // again.
        if ("5".equals(info.status)) {
            ToastUtil.getInstance().show("该用户已被封号");
            tvBlock.setVisibility(View.VISIBLE);
        }
        // Role "1" shows the gift and state sections. Any other role hides them and gives
        // layoutInfo a larger bottom margin instead.
        if ("1".equals(info.role)) {
            layoutGift.setVisibility(View.VISIBLE);
            layoutState.setVisibility(View.VISIBLE);
        } else {
            layoutGift.setVisibility(View.GONE);
            layoutState.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutInfo.getLayoutParams();
            // Converts 80 dp to pixels, with +0.5 so the cast rounds to the nearest pixel. At
            // density 2.0 this gives 160.5, which is stored as 160.
            lp.bottomMargin = (int) (80 * getResources().getDisplayMetrics().density + 0.5);
            layoutInfo.setLayoutParams(lp);
        }

        loadGallery();
        // Avatar flag "2" or "3" shows header_default; any other flag shows avatar_url.
        // header_default is also passed as the final argument.
        ImageLoader.loadBigImage(this, ivGirl,
                !"2".equals(info.avatar_url_flag) && !"3".equals(info.avatar_url_flag) ? info.avatar_url : info.header_default,
                info.header_default);

        // The voice row appears only when the duration is non-empty, not "0", and the role is "1".
        // A duration of "15" is shown as 15 followed by a space and a quote mark.
        if (!info.voice_desc_duration.isEmpty() && !info.voice_desc_duration.equals("0") && "1".equals(info.role)) {
            llVoice.setVisibility(View.VISIBLE);
            tvLength.setText(info.voice_desc_duration + " \"");
        } else
            llVoice.setVisibility(View.GONE);

        // 0 selects one icon and label; any other value selects the highlighted icon, label and
        // pink text colour.
        is_guanzhu = info.is_guanzhu;
        if (is_guanzhu == 0) {
            ivEnshrine.setBackgroundResource(R.mipmap.iv_enshrine_no);
            tvGuanzhu.setText("关注");
        } else {
            ivEnshrine.setBackgroundResource(R.mipmap.iv_heart);
            tvGuanzhu.setText("已关注");
            tvGuanzhu.setTextColor(Color.parseColor("#FE026C"));
        }

        tvId.setText(info.id);
        Date date = TimeAgeUtis.StrToDate(info.birthday);
        try {
            // If the age computation throws, the catch below leaves tvUserInfo unchanged and the
            // rest of the method still runs. An age above 80 shows a placeholder instead of a
            // number, and the replace removes every "市" from the city.
            int age = TimeAgeUtis.getAge(date);
            tvUserInfo.setText(info.nick_name + "·" + (age > 80 ? "未知" : age + "岁") + "·" + (info.city.isEmpty() ? "未知" : info.city.replace("市", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Looks up the skill in the local database by info.service_skill. unique() returns the
        // single match.
        Skill skill = AppApplication.skillDao.queryBuilder().where(SkillDao.Properties.Skill_id.eq(info.service_skill)).distinct().build().unique();

        // Method "1" uses the video price and "2" the voice price, each parsed as a float for the
        // mime_price format. Any other method leaves tvTime and tvChat as they were. The two
        // ternaries below then set the final image and text for the chat button.
        if (info.service_method.equals("1")) {
            tvTime.setText(info.video_unit_price);
            tvTime.setText(getString(R.string.mime_price, Float.parseFloat(info.video_unit_price)));
            tvChat.setText("聊视频/" + skill.getSkill_name());
            llVideoImage.setImageResource(R.mipmap.iv_video);
            llVideoText.setText("视频聊");
        } else if (info.service_method.equals("2")) {
            tvTime.setText(info.voice_unit_price);
            tvTime.setText(getString(R.string.mime_price, Float.parseFloat(info.voice_unit_price)));
            tvChat.setText("聊语音/" + skill.getSkill_name());
            llVideoImage.setImageResource(R.mipmap.icon_audio);
            llVideoText.setText("聊语音");
        }

        // Trace: a role other than "1" always gets iv_video. With role "1": method "1" and status
        // not "3" give iv_video; method "2" and status not "3" give icon_audio; method "2" and
        // status "3" give icon_audio_no; everything else, such as method "1" with status "3",
        // gives iv_video_no.
        llVideoImage.setImageResource(!"1".equals(info.role) || ("1".equals(info.service_method)
                && !"3".equals(info.status)) ? R.mipmap.iv_video :
                "2".equals(info.service_method)
                        && !"3".equals(info.status) ? R.mipmap.icon_audio :
                        "2".equals(info.service_method)
                                && "3".equals(info.status) ? R.mipmap.icon_audio_no : R.mipmap.iv_video_no);

        // Only role "1" with method "2" gets the voice label, whatever the status. Every other
        // case gets the video label.
        llVideoText.setText("1".equals(info.role) && ("1".equals(info.role) && "1".equals(info.service_method)
                && !"3".equals(info.status)) ? "视频聊" :
                "1".equals(info.role) && "2".equals(info.service_method)
                        && !"3".equals(info.status) ? "聊语音" :
                        "1".equals(info.role) && "2".equals(info.service_method)
                                && "3".equals(info.status) ? "聊语音" : "视频聊");

        tvContent.setText(info.self_desc);

        // The state icon is hidden when there is no method or it is "0"; otherwise setStatus
        // chooses the icon.
        if (TextUtils.isEmpty(info.service_method) || "0".equals(info.service_method)) {
            imgState.setVisibility(View.GONE);
        } else {
            setStatus(info.status);
        }
    }


    private void selfDestAutoScroll() {
        // Scrolls the ScrollView by the amount tvContent's bottom edge moved, so growing text
        // stays in view. For example, if the bottom goes from 400 to 460, it scrolls 60 px.
        tvContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 前几次布局变化不滚动
                if (count > 2 && scrollView != null) {
                    //底部随着升高而缓慢增加
                    scrollView.smoothScrollBy(0, bottom - oldBottom);
                }
                // The counter is incremented after the check, so the first three layout passes
                // (count 0, 1 and 2) never scroll.
                count++;
            }
        });
    }

    private void setStatus(String status) {
        // Statuses "1" to "3" show a matching icon. Status "4" sets an icon but hides the view.
        // Any other value leaves imgState exactly as it was.
        switch (status) {
            case "1":
                imgState.setVisibility(View.VISIBLE);
                imgState.setImageResource(R.mipmap.iv_idle);
                break;
            case "2":
                imgState.setVisibility(View.VISIBLE);
                imgState.setImageResource(R.drawable.ic_busy);
                break;
            case "3":
                imgState.setVisibility(View.VISIBLE);
                imgState.setImageResource(R.drawable.ic_no_disturb);
                break;
            case "4":
                imgState.setVisibility(View.GONE);
                imgState.setImageResource(R.drawable.ic_offline);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the shared MediaPlayerHelper and resets the voice button before the screen
        // leaves the foreground.
        MediaPlayerHelper.getInstance().realese();
        releasePlayVoice();
    }

    private void loadGallery() {
        // pic_url is split on ";". The gallery is filled only when pic_url_flag is "1", and
        // imageList is cleared first in every case.
        String[] urls = info.pic_url.split(";");
        imageList.clear();
        ImageView picView;
        if ("1".equals(info.pic_url_flag)) {
            int count = 0;
            for (String pic_url : urls) {
                // Empty pieces are skipped without advancing the local count, so images fill the
                // views with no gaps. For example, "a;;b" loads into src0 and src1 and leaves two
                // entries in imageList.
                if (!TextUtils.isEmpty(pic_url)) {
                    picView = getPicView(count);
                    picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadImage(pic_url, this, picView);
                    imageList.add(pic_url);
                    count++;
                }
            }
        }
    }

    private ImageView getPicView(int count) {
        ImageView view;
        // Indices 0 to 3 map to src0 to src3; any other index falls back to src0.
        switch (count) {
            case 0:
                view = src0;
                break;
            case 1:
                view = src1;
                break;
            case 2:
                view = src2;
                break;
            case 3:
                view = src3;
                break;
            default:
                view = src0;
                break;
        }
        return view;
    }


    @OnClick({R.id.iv_back, R.id.ll_guanzhu, R.id.src_0, R.id.src_1, R.id.src_2, R.id.src_3, R.id.ll_voice, R.id.iv_more, R.id.ll_block, R.id.ll_report, R.id.ll_share, R.id.ll_news, R.id.ll_video})
    public void onViewClicked(View view) {
        // Dispatches on the view id. The ids here are the ones the binder registered for click
        // forwarding.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_guanzhu:
                guanzhuClick();
                break;
            case R.id.src_0:
                previewImage(0);

                break;
            case R.id.src_1:
                previewImage(1);
                break;
            case R.id.src_2:
                previewImage(2);
                break;
            case R.id.src_3:
                previewImage(3);
                break;
            case R.id.ll_voice:
                VoiceClick();
                break;
            case R.id.iv_more:
                moreClick();
                break;
            case R.id.ll_block:
                // Asks for confirmation before blocking. Confirm posts the block request; cancel
                // only hides the more panel. The dialog cannot be closed by tapping outside it.
                DialogHelper.show(this, "拉黑", "拉黑Ta，你将收不到对方的消息，你确定要拉黑对方吗？", "确认", "取消", new DialogHelper.DialogHelperCallback() {

                    @Override
                    public void onConfirm() {
                        blockClick();
                    }

                    @Override
                    public void onCancel() {
                        hidePopupWindow();
                    }
                }).setCanceledOnTouchOutside(false);

                break;
            case R.id.ll_report:
                reportClick();
                break;
            case R.id.ll_share:
                shareClick();
                break;
            case R.id.ll_news:
                if (serviceMethodPresenter == null)
                    serviceMethodPresenter = new ServiceMethodPresenterImpl();
                // Passes the whole loaded info object to the presenter.
                serviceMethodPresenter.SendMessage(this, info);
                break;
            case R.id.ll_video:
                if (serviceMethodPresenter == null)
                    serviceMethodPresenter = new ServiceMethodPresenterImpl();
                // loadMemberInfo has already made the presenter, so the listener is set here.
                serviceMethodPresenter.setiNonIdle(new INonIdle() {
                    @Override
                    public void INonIdle(ShowMemberInfoBean result) {
                        // When the presenter reports that the member is not idle, the new status
                        // is copied into info and the screen is redrawn, so the chat button icon
                        // and the state icon reflect it.
                        info.status = result.data.status;
                        ToastUtil.getInstance().show("该用户不是空闲状态");
                        showMemberInfoData(info);
                    }
                });
                serviceMethodPresenter.GoToChat(this, info);
                break;
        }
    }

    private void previewImage(int index) {
        // Opens the preview only if that slot holds a loaded image. For example, with 2 images,
        // tapping src_2 (index 2) does nothing.
        if (imageList.size() - 1 >= index)
            ImagePreviewActivity.start(this, imageList, index);
    }

    private void VoiceClick() {
        if (info != null) {
            String voice_desc = info.voice_desc;
            if (!TextUtils.isEmpty(voice_desc)) {
                // Drops the first character of voice_desc and puts a fixed host prefix in front of
                // the rest.
                voice_desc = "http://www.app.example" + voice_desc.substring(1);
                // The voice row stays disabled until playback completes or fails. Both paths call
                // releasePlayVoice, which enables it again.
                llVoice.setEnabled(false);
                // Reloads the animated drawable, because an earlier releasePlayVoice may have
                // replaced it with the static icon.
                initPlayVoice();
                animationDrawable.start();
                try {
                    MediaPlayerHelper.getInstance().playAudio(voice_desc, false, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            releasePlayVoice();
                        }
                    });
                } catch (Exception e) {
                    // If playback cannot start, the button and icon are reset at once instead of
                    // waiting for a completion that will not come.
                    e.printStackTrace();
                    releasePlayVoice();
                }
            }
        }
    }

    private void releasePlayVoice() {
        // Called on completion, on failure and from onPause. It enables the voice row, stops the
        // animation if one exists and shows the static sound icon.
        llVoice.setEnabled(true);
        if (animationDrawable != null)
            animationDrawable.stop();
        ivPlaySound.setImageResource(R.mipmap.iv_sound);
    }

    private void shareClick() {
        DialogHelper.showIOSShareDialog(this, "分享到", new DialogHelper.DialogShareCallback() {
            @Override
            public void onConfirm(int type) {
                // Dialog types 1 to 4 map to the four share targets; any other type shares
                // nothing. The more panel is hidden in every case.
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
                hidePopupWindow();
            }

            @Override
            public void onCancel() {
                hidePopupWindow();
            }
        });
    }

    private void reportClick() {
        hidePopupWindow();
        // Hides the more panel first, then opens the report screen with this member's id and the
        // value 1.
        ReportActivity.start(this, id, 1);
    }

    private void hidePopupWindow() {
        if (ivMoreBg.getVisibility() == View.VISIBLE) {
            ivMoreBg.setVisibility(View.GONE);
        }
    }

    private void blockClick() {
        map = new ArrayMap<>();
        map.put("memberId", id);
        // Block uses the same endpoint as the guanzhu action, with type "2" instead of "1". A
        // failed request does nothing.
        map.put("type", "2");
        HttpManager.getInstance().post("pullBlackAttention", map, new HttpManager.SimpleResponseCallback<PullBlackAttentionBean>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(PullBlackAttentionBean result) {
                ToastUtil.getInstance().show("拉黑成功", true);
                // A launch with requestCode 1 (the default) returns result 1 with a NearFragment
                // intent, and 2 returns it with a GirlListActivity intent. Any other code sets no
                // result, but the screen still closes.
                if (ShowMemberInfoActivity.this.requestCode == 1)
                    ShowMemberInfoActivity.this.setResult(1, new Intent(ShowMemberInfoActivity.this,
                            NearFragment.class));
                else if (ShowMemberInfoActivity.this.requestCode == 2)
                    ShowMemberInfoActivity.this.setResult(1, new Intent(ShowMemberInfoActivity.this,
                            com.nordetor.chat.activity.home.GirlListActivity.class));
                finish();
            }
        });
    }

    private void moreClick() {
        // Each tap flips the more panel between shown and gone.
        if (ivMoreBg.getVisibility() == View.VISIBLE) {
            ivMoreBg.setVisibility(View.GONE);
        } else {
            ivMoreBg.setVisibility(View.VISIBLE);
        }
    }

    private void guanzhuClick() {

        // is_guanzhu 0 posts pullBlackAttention and 1 posts removeBind, both with type "1". On
        // success the icon and label change right away, and initData reloads the whole screen.
        // is_guanzhu itself changes only when that reload's member response arrives.
        if (is_guanzhu == 0) {
            map = new ArrayMap<>();
            map.put("memberId", id);
            map.put("type", "1");
            HttpManager.getInstance().post("pullBlackAttention", map, new HttpManager.SimpleResponseCallback<PullBlackAttentionBean>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(PullBlackAttentionBean result) {
                    ToastUtil.getInstance().show("关注成功", true);
                    ivEnshrine.setBackgroundResource(R.mipmap.iv_heart);
                    tvGuanzhu.setText("已关注");
                    tvGuanzhu.setTextColor(Color.parseColor("#FE026C"));
                    initData();
                }
            });
        } else if (is_guanzhu == 1) {
            map = new ArrayMap<>();
            map.put("memberId", id);
            map.put("type", "1");
            HttpManager.getInstance().post("removeBind", map, new HttpManager.SimpleResponseCallback<PullBlackAttentionBean>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(PullBlackAttentionBean result) {
                    ToastUtil.getInstance().show("取消关注成功", true);
                    ivEnshrine.setBackgroundResource(R.mipmap.iv_enshrine_no);
                    tvGuanzhu.setText("关注");
                    tvGuanzhu.setTextColor(Color.parseColor("#FFFFFF"));
                    initData();
                }
            });
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // API 21 and up get immersive layout flags and a transparent status bar. API 19 and 20 get
        // the same flags plus the translucent status flag. Lower versions are left unchanged.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            //Add FLAG_TRANSLUCENT_STATUS android 19 does not support modifying the color of the status bar
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void shareApp(SHARE_MEDIA share_media) {

        // The shared link carries the current user's id from Preferences as inviteId, with the
        // launcher icon as its thumbnail. The result goes to mShareListener, which initShare set
        // up during init.
        UMWeb web = new UMWeb("http://www.app.example/view/share.html?inviteId=" + Preferences.getUserId());
        web.setTitle("分享能赚钱，寂寞能聊骚");//标题
        web.setDescription("如果你在现实世界里感受的都是人情冷漠，不妨来我温暖的梦里躲一躲");//描述
        UMImage image = new UMImage(this, R.mipmap.ic_launcher_app);
        web.setThumb(image);  //缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(mShareListener).share();
    }

    private void checkShareMedia(SHARE_MEDIA shareMedia) {
        // If the chosen target is installed, it shares directly, except that QZONE also needs the
        // QQ target installed. If the chosen target is not installed, a toast names the missing
        // app family instead.
        if (AppApplication.getShareAPI().isInstall(this, shareMedia))
            if (SHARE_MEDIA.QZONE.equals(shareMedia))
                if (AppApplication.getShareAPI().isInstall(this, SHARE_MEDIA.QQ)) {
                    shareApp(shareMedia);
                } else {
                    ToastUtil.getInstance().show("QQ未安装,无法分享");
                }
            else {
                shareApp(shareMedia);
            }
        else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so share flows that return through this
        // activity can finish and reach their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 小白须知
     */
    private void showInstruction() {
        // Alpha 179 of 255 is about 70% opaque black; both guide layers use this backdrop.
        final int color = Color.argb(179, 0, 0, 0);
        // Shows the "news" guide highlighting llNews first. When that guide is removed, it shows
        // the "video" guide on llVideo, so the two appear one after the other. Labels keep the
        // layers apart, and initData calls this method again after each successful guanzhu change.
        NewbieGuide.with(this)//传入activity或fragment
                .setLabel("news")//设置引导层标示区分多个引导层
                .addHighLight(llNews, HighLight.Type.RECTANGLE)//要高亮的view
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        NewbieGuide.with(ShowMemberInfoActivity.this)
                                .setLabel("video")
                                .addHighLight(llVideo, HighLight.Type.RECTANGLE)
                                .setLayoutRes(R.layout.main_instruction_video)
                                .setBackgroundColor(color)
                                .show();
                    }
                })
                .setBackgroundColor(color)
                .setLayoutRes(R.layout.main_instruction_news)
                .show();
    }
}
