/*
 * Collects or edits a user profile: avatar, nickname, birthday, and in some modes an address, a
 * self-description and a grid of album photos. init binds views through initData, shows or hides
 * sections through sexInit, builds the photo grid and, in edit mode, loads the current profile
 * from "mineInfo" before attaching the edit listeners. Pictures come from a gallery picker or the
 * camera, return in onActivityResult (avatar picks go through a crop step first) and land in
 * onSelectSuccess. check validates the form and submit uploads any local images, posts the
 * combined fields to "improveUserInfo" and then deletes photos removed in this session. The shared
 * field position decides where a picked image goes: -1 targets the avatar, any other value the
 * photo grid.
 */
package com.nordetor.chat.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.ApplyActivity;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.adapter.ImageAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.BaseResult;
import com.nordetor.chat.bean.ImageInfo;
import com.nordetor.chat.bean.MineInfoResult;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.UploadFileResult;
import com.nordetor.chat.bean.UploadFilesResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.WeChatBean;
import com.nordetor.chat.file.ImageFile;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.FileUtils;
import com.nordetor.chat.util.ImageCompressHelper;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.NameLengthFilter;
import com.nordetor.chat.util.PickerViewUtils;
import com.nordetor.chat.util.SelectPopupWindow;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.util.Watcher;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lvfq.pickerview.TimePickerView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.leon.rxbus.RxBus2;
import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Acts as its own click and touch listener, so onClick and onTouch dispatch on the view id for all
 * wired views.
 */
