/*
 * Collects either a report against a member or a feedback message, together with images and a text
 * description, and sends it to the server. start passes the target id and a mode through the
 * intent, and init reads them to show or hide the report-type row. Images come from a gallery
 * picker or the camera via onActivityResult and are inserted into the adapter's grid. submit
 * validates the form, then uploadPhotoInfo uploads the image files. On upload success it joins the
 * returned URLs with semicolons into sb, which submitToServer sends together with msg and the
 * chosen type.
 */
package com.nordetor.chat.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.ImageAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.ImageInfo;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.UploadFilesResult;
import com.nordetor.chat.file.ImageFile;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.PickerViewUtils;
import com.nordetor.chat.util.SelectPopupWindow;
import com.nordetor.chat.util.SysServiceUtils;
import com.nordetor.chat.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ReportActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.rl_select)
    RelativeLayout rlSelect;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.et_report)
    EditText etReport;
    @Bind(R.id.rv_image)
    RecyclerView rvImage;
    /**
     * Index of the grid cell last tapped for add or delete.
     */
    private int position;
    private File image_camera;// 拍照产生的图片
    public ArrayList<ImageInfo> list = new ArrayList<>();// 图片url数据源
    private ImageAdapter adapter;
    /**
     * Report type labels; the picker's chosen index is stored in typePosition and the label itself
     * is sent as the type parameter.
     */
    private final String[] item = {"头像", "个人资料虚假", "私聊文字", "图片色情", "广告", "微商", "其他"};
    /**
     * 拍照
     */
    private static final int CODE_CAMERA = 0x236;
    /**
     * 选择图片
     */
    private static final int CODE_SELECT_IMAGE = 0x237;
    /**
     * 裁剪图片
     */
    private static final int CODE_CROP = 0x239;
    private File temp;// 拍照输出的图片文件
    private String avatarrealpath;
    private Dialog loading;
    private File[] files;
    private ArrayList<String> MyAlbumPath;
    private ArrayMap<String, String> map;
    private StringBuilder sb;
    /**
     * Defaults to 0, so it points at the first label until the picker is used, though submit
     * blocks reports while the placeholder text is still shown.
     */
    private int typePosition;// 选择举报type 的position
    private String type = "1";/*类型   1、举报  其他、反馈*/
    private String msg;
    private String id;// 被举报Id

    /**
     * The int mode is stored as a String extra; a value of 1 opens report mode and any other value
     * opens feedback mode.
     */
    public static void start(Context ctx, String id, int type) {
        Intent intent = new Intent(ctx, ReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", String.valueOf(type));
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // Overwrites the default "1" with the extra; a missing extra gives null, which falls into
        // the feedback branch.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            tvTitle.setText("举报");
            tvPhoto.setText("图片证据");
            rlSelect.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("反馈");
            rlSelect.setVisibility(View.GONE);
            tvPhoto.setText("图片");
        }
        tvSave.setText("提交");
        initPhotoGallery();
    }

    /**
     * 初始化图片选择
     */
    private void initPhotoGallery() {
        // 图片选择列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setAutoMeasureEnabled(true);
        rvImage.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(list, this);
        adapter.setShowDelete(true);
        adapter.setListenter(new ImageAdapter.OnImageChangeListenter() {
            @Override
            public void deletePhoto(String path, int pos) {
                // 删除当前照片
                position = pos;
                adapter.deleteImage(position);
            }

            @Override
            public void selectPhoto(int pos) {// 添加图片
                // The keyboard is hidden first so the bottom popup is not covered by the input
                // method.
                SysServiceUtils.hideKeyBoard(ReportActivity.this);
                position = pos;
                SelectPopupWindow popupWindow = null;
                if (popupWindow == null) {
                    popupWindow = new SelectPopupWindow(ReportActivity.this);
                    popupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
                        @Override
                        public void onGallery() {// 从相册选取
                            // The gallery picker may return only as many images as the remaining
                            // slots, e.g. with one image already in list it allows three more.
                            MultiImageSelector.create().showCamera(false).count(4 - list.size()).multi().start(ReportActivity.this, CODE_SELECT_IMAGE);
                        }

                        @Override
                        public void onCamera() {// 拍照
                            // The returned file is kept so onActivityResult can read its path,
                            // since the camera result carries no image data.
                            image_camera = openCamera();
                        }
                    });
                }
                popupWindow.show(rvImage, Gravity.BOTTOM, 0, 0);
            }
        });
        rvImage.setAdapter(adapter);
    }

    /**
     * 拍照
     */
    public File openCamera() {
        // A random UUID name gives each capture a new file in the external cache directory.
        temp = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".png");
        Uri uri;
        // From Android N, file URIs handed to other apps are rejected, so a FileProvider content
        // URI is used; its authority must match the provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.nordetor.chat.fileprovider", temp);
        } else {
            uri = Uri.fromFile(temp);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        // With EXTRA_OUTPUT the camera writes the full image into temp instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CODE_CAMERA);
        return temp;
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_report, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // iv_report falls through to tv_type, so both open the type picker.
            case R.id.iv_report://举报类型  弹窗
            case R.id.tv_type:
                SysServiceUtils.hideKeyBoard(this);
                selectReportType();
                break;
            case R.id.tv_save://提交   判断照片  描述
                submit();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Rebuilt on every submit, so it holds only the URLs from the upload started by this
        // attempt.
        sb = new StringBuilder();
        sb.append("");
        if ("1".equals(type)) {
            // In report mode the label still shows its placeholder text until the picker sets a
            // choice, which blocks submission.
            if ("请选择".equals(tvType.getText().toString().trim())) {
                ToastUtil.getInstance().show("请选择类型");
                return;
            }
        }
        // At least one image is required in both modes.
        if (adapter.getList().size() == 0) {
            ToastUtil.getInstance().show("请至少选择一张图片");
            return;
        }
        msg = etReport.getText().toString().trim();
        // The trimmed description must have at least 10 characters, e.g. 9 characters shows the
        // toast and stops the submission.
        if (TextUtils.isEmpty(msg) || msg.length() < 10) {
            ToastUtil.getInstance().show("请输入不少于10字的描述");
            return;
        }
        // 上传图片并提交
        uploadPhotoInfo();
    }

    /**
     * 选择举报类型
     */
    private void selectReportType() {
        // Copies the labels so the picker index maps straight back to item[typePosition] when the
        // form is submitted.
        ArrayList<String> reportType = new ArrayList<>();
        for (String s : item) {
            reportType.add(s);
        }
        PickerViewUtils.alertBottomWheelOption(this, reportType, "举报类型", new PickerViewUtils.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                typePosition = postion;
                tvType.setText(reportType.get(postion));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added to the grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SELECT_IMAGE:// 图库选择图片
                    if (data != null) {
                        // Each path returned by the multi-image selector under select_result is
                        // inserted one by one.
                        List<String> list = data.getStringArrayListExtra("select_result");
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                onSelectSuccess(list.get(i));
                            }
                        }
                    }
                    break;
                case CODE_CAMERA:// 拍照获取图片
                    // The camera returns no path; it comes from the file created by openCamera.
                    onSelectSuccess(image_camera.getAbsolutePath());
                    break;
                case CODE_CROP:// 裁剪图片
                    onSelectSuccess(image_camera.getAbsolutePath());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, and a touch outside the dialog does not dismiss it, so only
        // the explicit buttons close it.
        DialogHelper.showIOSDialog(ReportActivity.this, "放弃保存？", "修改还未保存，确定退出？", new DialogHelper.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        }).setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed, where BaseActivity would finish at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择/拍照成功回调
     */
    public void onSelectSuccess(String path) {
        // The second field starts empty and is later filled with the server URL in avatarrealpath
        // after the upload.
        ImageInfo imageInfo = new ImageInfo(path, "");
        // Inserts at getItemCount() - 1, just before the adapter's last item.
        adapter.addImage((adapter.getItemCount() - 1), imageInfo);
    }

    /**
     * 图片列表上传服务器
     */
    private void uploadPhotoInfo() {
        // The loading dialog is created once and reused on later submits.
        if (loading == null) {
            loading = DialogHelper.showLoading(this);
        }
        loading.show();
        //第一步：上传图片文件到服务器，获取图片服务器地址
        MyAlbumPath = new ArrayList<>();
        for (ImageInfo imageInfo : adapter.getList()) {
            // Entries with an empty path are skipped, so they are neither converted nor uploaded.
            if (!"".equals(imageInfo.path)) {
                MyAlbumPath.add(imageInfo.path);
            }
        }
        if (MyAlbumPath.size() > 0) {
            files = new File[MyAlbumPath.size()];
            for (int i = 0; i < files.length; i++) {
                // Each kept path is turned into a File by ImageFile.saveBitmap, in the same order
                // as the adapter list.
                files[i] = ImageFile.saveBitmap(MyAlbumPath.get(i));// 保存图片文件，获取File
            }
        }
        // 不需要上传图片
        if (files == null || files.length <= 0) {
            loading.dismiss();
            submitToServer();
            return;
        }

        map = new ArrayMap<>();
        ArrayMap<String, String> map = new ArrayMap<>();
        // The files are sent to the uploadFileArray endpoint under the fileData part name.
        HttpManager.getInstance().uploadFiles("uploadFileArray", map, "fileData",
                files, new HttpManager.SimpleResponseCallback<UploadFilesResult>() {
                    @Override
                    public void onFail() {
                        ToastUtil.getInstance().show("网络连接超时，请重试");
                        loading.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        loading.dismiss();
                    }

                    @Override
                    public void onSuccess(UploadFilesResult uploadFilesResult) {
                        loading.dismiss();
                        // Returned URLs are matched to adapter entries by index, so the server
                        // array must hold at least as many entries as adapter.list, in the same
                        // order.
                        int size = adapter.list.size();
                        for (int i = 0; i < size; i++) {
                            adapter.list.get(i).avatarrealpath = uploadFilesResult.data.avatarrealpath[i];
                        }
                        size = adapter.list.size();
                        // Joins the URLs with ';' and no trailing separator, e.g. three images
                        // give "a;b;c".
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                sb.append(adapter.list.get(i).avatarrealpath);
                                if (((size - 1) != i)) {
                                    sb.append(";");
                                }
                            }
                        }
                        // 图片上传成功，提交数据到服务器
                        submitToServer();
                    }
                });

    }

    /**
     * 提交到服务器  举报/反馈接口
     */
    private void submitToServer() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Report mode sends memberId, the type label and image_url, while feedback sends only
        // imageUrl; both then add message.
        if ("1".equals(type)) {// 举报
            params.put("memberId", id);
            params.put("type", item[typePosition]);
            params.put("image_url", sb.toString());
        } else {// 反馈
            params.put("imageUrl", sb.toString());
        }
        params.put("message", msg);
        if ("1".equals(type)) {// 举报
            // On failure only a toast is shown and the activity stays open, so the user can submit
            // again.
            HttpManager.getInstance().post("reportMember", params, new HttpManager.SimpleResponseCallback<NormalResult>() {
                @Override
                public void onFail() {
                    ToastUtil.getInstance().show("网络连接超时，请重试");
                }

                @Override
                public void onSuccess(NormalResult normalResult) {
                    ToastUtil.getInstance().show("举报成功", true);
                    finish();
                }
            });
        } else {// 反馈
            HttpManager.getInstance().post("feedback", params, new HttpManager.SimpleResponseCallback<NormalResult>() {
                @Override
                public void onFail() {
                    ToastUtil.getInstance().show("网络连接超时，请重试");
                }

                @Override
                public void onSuccess(NormalResult normalResult) {
                    ToastUtil.getInstance().show("反馈成功", true);
                    finish();
                }
            });
        }
    }

    /**
     * 强制隐藏键盘
     */
    private void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and the focused view has a
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
