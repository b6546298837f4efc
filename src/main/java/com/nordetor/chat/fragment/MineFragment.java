/*
 * Shows the profile returned by the "mineInfo" request, switches the page between a host layout
 * and a viewer layout by role, and manages a four-slot photo grid. Each onResume clears the grid
 * and reloads. The answer fills the views, stores prices and balance in Preferences, and starts
 * "getServiceSkill" to label the skill. Adding photos runs from selectPhoto, through the gallery
 * picker or camera, to onActivityResult. onSelectSuccess then uploads the files and
 * uploadPhotoInfo saves the merged url list with "improveUserInfo"; previews are removed again if
 * either step fails. userInfo, adapter, list, previews and position are shared between these
 * callbacks, and taps are routed through onViewClicked.
 */
package com.nordetor.chat.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.ApplyActivity;
import com.nordetor.chat.activity.guide.SplashActivity;
import com.nordetor.chat.activity.home.ReportActivity;
import com.nordetor.chat.activity.mine.BlackListActivity;
import com.nordetor.chat.activity.mine.ChargeActivity;
import com.nordetor.chat.activity.mine.MineIncomeActivity;
import com.nordetor.chat.activity.mine.MyGiftActivity;
import com.nordetor.chat.activity.mine.PriceSettingActivity;
import com.nordetor.chat.activity.mine.SettingActivity;
import com.nordetor.chat.activity.mine.share.ShareActivity;
import com.nordetor.chat.activity.register.ChooseSexActivity;
import com.nordetor.chat.activity.register.FillUserInfoActivity;
import com.nordetor.chat.adapter.ImageAdapter;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.bean.BaseResult;
import com.nordetor.chat.bean.ImageInfo;
import com.nordetor.chat.bean.MineInfoResult;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.SkillBean;
import com.nordetor.chat.bean.UploadFilesResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.file.ImageFile;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.AgeUtils;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.SelectPopupWindow;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