public class FillUserInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    private static final int CODE_SELECT_IMAGE = 6;
    private static final int CODE_CAMERA = 8;
    private static final int CODE_CROP = 9;
    private ImageView iv_picture;
    private ImageView iv_delete;
    private ScrollView scrollView;
    private File file;
    /**
     * Current avatar value: a path from the loaded profile, a URL from a WeChatBean event, a local
     * file path after a pick, or the server path returned by an upload. submit checks whether it
     * starts with "." to decide whether the avatar must be uploaded first.
     */
    private String avatarrealpath;
    private String sex;
    private EditText et_nick;
    private TextView et_birth;
    private TextView et_address;
    private EditText et_introduction;
    private RecyclerView rv_photo;
    private ImageAdapter adapter;
    /**
     * Backing list handed to ImageAdapter; the gallery request in selectPhoto sizes its pick count
     * from this list's size.
     */
    private ArrayList<ImageInfo> imageInfos = new ArrayList<>(4);
    /**
     * Local album photos re-encoded by ImageFile.saveBitmap in submit and sent together in one
     * "uploadFileArray" request.
     */
    private File[] files;
    /**
     * File the camera writes to, later replaced by the crop output file; onDestroy deletes
     * whichever file it points to last.
     */
    private File image_camera;
    private String avatarUri;
    /**
     * Request parameters; reassigned to a new map before each HTTP call, so one request's keys
     * never leak into the next.
     */
    private ArrayMap<String, String> map;
    private Observable<WeChatBean> observable;
    private UserData userInfo;
    private boolean isModified;
    /**
     * Target of the next picked image: -1 means the avatar, any other value means a slot in the
     * photo grid.
     */
    protected int position = -1;
    /**
     * Starting selection for the city picker, replaced by the loaded profile or by a picker
     * choice.
     */
    private String province = "北京市";
    private String city = "北京市";
    private String district = "朝阳区";
    private String delAvatarUrl;
    /**
     * Server paths of grid photos removed in this session, created on first removal; after a
     * successful edit-mode save each entry is passed to deleteImage.
     */
    private ArrayList<String> deletePathUrl;
    /**
     * Set by any edit once listeners are attached and by image actions; onBackPressed uses it to
     * ask before leaving, and check uses it to demand the extra fields.
     */
    private boolean isChange;
    private TextView tv_save;
    private boolean isDelAvatar;
    /**
     * Paths for the pic_url field: first the non-empty local paths of new photos, then the
     * uploaded URLs followed by the kept server paths.
     */
    private ArrayList<String> MyAlbumPath;

    /**
     * The two extras are read back in initData; isModified selects edit mode, sex selects which
     * sections are shown and which fields are sent.
     */
    public static void start(Context context, String sex, boolean isModified) {
        Intent intent = new Intent(context, FillUserInfoActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("isModified", isModified);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fill_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        View layout_address = $(R.id.layout_address);
        View layout_introduction = $(R.id.layout_introduction);
        View layout_photo = $(R.id.layout_photo);
        Button btn_skip = $(R.id.btn_skip);
        scrollView = $(R.id.scroll_view);
        TextView tv_length = $(R.id.tv_length);
        Button btNext = $(R.id.btn_next);
        // A sticky registration still delivers an event posted before this screen opened, once
        // loadWechatInfo subscribes.
        observable = RxBus2.getDefault().registerStickyEvent(WeChatBean.class);

        //控件初始化
        initData(btn_skip);
        //性别初始化
        sexInit(layout_address, layout_introduction, layout_photo, btn_skip);
        //照片适配器
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Auto-measure lets the grid take the height of its items, since it sits inside the
        // ScrollView.
        layoutManager.setAutoMeasureEnabled(true);
        rv_photo.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(imageInfos, this);
        adapter.setListenter(new ImageAdapter.OnImageChangeListenter() {
            @Override
            public void deletePhoto(String path, int pos) {
                FillUserInfoActivity.this.isChange = true;
                position = pos;

                // A non-empty path that does not start with "/" is taken as a server path and
                // queued for deletion after saving; an absolute local path is only removed from
                // the grid.
                if (!"".equals(path) && !path.startsWith("/")) {
                    if (deletePathUrl == null) {
                        deletePathUrl = new ArrayList<>();
                    }
                    deletePathUrl.add(path);
                    adapter.deleteImage(pos);
                } else {
                    adapter.deleteImage(pos);
                }
            }

            @Override
            public void selectPhoto(int pos) {
                FillUserInfoActivity.this.isChange = true;
                position = pos;
                // popupWindow is a new local on each call, so the null check always passes and a
                // fresh popup is built every time.
                SelectPopupWindow popupWindow = null;
                if (popupWindow == null) {
                    popupWindow = new SelectPopupWindow(FillUserInfoActivity.this);
                    popupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
                        @Override
                        public void onGallery() {
                            // Requests 4 minus the current photo count, e.g. 1 photo shown allows
                            // 3 more; position is not -1 here, so onActivityResult adds every
                            // returned path to the grid.
                            MultiImageSelector.create()
                                    .showCamera(false)
                                    .count(4 - imageInfos.size())
                                    .multi()
                                    .start(FillUserInfoActivity.this, CODE_SELECT_IMAGE);
                        }

                        @Override
                        public void onCamera() {
                            // The returned file is kept so onActivityResult can find the photo the
                            // camera wrote.
                            image_camera = openCamera();
                        }
                    });
                }
                popupWindow.show(iv_picture, Gravity.BOTTOM, 0, 0);
            }
        });
        rv_photo.setAdapter(adapter);
        // Nickname length is limited by NameLengthFilter with 14; the self-description is capped
        // at 300 characters to match the "/300" counter below.
        et_nick.setFilters(new InputFilter[]{new NameLengthFilter(14)});
        et_introduction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        et_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the cap, e.g. 12 characters gives "12/300".
                tv_length.setText(s.length() + "/300");
            }
        });

        //修改资料
        if (isModified) {
            ((TextView) $(R.id.tv_title)).setText("修改资料");
            tv_save.setVisibility(View.VISIBLE);
            tv_save.setText("保存");
            if (userInfo != null && !TextUtils.isEmpty(userInfo.city)) {
                city = userInfo.city;
                province = userInfo.province;
            }
            btNext.setVisibility(View.GONE);
            btn_skip.setVisibility(View.INVISIBLE);

            layout_address.setVisibility(View.VISIBLE);
            layout_introduction.setVisibility(View.VISIBLE);
            layout_photo.setVisibility(View.VISIBLE);
            btn_skip.setVisibility(View.GONE);
            // The edit listeners are attached only after this load finishes, so filling the fields
            // from server data does not set isChange.
            loadNetDataAndUpdateUI();
        } else {//完善资料
            ((TextView) $(R.id.tv_title)).setText("资料填写");
            tv_save.setVisibility(View.GONE);
            btNext.setVisibility(View.VISIBLE);
            //滚动到页面顶端
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Each of the four watchers only sets isChange, so a repeated call would add duplicate
     * watchers without changing the result.
     */
    private void addChangeListener() {

        //滚动到页面顶端
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        et_nick.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                FillUserInfoActivity.this.isChange = true;

            }
        });
        et_introduction.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                FillUserInfoActivity.this.isChange = true;
            }
        });

        et_address.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                FillUserInfoActivity.this.isChange = true;

            }
        });

        et_birth.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                FillUserInfoActivity.this.isChange = true;

            }
        });
    }

    //使用微信的昵称和头像
    private void loadWechatInfo() {
        // For each WeChatBean event the nickname is filled; when an avatar URL is present it
        // becomes avatarrealpath, is shown in iv_picture and a copy is saved and uploaded.
        observable.subscribe(new Consumer<WeChatBean>() {
            private Bitmap bitmap;

            @Override
            public void accept(WeChatBean weChatBean) throws Exception {
                if (weChatBean != null) {
                    et_nick.setText(weChatBean.nickname);
                    if (!TextUtils.isEmpty(weChatBean.headimgurl)) {
                        avatarrealpath = weChatBean.headimgurl;
                        ImageLoader.loadImageUri(FillUserInfoActivity.this, iv_picture, weChatBean.headimgurl);
                        iv_delete.setVisibility(View.VISIBLE);
                        saveWechaAvatar(iv_picture, FillUserInfoActivity.this);
                    }
                }
            }
        });
    }

    //把微信头像保存到本地后上传
    private void saveWechaAvatar(ImageView iv, Context ctx) {
        //获取sdcard的状态
        String sdStatus = Environment.getExternalStorageState();
        // Returns without saving when external storage is not mounted.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { //检测sd是否可用
            return;
        }
        //图片名字
        String fileName = "wechat_avatar" + ".jpg";
        //获取存放的sdcard路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnapShot";
        // The name is fixed, so each save overwrites the same file under the SnapShot folder.
        File file = new File(path, fileName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            //获取Imageview的Drawable对象
            Drawable drawable = iv.getDrawable();
            //从Drawable对象中获取Bitmap对象
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            //把Bitmap对象写入文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Uploads only after the stream is flushed and closed, so the full JPEG is on disk.
            upLoadWechagAvatar(file);
        } catch (Exception e) {
            Toast.makeText(ctx, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //微信头像上传
    private void upLoadWechagAvatar(File file) {
        map = new ArrayMap<>();
        // Sends the file under the form field "fileData"; the callbacks take no action beyond the
        // base onError.
        HttpManager.getInstance().uploadFile("uploadFile", map, "fileData", file, new HttpManager.SimpleResponseCallback<UploadFileResult>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(UploadFileResult fileResult) {
            }
        });
    }

    /**
     * Must run before sexInit and before init checks isModified, since both read the sex and
     * isModified values set here from the intent.
     */
    private void initData(Button btn_skip) {
        iv_picture = $(R.id.iv_picture);
        tv_save = $(R.id.tv_save);
        iv_delete = $(R.id.iv_delete);
        et_nick = $(R.id.et_nick);
        et_nick.requestFocus();
        et_birth = $(R.id.et_birth);
        et_address = $(R.id.et_address);
        et_introduction = $(R.id.et_introduction);
        rv_photo = $(R.id.rv_photo);
        // The touch listener lets the self-description scroll inside the outer ScrollView; see
        // onTouch.
        et_introduction.setOnTouchListener(this);

        $(R.id.layout_head).setOnClickListener(this);
        $(R.id.iv_back).setOnClickListener(this);
        $(R.id.layout_birth_choose).setOnClickListener(this);
        $(R.id.layout_address_choose).setOnClickListener(this);
        $(R.id.btn_next).setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_save.setVisibility(View.GONE);
        tv_save.setOnClickListener(this);
        sex = getIntent().getStringExtra("sex");
        isModified = getIntent().getBooleanExtra("isModified", false);

    }

    /**
     * Posts "mineInfo" with no parameters and fills the form from the returned user_info; the
     * loading dialog is dismissed on both success and failure.
     */
    private void loadNetDataAndUpdateUI() {
        mLoading.show();
        HttpManager.getInstance().post("mineInfo", null, new HttpManager.SimpleResponseCallback<MineInfoResult>() {
            @Override
            public void onFail() {
                // On failure the fields stay empty but edits are still tracked.
                addChangeListener();
                mLoading.dismiss();
            }

            @Override
            public void onSuccess(MineInfoResult mineInfoResult) {
                // Expects data to be non-null. A null user_info leaves the fields as they are but
                // still dismisses the loading dialog and attaches the change listeners.
                userInfo = mineInfoResult.data.user_info;
                if (null != userInfo) {
                    et_nick.setText(userInfo.nick_name);
                    et_nick.setSelection(et_nick.getText().length());//将光标移到最后
                    // A birthday is used only when non-empty and not starting with "0000";
                    // otherwise a default is chosen by gender: "2" gives 1992-01-01, any other
                    // value 1989-01-01.
                    if (!TextUtils.isEmpty(userInfo.birthday) && !userInfo.birthday.startsWith("0000"))
                        et_birth.setText(userInfo.birthday);
                    else {
                        if ("2".equals(userInfo.gender))
                            et_birth.setText("1992-01-01");
                        else
                            et_birth.setText("1989-01-01");
                    }
                    if (!TextUtils.isEmpty(userInfo.province)) {
                        // Shown as "province city", e.g. province 上海市 and city 上海市 gives "上海市
                        // 上海市".
                        et_address.setText(userInfo.province + " " + userInfo.city);
                        province = userInfo.province;
                        // The stored city is kept, so that a save without a new address sends it
                        // back as it was. For a province name ending in "市" it is also the district
                        // the city picker opens on (the picker falls back to the province's only
                        // city). Example: province 北京市, city 朝阳区 gives city 朝阳区, district 朝阳区.
                        city = userInfo.city;
                        if (province.endsWith("市")) {
                            district = userInfo.city;
                        }
                    }
                    // The server value is kept as is; submit sends it unchanged only when it
                    // starts with ".".
                    avatarrealpath = userInfo.avatar_url;
                    if (!TextUtils.isEmpty(avatarrealpath)) {
                        ImageLoader.loadBigImage(userInfo.avatar_url, FillUserInfoActivity.this, iv_picture);
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                    et_introduction.setText(userInfo.self_desc);
                    if (userInfo.pic_url != null) {
                        // pic_url is a ";"-separated list; a trailing ";" leaves an empty piece
                        // that is skipped, e.g. "a.jpg;b.jpg;" adds two photos.
                        String[] urls = userInfo.pic_url.split(";");
                        for (String pic_url : urls) {
                            if (!TextUtils.isEmpty(pic_url)) {
                                // An empty first field and the server path in the second mark a
                                // remote photo; submit keeps it through info.avatarrealpath
                                // instead of uploading it again.
                                ImageInfo imageInfo = new ImageInfo("", pic_url);
                                // Inserted at getItemCount() - 1, just before the adapter's final
                                // item, so photos keep their order.
                                adapter.addImage(adapter.getItemCount() - 1, imageInfo);
                            }
                        }
                    }
                }
                mLoading.dismiss();
                addChangeListener();
            }
        });
    }

    /**
     * Sex "0" or "1" hides the address, introduction and photo sections and shows skip; any other
     * value, null included, shows them and makes skip invisible while it keeps its space.
     */
    private void sexInit(View layout_address, View layout_introduction, View layout_photo, Button btn_skip) {
        if ("0".equals(sex) || "1".equals(sex)) {
            layout_address.setVisibility(View.GONE);
            layout_introduction.setVisibility(View.GONE);
            layout_photo.setVisibility(View.GONE);
            btn_skip.setVisibility(View.VISIBLE);
        } else {
            layout_address.setVisibility(View.VISIBLE);
            layout_introduction.setVisibility(View.VISIBLE);
            layout_photo.setVisibility(View.VISIBLE);
            btn_skip.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                MainActivity.start(FillUserInfoActivity.this);
                finish();
                break;

            case R.id.btn_next:
            // Both the first-fill button and the edit-mode save run the same validation.
            case R.id.tv_save:
                check();
                break;
            case R.id.layout_head:
                position = -1;
                chooseImage();
                break;
            case R.id.iv_delete:
                // Clearing the drawable makes check refuse to submit until a new avatar is picked.
                isChange = true;
                position = -1;
                iv_delete.setVisibility(View.GONE);
                iv_picture.setClickable(false);
                iv_picture.setImageDrawable(null);
                break;
            case R.id.layout_birth_choose:
                hintKbTwo();
                chooseData();
                break;
            case R.id.layout_address_choose:
                position = -1;
                hintKbTwo();
                chooseAddress();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window before a picker opens; does nothing
     * when no view has focus or the window token is null.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) FillUserInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && FillUserInfoActivity.this.getCurrentFocus() != null) {
            if (FillUserInfoActivity.this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(FillUserInfoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Avatar picker: single gallery selection or camera; with position -1 both results go through
     * crop before onSelectSuccess.
     */
    private void chooseImage() {
        SelectPopupWindow popupWindow = null;
        if (popupWindow == null) {
            popupWindow = new SelectPopupWindow(FillUserInfoActivity.this);
            popupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
                @Override
                public void onGallery() {
                    MultiImageSelector.create()
                            .showCamera(false)
                            .single()
                            .start(FillUserInfoActivity.this, CODE_SELECT_IMAGE);
                }

                @Override
                public void onCamera() {
                    //调用相机
                    image_camera = openCamera();
                }
            });
        }
        popupWindow.show(iv_picture, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks in order and stops at the first failure with a toast; avatar, nickname and birthday
     * are always required.
     */
    private void check() {
        if (iv_picture.getDrawable() == null) {
            ToastUtil.getInstance().show("请选择形象照");
        } else if (isEmpty(et_nick.getText())) {
            ToastUtil.getInstance().show("请输入昵称");
        } else if (isEmpty(et_birth.getText())) {
            ToastUtil.getInstance().show("请选择出生日期");
        } else {
            // && binds tighter than ||, so the extra fields are required when sex is "2", or when
            // edits were made and the loaded role is "1"; e.g. sex "0" with role "1" and no edits
            // skips them.
            if ("2".equals(sex) || isChange && userInfo != null && "1".equals(userInfo.role)) {
                if (isEmpty(et_address.getText())) {
                    ToastUtil.getInstance().show("请选择城市");
                } else if (isEmpty(et_introduction.getText())) {
                    ToastUtil.getInstance().show("请填写自我介绍");
                } else if (adapter.list.size() == 0) {
                    ToastUtil.getInstance().show("请选择至少一张个人照片");
                } else {
                    submit();
                }
            } else {
                submit();
            }

        }
    }

    /**
     * Creates a uniquely named file in the external cache and asks the camera to write the full
     * image there through EXTRA_OUTPUT.
     */
    public File openCamera() {
        File photoFile = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".png");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.nordetor.chat.fileprovider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        //调用相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CODE_CAMERA);
        return photoFile;
    }

    /**
     * 裁剪图片
     *
     * @param uri 照片uri
     */
    private void crop(Uri uri) {
        // Opens the crop action on the picked image, granting read and write access to the URI; it
        // asks for a 1:1 square of 360 by 360 and for the bitmap itself in the "data" extra, which
        // the CODE_CROP case reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_CROP);
    }

    /**
     * Posts deletion of the i-th queued server path, but only when avatarrealpath starts with ".";
     * otherwise nothing is sent.
     */
    private void deleteImage(final int i) {
        if (avatarrealpath.startsWith(".")) {
            map = new ArrayMap<>();
            map.put("avatarrealpath", deletePathUrl.get(i));
            HttpManager.getInstance().post("deleteHeadPicVoice", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
                @Override
                public void onFail() {
                    ToastUtil.getInstance().show("网络连接超时，请重试");
                    if (null != mLoading) {
                        mLoading.dismiss();
                    }
                }

                @Override
                public void onSuccess(NormalResult baseResult) {
                    // All deletions are started together, and only the reply for the last index
                    // finishes the screen; e.g. with 3 queued paths the success for i == 2
                    // finishes it, whatever order the replies arrive in.
                    if (i == deletePathUrl.size() - 1) {
                        finish();
                        ToastUtil.getInstance().show("保存成功", true);
                        if (null != mLoading) {
                            mLoading.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    if (null != mLoading) {
                        mLoading.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Posts deletion of one path under the "avatarrealpath" key; both callbacks take no action.
     */
    private void deleteAvatar(String path) {
        map = new ArrayMap<>();
        map.put("avatarrealpath", path);
        HttpManager.getInstance().post("deleteHeadPicVoice", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(NormalResult baseResult) {
            }
        });
    }


    /**
     * Order of work: re-encode new local photos, upload the avatar if needed, upload the photos,
     * then post the profile; each later step runs only inside the previous step's success
     * callback.
     */
    private void submit() {
        mLoading.show();
        // Blocks further avatar taps while the requests run.
        iv_picture.setClickable(false);
        MyAlbumPath = new ArrayList<>();
        for (ImageInfo info : adapter.getList()) {
            // Only grid items with a non-empty local path are new photos; remote ones have an
            // empty path and are handled later.
            if (!"".equals(info.path))
            MyAlbumPath.add(info.path);
        }
        if (MyAlbumPath.size() > 0) {
            files = new File[MyAlbumPath.size()];
            for (int i = 0; i < files.length; i++) {
                files[i] = ImageFile.saveBitmap(MyAlbumPath.get(i));
            }
        }
        //头像不需要重新上传
        if (avatarrealpath.startsWith(".")) {
            // With new photos, the batch is uploaded first and the profile is posted with the
            // returned URLs.
            if (files != null && files.length > 0) {
                map = new ArrayMap<>();
                HttpManager.getInstance().uploadFiles("uploadFileArray", map, "fileData", files, new HttpManager.SimpleResponseCallback<UploadFilesResult>() {
                    @Override
                    public void onFail() {
                        ToastUtil.getInstance().show("网络连接超时，请重试");
                        mLoading.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mLoading.dismiss();
                    }

                    @Override
                    public void onSuccess(UploadFilesResult filesResult) {
                        mLoading.dismiss();
                        // The uploaded paths come first, then the kept server paths are appended
                        // and all are joined with a trailing ";"; e.g. uploaded "u1" and kept "r1"
                        // gives "u1;r1;".
                        String[] fileUrl = filesResult.data.avatarrealpath;
                        MyAlbumPath = new ArrayList<>();
                        for (int i = 0; i < fileUrl.length; i++) {
                            MyAlbumPath.add(fileUrl[i]);
                        }
                        map = new ArrayMap<>();
                        map.put("gender", "" + sex);
                        map.put("avatar_url", avatarrealpath);
                        map.put("nick_name", et_nick.getText().toString());
                        map.put("birthday", et_birth.getText().toString());
                        // Sex "2" or edit mode sends address, description and photos; sex "0" or
                        // "1" in first fill sends them empty with a default description; any other
                        // first-fill sex sends neither group.
                        if ("2".equals(sex) || isModified) {
                            for (ImageInfo info : adapter.getList()) {
                                if (!"".equals(info.avatarrealpath)) {
                                    MyAlbumPath.add(info.avatarrealpath);
                                }
                            }
                            StringBuilder sb = new StringBuilder();
                            for (String s : MyAlbumPath) {
                                sb.append(s).append(";");
                            }
                            map.put("province", province);
                            map.put("city", city);
                            // Only this build replaces an empty description with the default text;
                            // the other three send it as typed.
                            map.put("self_desc", !TextUtils.isEmpty(et_introduction.getText().toString()) ? et_introduction.getText().toString() : "这个家伙很懒,什么都没有写");
                            map.put("pic_url", sb.toString());
                        } else if (!isModified && ("0".equals(sex) || "1".equals(sex))) {
                            map.put("province", "");
                            map.put("city", "");
                            map.put("self_desc", "这个家伙很懒,什么都没有写");
                            map.put("pic_url", "");
                        }
                        HttpManager.getInstance().post("improveUserInfo", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                if (null != mLoading) {
                                    mLoading.dismiss();
                                }
                            }

                            @Override
                            public void onFail() {
                                if (null != mLoading) {
                                    mLoading.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(BaseResult baseResult) {
                                // In edit mode, queued remote deletions run next and the last one
                                // finishes the screen; without any, the screen finishes now. In
                                // first fill, sex "1" opens CompleteActivity and any other value
                                // opens ApplyActivity.
                                if (isModified) {
                                    if (deletePathUrl != null && deletePathUrl.size() > 0) {
                                        for (int i = 0; i < deletePathUrl.size(); i++) {
                                            deleteImage(i);
                                        }
                                    } else {
                                        finish();
                                        ToastUtil.getInstance().show("保存成功", true);
                                        if (null != mLoading) {
                                            mLoading.dismiss();
                                        }
                                    }

                                } else {
                                    if ("1".equals(sex)) {
                                        CompleteActivity.start(FillUserInfoActivity.this);
                                        finish();
                                    } else {
                                        ApplyActivity.start(FillUserInfoActivity.this);
                                        finish();
                                    }
                                    if (null != mLoading) {
                                        mLoading.dismiss();
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                // No new photos, so the list restarts empty and pic_url holds only the kept server
                // paths.
                MyAlbumPath = new ArrayList<>();
                map = new ArrayMap<>();
                map.put("gender", "" + sex);
                map.put("avatar_url", avatarrealpath);
                map.put("nick_name", et_nick.getText().toString());
                map.put("birthday", et_birth.getText().toString());
                if ("2".equals(sex) || isModified) {
                    for (ImageInfo info : adapter.getList()) {
                        if (!"".equals(info.avatarrealpath)) {
                            MyAlbumPath.add(info.avatarrealpath);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (String s : MyAlbumPath) {
                        sb.append(s).append(";");
                    }
                    map.put("province", province);
                    map.put("city", city);
                    map.put("self_desc", et_introduction.getText().toString());
                    map.put("pic_url", sb.toString());
                } else if (!isModified && ("0".equals(sex) || "1".equals(sex))) {
                    map.put("province", "");
                    map.put("city", "");
                    map.put("self_desc", "这个家伙很懒,什么都没有写");
                    map.put("pic_url", "");
                }
                HttpManager.getInstance().post("improveUserInfo", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mLoading.dismiss();
                    }

                    @Override
                    public void onFail() {
                        mLoading.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (isModified) {
                            if (deletePathUrl != null && deletePathUrl.size() > 0) {
                                for (int i = 0; i < deletePathUrl.size(); i++) {
                                    deleteImage(i);
                                }
                            } else {
                                finish();
                                ToastUtil.getInstance().show("保存成功", true);
                                if (null != mLoading) {
                                    mLoading.dismiss();
                                }
                            }
                        } else {
                            if ("1".equals(sex)) {
                                CompleteActivity.start(FillUserInfoActivity.this);
                                finish();
                            } else {
                                ApplyActivity.start(FillUserInfoActivity.this);
                                finish();
                            }
                            if (null != mLoading) {
                                mLoading.dismiss();
                            }
                        }
                    }
                });
            }

        } else { //在此上传图片并传递地址给服务器，拼接好所有字段后，才会提交给服务器
            // The avatar is re-encoded and uploaded first; its server path then replaces
            // avatarrealpath before any photos are uploaded.
            if (!avatarrealpath.startsWith(".")) {
                file = ImageFile.saveBitmap(avatarrealpath);
                map = new ArrayMap<>();
                HttpManager.getInstance().uploadFile("uploadFile", map, "fileData", file, new HttpManager.SimpleResponseCallback<UploadFileResult>() {
                    @Override
                    public void onFail() {
                        ToastUtil.getInstance().show("网络连接超时，请重试");
                        mLoading.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mLoading.dismiss();
                    }

                    @Override
                    public void onSuccess(UploadFileResult fileResult) {
                        // Replacing the value here means both following builds send the uploaded
                        // server path as avatar_url.
                        avatarrealpath = fileResult.data.avatarrealpath;
                        if (files != null && files.length > 0) {
                            map = new ArrayMap<>();
                            HttpManager.getInstance().uploadFiles("uploadFileArray", map, "fileData", files, new HttpManager.SimpleResponseCallback<UploadFilesResult>() {
                                @Override
                                public void onFail() {
                                    ToastUtil.getInstance().show("网络连接超时，请重试");
                                    mLoading.dismiss();
                                }

                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    mLoading.dismiss();
                                }

                                @Override
                                public void onSuccess(UploadFilesResult filesResult) {
                                    mLoading.dismiss();
                                    String[] fileUrl = filesResult.data.avatarrealpath;
                                    MyAlbumPath = new ArrayList<>();
                                    for (int i = 0; i < fileUrl.length; i++) {
                                        MyAlbumPath.add(fileUrl[i]);
                                    }
                                    // Same field set and branch rules as the first build above,
                                    // now with the newly uploaded avatar.
                                    map = new ArrayMap<>();
                                    map.put("gender", "" + sex);
                                    map.put("avatar_url", avatarrealpath);
                                    map.put("nick_name", et_nick.getText().toString());
                                    map.put("birthday", et_birth.getText().toString());
                                    if ("2".equals(sex) || isModified) {
                                        for (ImageInfo info : adapter.getList()) {
                                            if (!"".equals(info.avatarrealpath)) {
                                                MyAlbumPath.add(info.avatarrealpath);
                                            }
                                        }
                                        StringBuilder sb = new StringBuilder();
                                        for (String s : MyAlbumPath) {
                                            sb.append(s).append(";");
                                        }
                                        map.put("province", province);
                                        map.put("city", city);
                                        map.put("self_desc", et_introduction.getText().toString());
                                        map.put("pic_url", sb.toString());
                                    } else if (!isModified && ("0".equals(sex) || "1".equals(sex))) {
                                        map.put("province", "");
                                        map.put("city", "");
                                        map.put("self_desc", "这个家伙很懒,什么都没有写");
                                        map.put("pic_url", "");
                                    }
                                    HttpManager.getInstance().post("improveUserInfo", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
                                        @Override
                                        public void onError(String msg) {
                                            super.onError(msg);
                                            mLoading.dismiss();
                                        }

                                        @Override
                                        public void onFail() {
                                            ToastUtil.getInstance().show("网络连接超时，请重试");
                                            mLoading.dismiss();
                                        }

                                        @Override
                                        public void onSuccess(BaseResult baseResult) {
                                            if (isModified) {
                                                if (deletePathUrl != null && deletePathUrl.size() > 0) {
                                                    for (int i = 0; i < deletePathUrl.size(); i++) {
                                                        deleteImage(i);
                                                    }
                                                } else {
                                                    finish();
                                                    ToastUtil.getInstance().show("保存成功", true);
                                                    if (null != mLoading) {
                                                        mLoading.dismiss();
                                                    }
                                                }

                                            } else {
                                                if ("1".equals(sex)) {
                                                    CompleteActivity.start(FillUserInfoActivity.this);
                                                    finish();
                                                } else {
                                                    ApplyActivity.start(FillUserInfoActivity.this);
                                                    finish();
                                                }
                                                if (null != mLoading) {
                                                    mLoading.dismiss();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // No new photos after the avatar upload: same build as the no-photo
                            // branch above.
                            MyAlbumPath = new ArrayList<>();
                            map = new ArrayMap<>();
                            map.put("gender", "" + sex);
                            map.put("avatar_url", avatarrealpath);
                            map.put("nick_name", et_nick.getText().toString());
                            map.put("birthday", et_birth.getText().toString());
                            if ("2".equals(sex) || isModified) {
                                for (ImageInfo info : adapter.getList()) {
                                    if (!"".equals(info.avatarrealpath)) {
                                        MyAlbumPath.add(info.avatarrealpath);
                                    }
                                }
                                StringBuilder sb = new StringBuilder();
                                for (String s : MyAlbumPath) {
                                    sb.append(s).append(";");
                                }
                                map.put("province", province);
                                map.put("city", city);
                                map.put("self_desc", et_introduction.getText().toString());
                                map.put("pic_url", sb.toString());
                            } else if (!isModified && ("0".equals(sex) || "1".equals(sex))) {
                                map.put("province", "");
                                map.put("city", "");
                                map.put("self_desc", "这个家伙很懒,什么都没有写");
                                map.put("pic_url", "");
                            }
                            HttpManager.getInstance().post("improveUserInfo", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    mLoading.dismiss();
                                }

                                @Override
                                public void onFail() {
                                    ToastUtil.getInstance().show("网络连接超时，请重试");
                                    mLoading.dismiss();
                                }

                                @Override
                                public void onSuccess(BaseResult baseResult) {
                                    if (isModified) {
                                        if (deletePathUrl != null && deletePathUrl.size() > 0) {
                                            for (int i = 0; i < deletePathUrl.size(); i++) {
                                                deleteImage(i);
                                            }
                                        } else {
                                            finish();
                                            ToastUtil.getInstance().show("保存成功", true);
                                            if (null != mLoading) {
                                                mLoading.dismiss();
                                            }
                                        }
                                    } else {
                                        if ("1".equals(sex)) {
                                            CompleteActivity.start(FillUserInfoActivity.this);
                                            finish();
                                        } else {
                                            ApplyActivity.start(FillUserInfoActivity.this);
                                            finish();
                                        }
                                        if (null != mLoading) {
                                            mLoading.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * Opens a year-month-day picker, passing sex to PickerViewUtils; the chosen "yyyy-MM-dd" text
     * goes into et_birth, which counts as an edit once listeners are attached.
     */
    private void chooseData() {
        PickerViewUtils.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, sex, "yyyy-MM-dd", new PickerViewUtils.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                et_birth.setText(date);
            }
        });
    }

    /**
     * The picker opens on the current province, city and district, so an edit starts from the
     * loaded address.
     */
    private void chooseAddress() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province(province)
                .city(city)
                .district(district)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                district = citySelected[2];
                String code = citySelected[3];
                //为TextView赋值
                et_address.setText(province + " " + city + " " + district);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving position and image_camera as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //调用系统相册 回到此处
                case CODE_SELECT_IMAGE:
                    //获取返回图片路径列表
                    if (data != null) {
                        // "select_result" holds the absolute paths of the picked images.
                        List<String> list = data.getStringArrayListExtra("select_result");
                        if (list != null && list.size() > 0) {
                            // Only a single pick aimed at the avatar is cropped; picks for the
                            // grid add every path directly.
                            if (position == -1 && list.size() == 1) {
                                Uri uri = getUri(list.get(0));
                                crop(uri);
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    onSelectSuccess(list.get(i));
                                }
                            }
                        }
                    }
                    break;
                //调用相机 回到此处
                case CODE_CAMERA:
                    // A camera shot for the avatar is cropped from the saved file; one for the
                    // grid is added at full size.
                    if (position == -1) {
                        Uri uri = getUri(image_camera.getAbsolutePath());
                        crop(uri);
                    } else {
                        onSelectSuccess(image_camera.getAbsolutePath());
                    }
                    break;
                //图片裁剪后回到此处
                case CODE_CROP:
                    // The crop was asked to return its bitmap in the "data" extra; it is written
                    // as JPEG into a new cache file, which replaces image_camera so onDestroy
                    // deletes the crop output.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    try {
                        //生成的bitmap转file
                        image_camera = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".png");
                        FileOutputStream fos = new FileOutputStream(image_camera.getAbsoluteFile());
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        //裁剪后的文件路径不为null则使用它，否则使用原照片
                        if (image_camera != null && image_camera.getAbsolutePath() != null) {
                            onSelectSuccess(image_camera.getAbsolutePath());
                        } else {
                            onSelectSuccess(avatarUri);
                        }
                    } catch (Exception e) {
                        ToastUtil.getInstance().show("截取图片失败");
                    }

                    break;
            }
        }
    }


    /**
     * Same URI choice as openCamera: a FileProvider content URI from API 24, a file URI before
     * that.
     */
    private Uri getUri(String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.nordetor.chat.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * In edit mode a confirm dialog appears only when isChange is set, otherwise the screen just
     * closes; in first fill the dialog always appears and confirming opens MainActivity. Neither
     * dialog closes on an outside touch.
     */
    @Override
    public void onBackPressed() {
        if (isModified) {
            if (isChange) {
                DialogHelper.showIOSDialog(this, "放弃保存？", "修改还未保存，确定退出？", new DialogHelper.DialogHelperCallback() {
                    @Override
                    public void onConfirm() {
                        FillUserInfoActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).setCanceledOnTouchOutside(false);
            } else {
                finish();
            }
        } else {
            DialogHelper.show(this, null, "您资料还没有完善，这就要放弃吗?", "确认", "再看看", new DialogHelper.DialogHelperCallback() {
                @Override
                public void onConfirm() {
                    MainActivity.start(FillUserInfoActivity.this);
                    FillUserInfoActivity.this.finish();
                }

                @Override
                public void onCancel() {
                }
            }).setCanceledOnTouchOutside(false);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed and consumed here, so the default back handling does not
        // also run and skip the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // Other keys, such as volume, keep their usual handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * With position -1 the picked file becomes the avatar: the old value is kept in delAvatarUrl
     * and the new local path starts with "/", so submit will upload it. Otherwise a new grid item
     * gets the local path and an empty server path.
     */
    public void onSelectSuccess(String path) {
        if (position == -1) {

            iv_delete.setVisibility(View.VISIBLE);
            isDelAvatar = true;
            delAvatarUrl = avatarrealpath;
            avatarrealpath = path;
            ImageLoader.loadImageUri(this, iv_picture, "file://" + path);

        } else {
            ImageInfo imageInfo = new ImageInfo(path, "");
            adapter.addImage(adapter.getItemCount() - 1, imageInfo);
        }

    }

    @Override
    protected void onDestroy() {
        // 退出时删除相机和裁剪产生的缓存文件
        if (image_camera != null) {
            // Only an absolute path is passed to FileUtils.deleteFolderFile.
            String deleteLocalAvatar = image_camera.getAbsolutePath();
            if (!deleteLocalAvatar.isEmpty() && deleteLocalAvatar.startsWith("/")) {
                FileUtils.deleteFolderFile(deleteLocalAvatar, true);
            }
        }
        ImageCompressHelper.close();
        // Removing the sticky events stops a later subscriber from receiving the same WeChatBean
        // data again.
        RxBus2.getDefault().removeAllStickyEvents();
        RxBus2.getDefault().unregister();
        super.onDestroy();
    }

    /**
     * While the description can scroll, the parent ScrollView is told not to intercept the
     * gesture, and the lock is released on ACTION_UP; returning false lets the EditText still
     * handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((v.getId() == R.id.et_introduction)) {
            if (canVerticalScroll(et_introduction)) {
                // 内容可滚动时，阻止父控件拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * editText解决和scrollView滑动冲突问题
     *
     * @param editText editText控件
     * @return 状态
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // No overflow means nothing to scroll, so the parent keeps the gesture.
        if (scrollDifference == 0) {
            return false;
        }

        // Any overflow above 1 pixel returns true at every scroll position; e.g. content 500 and
        // visible 300 give a difference of 200, and scrollY 0 passes as 0 < 199. Content shorter
        // than the view gives a negative difference and returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