public class MineFragment extends BaseFragment {
    /**
     * These are the request codes for the gallery picker, the crop screen and the camera.
     * onActivityResult matches them against requestCode.
     */
    private static final int CODE_SELECT_IMAGE = 1001;
    private static final int CODE_CROP = 1002;
    private static final int CODE_CAMERA = 1004;
    /**
     * The bound fields are filled by MineFragment$$ViewBinder.bind when onViewInit runs and set to
     * null again by unbind in onDestroyView. Every id must exist in fragment_mine with the
     * declared widget type, or binding throws.
     */
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.layout_skill)
    RelativeLayout layout_skill;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_title)
    TextView tvTopBar;

    @Bind(R.id.tv_userid)
    TextView tvUserid;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_me_gift_num)
    TextView tvAttention;
    @Bind(R.id.tv_block)
    TextView tvBlock;
    @Bind(R.id.tv_deposit)
    TextView tvDeposit;
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;
    @Bind(R.id.im_skill)
    ImageView imSkill;
    @Bind(R.id.tv_skill)
    TextView tvSkill;
    @Bind(R.id.im_price)
    ImageView imPrice;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.im_shear)
    ImageView imShear;
    @Bind(R.id.im_help)
    ImageView imHelp;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.iv_mod_data)
    ImageView ivModData;
    @Bind(R.id.iv_gift)
    ImageView ivGift;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_7day_income)
    TextView tv7dayIncome;
    @Bind(R.id.ll_host_gift)
    LinearLayout llHostGift;
    @Bind(R.id.ll_watcher_charge)
    LinearLayout llWatcherCharge;
    @Bind(R.id.ll_avatar_add)
    LinearLayout llAvatarAdd;
    @Bind(R.id.ll_avatar_audit)
    LinearLayout llAvatarAudit;
    @Bind(R.id.ll_host_cash)
    LinearLayout llHostCash;
    @Bind(R.id.rl_price_set)
    RelativeLayout rlPriceSet;
    @Bind(R.id.rl_colleciton)
    RelativeLayout rlColleciton;
    @Bind(R.id.rl_apply_entrance)
    RelativeLayout rlApplyEntrance;
    @Bind(R.id.rl_apply_entrance_status)
    TextView rlApplyEntranceStatus;

    /**
     * Holds the latest profile from mineInfo. It is null until the first answer arrives, so click
     * paths and the photo picker check it before use.
     */
    private UserData userInfo;
    private SkillBean skillInfos;
    private List<String> pathList;
    /**
     * Adapter index of the last photo tapped for delete or add, -1 until a tap. deleteImage's
     * answer reads it only when the server replies.
     */
    protected int position = -1;
    private ImageAdapter adapter;
    /**
     * Request parameters, rebuilt as a new map before each request that uses them.
     */
    private ArrayMap<String, String> map;
    private File cameraFile;
    private Dialog loading;
    /**
     * Unit price shown in tvPrice and passed to the price screen. It keeps its last value when
     * service_method is neither "1" nor "2".
     */
    private String price = "1.00";
    private String serviceSkillName;
    /**
     * Maps skill id to skill name, filled from getServiceSkill and looked up with
     * userInfo.service_skill.
     */
    private ArrayMap<String, String> skillMap;
    /**
     * Capture file from the last openCamera call. onActivityResult builds the upload path from it
     * for the camera and crop results.
     */
    private File image_camera;
    private String avatarrealpath;
    private File[] files;
    /**
     * Capacity 4 matches the four photo slots; the gallery picker asks for 4 - list.size() more.
     */
    private List<ImageInfo> list = new ArrayList<>(4);
    /**
     * The previews of the photos being uploaded, taken off the grid again if they are not saved.
     */
    private List<ImageInfo> previews = new ArrayList<>();
    /**
     * Request codes for the price and settings screens. SETTING_EXIT (999) is also compared
     * against resultCode in onActivityResult.
     */
    private static final int SETTING_PRICE_SERVICE = 1000;
    private static final int SETTING_EXIT = 999;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onViewInit() {
        // Binds fields and click listeners to the inflated root mContent. This must happen before
        // any bound field is touched, and onDestroyView undoes it.
        ButterKnife.bind(this, mContent);
    }

    private void loadNetDataAndUpdateUI() {
        // Posts with no parameters. onFail leaves the screen as it was until the next resume.
        HttpManager.getInstance().post("mineInfo", null, new HttpManager.SimpleResponseCallback<MineInfoResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(MineInfoResult mineInfoResult) {

                userInfo = mineInfoResult.data.user_info;
                // The view is gone (its bound fields are null) when the screen was left before
                // this answer; the next resume loads again.
                if (getView() == null) return;
                // initShowUI and loadSkillInfo both read userInfo, so they run after the
                // assignment above. The skill answer may arrive after the rest of this method has
                // finished.
                initShowUI();
                loadSkillInfo();
                // Stores service method, balance and both unit prices in Preferences; they are
                // refreshed on every successful load.
                Preferences.setKeyServicrMethod(mineInfoResult.data.user_info.service_method);
                Preferences.setKeyMoney(mineInfoResult.data.user_info.money);
                Preferences.setKeyVoiceUnitPrice(mineInfoResult.data.user_info.voice_unit_price);
                Preferences.setKeyVideoUnitPrice(mineInfoResult.data.user_info.video_unit_price);

                // Sets the user id as the JPush alias, with sequence 0, on every successful load.
                JPushInterface.setAlias(getActivity(), 0, userInfo.id);

                // Example: "a;;b;" splits to a, "", b, because String.split drops trailing empty
                // pieces; the empty middle piece is skipped, so two photos are added. An empty
                // pic_url splits to one empty string, which is why it is tested separately and
                // clears the grid instead.
                if (userInfo.pic_url != null) {
                    String[] urlsImage = userInfo.pic_url.split(";");
                    if (!"".equals(userInfo.pic_url) && urlsImage.length > 0) {

                        for (String pic_url : urlsImage) {
                            if (TextUtils.isEmpty(pic_url)) continue;
                            ImageInfo imageInfo = new ImageInfo("", pic_url);
                            if (adapter == null) {
                                initPhotoGallery();
                            }
                            // Each photo is inserted at getItemCount() - 1, the position before
                            // the adapter's current last item.
                            adapter.addImage(adapter.getItemCount() - 1, imageInfo);
                        }
                    } else {
                        adapter.removeAll();
                    }
                }

                initShowUI();
                if ("0".equals(userInfo.birthday) || TextUtils.isEmpty(userInfo.birthday)) {
                    tvName.setText(userInfo.nick_name);

                } else {
                    int age = AgeUtils.getAgeFromBirthTime(userInfo.birthday);
                    tvName.setText(userInfo.nick_name + "·" + age + "岁·" + (TextUtils.isEmpty(userInfo.city) ? "未知" : userInfo.city.replace("市", "")));
                }
                tvUserid.setText(getActivity().getResources().getString(R.string.mime_uid, userInfo.id));
                ImageLoader.loadBigImage(userInfo.avatar_url, getActivity(), imgHead);


                // Reset first, so only the "2" branch below leaves the add hint visible.
                llAvatarAdd.setVisibility(View.GONE);

                // For avatar_url_flag, "0" and "1" hide the bar, "2" shows the deny bar and the
                // add hint, and "3" shows the audit hint. Any other value hides all three.
                if ("1".equals(userInfo.avatar_url_flag) || "0".equals(userInfo.avatar_url_flag)) {

                    //审核通过
                    hideTopBar();
                } else if ("2".equals(userInfo.avatar_url_flag)) {

                    //未通过
                    showTopBar();
                    llAvatarAdd.setVisibility(View.VISIBLE);
                } else if ("3".equals(userInfo.avatar_url_flag)) {


                    hideTopBar();
                    llAvatarAudit.setVisibility(View.VISIBLE);
                    llAvatarAdd.setVisibility(View.GONE);
                } else {

                    hideTopBar();
                }


                // Roles "2" and "3" get a status label; any other role clears the text.
                rlApplyEntranceStatus.setText("2".equals(userInfo.role) ? "未通过" : "3".equals(userInfo.role) ? "审核中" : "");

                tvAttention.setText(userInfo.by_guanzhu_num);
                tvBlock.setText(TextUtils.isEmpty(userInfo.gift_num) ? "0" : userInfo.gift_num);
                // An empty balance shows "0元". The seven-day income goes through
                // StringUtils.moneyFormat before the suffix is added.
                tvMoney.setText(TextUtils.isEmpty(userInfo.money) ? "0元" : userInfo.money + "元");
                tv7dayIncome.setText(StringUtils.moneyFormat(userInfo._7_days_income) + "元");

                // Picks the unit price by service_method: "1" uses the video price with default
                // "2.00", and "2" uses the voice price with default "1.00". For example, method
                // "2" with an empty voice price shows 1.00.
                if ("1".equals(userInfo.service_method)) {
                    price = TextUtils.isEmpty(userInfo.video_unit_price) ? "2.00" : userInfo.video_unit_price;
                } else if ("2".equals(userInfo.service_method)) {
                    price = TextUtils.isEmpty(userInfo.voice_unit_price) ? "1.00" : userInfo.voice_unit_price;
                }
                // Float.parseFloat throws on a price that is not a number. The defaults above keep
                // the value numeric when the server sends an empty price.
                tvPrice.setText(getResources().getString(R.string.mime_price, Float.parseFloat(price)));
                if (userInfo.pic_url != null) {
                    String[] pic_urls = userInfo.pic_url.split(";");
                    List<String> urls = new ArrayList<>();
                    for (String pic_url : pic_urls) {
                        if (TextUtils.isEmpty(pic_url)) continue;
                        urls.add(pic_url);
                    }
                    // Re-attaches the same adapter with a new four-column layout manager and a
                    // fresh listener.
                    initPhotoGallery();
                }
            }


        });
    }

    /**
     * Acts only on a change to visible, so the text and colours are applied once per showing.
     */
    private void showTopBar() {
        if (tvTopBar.getVisibility() != View.VISIBLE) {
            tvTopBar.setVisibility(View.VISIBLE);
            tvTopBar.setText(R.string.mine_avatar_deny);
            tvTopBar.setTextColor(Color.WHITE);
            tvTopBar.setBackgroundResource(R.color.color_fe026c);
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the two hints.
     */
    private void hideTopBar() {
        if (tvTopBar.getVisibility() == View.VISIBLE) {
            tvTopBar.setVisibility(View.INVISIBLE);
        }
        llAvatarAdd.setVisibility(View.GONE);
        llAvatarAudit.setVisibility(View.GONE);
    }

    private void loadSkillInfo() {
        // Sends an empty parameter map. onFail keeps the current skill label.
        HttpManager.getInstance().post("getServiceSkill", new ArrayMap<String, String>(), new HttpManager.SimpleResponseCallback<SkillBean>() {

            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(SkillBean result) {
                skillInfos = result;
                skillMap = new ArrayMap<>();
                // Each skill goes into skillMap for this screen and is written to the local skill
                // table with insertOrReplace. Each entry gets its own thread, so the UI thread
                // never waits on the database.
                for (final SkillBean.DataBean dataBean : skillInfos.data) {
                    skillMap.put(dataBean.id, dataBean.skill);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppApplication.skillDao.insertOrReplace(new Skill(null, dataBean.id, dataBean.skill));
                        }
                    }).start();
                }
                // userInfo is set before this request starts in the mineInfo flow; the check
                // covers any other caller. tvSkill is null once the view is gone.
                if (userInfo != null && tvSkill != null) {

                    // The label is prefixed by service method: method "1" with skill name X gives
                    // "聊视频/X". Any method other than "1" or "2" shows the name alone.
                    String skill = skillMap.get(userInfo.service_skill);
                    if ("1".equals(userInfo.service_method)) {
                        tvSkill.setText("聊视频/" + skill);

                    } else if ("2".equals(userInfo.service_method)) {

                        tvSkill.setText("聊语音/" + skill);
                    } else {

                        tvSkill.setText(skill);
                    }
                }
            }
        });
    }

    private void initPhotoGallery() {
        // Four columns match the four-photo limit. Auto-measure lets the RecyclerView take its
        // height from its rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setAutoMeasureEnabled(true);
        rvPhoto.setLayoutManager(layoutManager);
        // The adapter is created once over list and reused on later calls, so the items already in
        // it survive a re-init.
        if (adapter == null) {
            adapter = new ImageAdapter(list, getActivity());
        }
        adapter.setFrontAdd(true);
        adapter.setShowDelete(false);
        adapter.setListenter(new ImageAdapter.OnImageChangeListenter() {
            @Override
            public void deletePhoto(String path, int pos) {
                // Stores pos for deleteImage's answer, which removes that index.
                position = pos;
                deleteImage(path);
            }

            @Override
            public void selectPhoto(int pos) {
                // Nothing to check before the first mineInfo answer.
                if (userInfo == null) return;

                // A missing or "0" gender sends the user to pick one, and an empty avatar sends
                // them to the profile form. The source picker opens only when both are set.
                if (userInfo.gender != null && !"0".equals(userInfo.gender)) {
                    if (userInfo.avatar_url != null && !"".equals(userInfo.avatar_url)) {
                        position = pos;
                        SelectPopupWindow popupWindow = null;
                        if (popupWindow == null) {
                            popupWindow = new SelectPopupWindow(getActivity());
                            popupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
                                @Override
                                public void onGallery() {
                                    // Gallery picks are limited to the free slots; for example,
                                    // one entry in list allows three more. The result comes back
                                    // under CODE_SELECT_IMAGE with the paths in "select_result".
                                    MultiImageSelector.create()
                                            .showCamera(false) // 是否显示相机
                                            .count(4 - list.size()) // 最大选择图片数量
                                            .multi() // 多选模式
                                            .start(getActivity(), CODE_SELECT_IMAGE);
                                }

                                @Override
                                public void onCamera() {
                                    // Keeps the capture file so onActivityResult can read it when
                                    // the camera returns.
                                    image_camera = openCamera();


                                }
                            });
                        }

                        popupWindow.show(rvPhoto, Gravity.BOTTOM, 0, 0);
                    } else {
                        FillUserInfoActivity.start(getActivity(), userInfo.gender, true);
                    }
                } else {
                    ChooseSexActivity.start(getActivity());
                }
            }
        });
        rvPhoto.setAdapter(adapter);
    }

    private void initShowUI() {
        // Role "1" shows the host parts (cash, gifts, price, skill, stats) and hides charge and
        // apply. Any other role does the reverse.
        if ("1".equals(userInfo.role)) {
            llHostCash.setVisibility(View.VISIBLE);
            llHostGift.setVisibility(View.VISIBLE);
            llWatcherCharge.setVisibility(View.GONE);
            rlPriceSet.setVisibility(View.VISIBLE);
            layout_skill.setVisibility(View.VISIBLE);
            // this_week_duration is divided by 60 in integer math: "150" shows 2, and null shows
            // "0". A non-numeric value makes Integer.parseInt throw.
            tvMessage.setText(getResources().getString(R.string.mime_connect_rate, userInfo.connection_rate + "%", userInfo.this_week_duration == null ? "0" : String.valueOf(Integer.parseInt(userInfo.this_week_duration) / 60)));

            rlApplyEntrance.setVisibility(View.GONE);
        } else {
            llHostCash.setVisibility(View.GONE);
            llHostGift.setVisibility(View.GONE);
            llWatcherCharge.setVisibility(View.VISIBLE);
            rlPriceSet.setVisibility(View.GONE);
            layout_skill.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            rlApplyEntrance.setVisibility(View.VISIBLE);
        }
        tvDeposit.setText(StringUtils.moneyFormat(userInfo.money) + "元");
    }


    public File openCamera() {
        // Each capture gets a new random name in the app's external cache dir, so one shot never
        // overwrites another.
        cameraFile = new File(getActivity().getExternalCacheDir(), UUID.randomUUID().toString() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.nordetor.chat.fileprovider", cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to EXTRA_OUTPUT, and no image data is asked for in the
        // returned Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // This is started on the activity, not the fragment, so the result goes to the activity's
        // onActivityResult under the plain CODE_CAMERA.
        getActivity().startActivityForResult(intent, CODE_CAMERA);
        return cameraFile;
    }

    private void cropImage(Uri uri) {
        // Asks for a square 800 by 800 image written back over the same uri. The read and write
        // grants let the crop app open and replace it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪成正方形
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CODE_CROP);
    }


    private void deleteImage(String path) {
        map = new ArrayMap<>();
        // A leading "." is cut off before sending, so "./a/b.jpg" becomes "/a/b.jpg". Other paths
        // are sent as they are.
        map.put("avatarrealpath", path.startsWith(".") ? path.substring(1).replaceAll("/", "\\/") : path);
        HttpManager.getInstance().post("deleteHeadPicVoice", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(NormalResult result) {
                // Removes the index held in position when the server confirms, so the last tap
                // before the answer decides which item goes.
                adapter.deleteImage(position);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Late network answers check getView() or tvSkill for this reason.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the photos before every reload so the pic_url list from mineInfo is not added
        // twice. The first resume creates the gallery instead.
        if (adapter != null) {
            adapter.list.clear();
        } else {

            initPhotoGallery();
        }
        loadNetDataAndUpdateUI();


    }

    /**
     * Every id listed here also needs a listener in the view binder, or taps on it never arrive.
     * The entries that read userInfo do nothing until the first mineInfo answer has set it.
     */
    @OnClick({R.id.layout_skill, R.id.im_skill, R.id.ll_guanzhu, R.id.rl_edit, R.id.iv_mod_data, R.id.ll_gift, R.id.iv_gift, R.id.get_cash, R.id.rl_money_left, R.id.bt_charge,
            R.id.rl_price_set, R.id.im_price, R.id.rl_share, R.id.im_shear, R.id.rl_colleciton, R.id.im_collect,
            R.id.rl_apply_entrance, R.id.iv_apply_entrance,
            R.id.rl_help, R.id.im_help, R.id.rl_setting, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.im_skill://技能
            case R.id.layout_skill://技能
                if (userInfo == null) break;
                ApplyActivity.launch(getActivity(), 3, userInfo);
                break;

            case R.id.ll_guanzhu://关注
                BlackListActivity.start(getActivity(), 3);
                break;


            case R.id.rl_edit://编辑
            case R.id.iv_mod_data:
                if (userInfo == null) break;
                modDataClick();

                break;
            case R.id.ll_gift://礼物
            case R.id.iv_gift:
                giftClick();
                break;
            case R.id.bt_charge://充值
            case R.id.rl_money_left://充值
                ChargeActivity.start(getActivity());
                break;
            case R.id.get_cash://提现
                getCashClick();
                break;

            case R.id.rl_price_set://价格设置
            case R.id.im_price:
                if (userInfo == null) break;
                priceClick();
                break;

            case R.id.rl_share:
            case R.id.im_shear://分享
                shareClick();
                break;

            case R.id.rl_colleciton://收藏
            case R.id.im_collect:
                BlackListActivity.start(getActivity(), 1);
                break;

            case R.id.rl_apply_entrance:
            case R.id.iv_apply_entrance:
                if (userInfo == null) break;
                // For the apply entry, gender "0" goes to sex choice. An empty avatar, city, self
                // description or photo list shows a toast and opens the profile form. Otherwise
                // the apply screen opens.
                if ("0".equals(userInfo.gender)) {
                    ChooseSexActivity.start(getActivity());
                } else {
                    if (TextUtils.isEmpty(userInfo.avatar_url) || TextUtils.isEmpty(userInfo.city) || TextUtils.isEmpty(userInfo.self_desc) ||
                            TextUtils.isEmpty(userInfo.pic_url)) {
                        ToastUtil.getInstance().show("请完善资料后,再进行播主申请");
                        FillUserInfoActivity.start(getActivity(), userInfo.gender, true);

                    } else {
                        //跳转到播主入口
                        ApplyActivity.launch(getActivity(), 2, userInfo);
                    }

                }

                break;

            case R.id.rl_help:
            case R.id.im_help://帮助
                helpClick();
                break;

            case R.id.rl_setting:
            case R.id.iv_setting://设置
                if (userInfo == null) break;
                settingClick();
                break;


        }

    }

    private void priceSetting() {

        // Hands over the current price and the skill label as displayed, trimmed, rather than the
        // skill id.
        PriceSettingActivity.start(getActivity(), userInfo, price, tvSkill.getText().toString().trim());
    }

    private void getCashClick() {
        startActivity(new Intent(getActivity(), MineIncomeActivity.class));
    }

    private void shareClick() {
        ShareActivity.launch(getActivity(), userInfo);
    }

    private void helpClick() {
        ReportActivity.start(getActivity(), "0", 2);
    }

    private void priceClick() {
        priceSetting();
    }

    private void settingClick() {
        // Starts the settings screen with SETTING_EXIT as the request code and passes role and
        // service method along.
        startActivityForResult(new Intent(getActivity(), SettingActivity.class).putExtra("role", userInfo.role).putExtra("serviceType", userInfo.service_method), SETTING_EXIT);
    }

    private void giftClick() {
        Intent intent = new Intent(AppApplication.context, MyGiftActivity.class);
        startActivity(intent);
    }

    private void modDataClick() {
        if ("0".equals(userInfo.gender)) {
            ChooseSexActivity.start(getActivity());
        } else {

            FillUserInfoActivity.start(getActivity(), userInfo.gender, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before any request code: a result code of 999 from any screen restarts from
        // SplashActivity and finishes this activity.
        if (resultCode == SETTING_EXIT) {
            startActivity(new Intent(getActivity(), SplashActivity.class));
            getActivity().finish();
        } else if (requestCode == CODE_CAMERA && image_camera != null && image_camera.exists() && image_camera.length() > 0) {
            pathList = new ArrayList<>();
            pathList.add(image_camera.getAbsolutePath());
            onSelectSuccess(pathList);
        } else if (data != null) {

            switch (requestCode) {


                // The price screen returns the new skill label and price, and both replace what is
                // shown.
                case SETTING_PRICE_SERVICE://价格设置

                    serviceSkillName = data.getStringExtra("service_skill_name");
                    tvSkill.setText(serviceSkillName);
                    price = data.getStringExtra("price");
                    tvPrice.setText(getResources().getString(R.string.mime_price, Float.parseFloat(price)));
                    break;
                case CODE_CAMERA:

                    pathList = new ArrayList<>();
                    pathList.add(image_camera.getAbsolutePath());
                    onSelectSuccess(pathList);

                    break;

                case CODE_CROP:

                    Log.e("onActivityResult()", "裁剪 " + image_camera);
                    pathList = new ArrayList<>();
                    pathList.add(image_camera.getAbsolutePath());
                    onSelectSuccess(pathList);
                    break;

                case CODE_SELECT_IMAGE:

                    if (data != null) {
                        pathList = data.getStringArrayListExtra("select_result");

                        // A missing or empty selection does nothing.
                        if (pathList != null && pathList.size() > 0) {
                            onSelectSuccess(pathList);
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Shows local previews immediately, with the path but no url, until the upload or the save
     * fails. Each path is passed through ImageFile.saveBitmap and uploaded as "fileData". The
     * loading dialog is created once and reused.
     */
    public void onSelectSuccess(List<String> pathList) {
        if (loading == null) {
            loading = DialogHelper.showLoading(getActivity());
        }
        loading.show();
        // A new list is made on each call, so removePreviews takes away only this batch's
        // previews.
        previews = new ArrayList<>();
        for (String s : pathList) {

            ImageInfo imageInfo = new ImageInfo(s, "");
            previews.add(imageInfo);
            adapter.addImage(adapter.getItemCount() - 1, imageInfo);
        }

        // files[i] is the saved copy of pathList[i], in the same order, sent as the "fileData"
        // part of uploadFileArray.
        files = new File[pathList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = ImageFile.saveBitmap(pathList.get(i));
        }
        map = new ArrayMap<>();
        HttpManager.getInstance().uploadFiles("uploadFileArray", map, "fileData", files, new HttpManager.SimpleResponseCallback<UploadFilesResult>() {
            @Override
            public void onFail() {
                loading.dismiss();
                removePreviews();
                ToastUtil.getInstance().show("网络连接超时，请重试");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                loading.dismiss();
                removePreviews();
            }

            @Override
            public void onSuccess(UploadFilesResult uploadFilesResult) {
                String[] fileUrl = uploadFilesResult.data.avatarrealpath;
                List<String> UrlList = new ArrayList<>();
                for (int i = 0; i < fileUrl.length; i++) {
                    UrlList.add(fileUrl[i]);
                }
                // New URLs come first and existing ones follow, e.g. existing "a;b" plus new c
                // gives c, a, b.
                // A null pic_url (no photos yet) adds none.
                String[] urlsImage = userInfo.pic_url == null ? new String[0] : userInfo.pic_url.split(";");
                if (!"".equals(userInfo.pic_url) && urlsImage.length > 0) {

                    for (String pic_url : urlsImage) {

                        UrlList.add(pic_url);
                    }

                }
                // Saves the merged list with the profile. The loading dialog stays up until that
                // second request ends.
                uploadPhotoInfo(UrlList);


            }
        });
    }

    private void uploadPhotoInfo(final List<String> UrlList) {
        // Joins with a trailing separator, so c, a, b gives "c;a;b;". The split on the next load
        // drops the trailing empty piece.
        StringBuilder sb = new StringBuilder();

        for (String s : UrlList) {
            sb.append(s).append(";");
        }
        map = new ArrayMap<>();
        // The other profile fields are sent back as held in userInfo, so saving photos does not
        // clear them.
        map.put("gender", userInfo.gender);
        map.put("avatar_url", userInfo.avatar_url);
        map.put("nick_name", userInfo.nick_name);
        map.put("birthday", userInfo.birthday);
        map.put("province", userInfo.province);
        map.put("city", userInfo.city);
        map.put("self_desc", userInfo.self_desc);
        map.put("pic_url", sb.toString());
        HttpManager.getInstance().post("improveUserInfo", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                loading.dismiss();
                removePreviews();
            }

            @Override
            public void onFail() {
                loading.dismiss();
                removePreviews();
                ToastUtil.getInstance().show("网络连接超时，请重试");
            }

            @Override
            public void onSuccess(BaseResult result) {
                // Replaces both list and the adapter's items with url-only entries in UrlList
                // order. This also drops this batch's local previews.
                list = new ArrayList<>(4);
                for (String s : UrlList) {
                    ImageInfo imageInfo = new ImageInfo("", s);
                    list.add(imageInfo);
                }
                adapter.setList(list);
                loading.dismiss();
            }
        });


    }

    private void removePreviews() {
        // Takes this batch's previews out of the adapter's list and redraws the whole grid.
        adapter.list.removeAll(previews);
        adapter.notifyDataSetChanged();
    }
}
