/*
 * Collects a service skill, a video-or-voice service method, agreement consent and a voice
 * introduction, then sends them to the server. init reads the launch type and user data, wires the
 * views, loads skills from the local database or the "getServiceSkill" request, and fetches
 * example voices and contact texts. Holding the record button records through MediaRecorderHelper
 * while AudioHandler counts seconds, and release keeps the take only if it lasted 3 to 30 seconds.
 * Submitting uploads a local file first, then posts "applyBozhu", or "setChatPrice" when type is
 * 3. The sample voice and the user's own voice share the MediaPlayerHelper singleton, so each
 * playback first releases it.
 */
package com.nordetor.chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.mine.BenifitCashRuleActivity;
import com.nordetor.chat.activity.register.CompleteActivity;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.ApplyInfoResult;
import com.nordetor.chat.bean.BaseResult;
import com.nordetor.chat.bean.RegisterAgreementResult;
import com.nordetor.chat.bean.SetChatPriceResult;
import com.nordetor.chat.bean.SkillBean;
import com.nordetor.chat.bean.UploadFileResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.bean.dao.SkillDao;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.MediaPlayerHelper;
import com.nordetor.chat.util.MediaRecorderHelper;
import com.nordetor.chat.util.PickerViewUtils;
import com.nordetor.chat.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ApplyActivity";
    /**
     * Set from the skill picker or, for type 3, from the local database; check refuses to submit
     * while it is null.
     */
    private Skill curSkill;
    private TextView tv_skil;
    private CheckBox cbAgree;
    /**
     * Drives both the recording counter and the playback clock; onDestroy clears it.
     */
    private AudioHandler handler;
    private static final int MSG_RECORD_TIME = 0;
    private static final int MSG_PLAY_TIME = 1;
    private SkillBean skillInfos;
    private ArrayMap<String, String> skillMap;
    private ImageView iv_play;
    private ImageView iv_play_state;
    private UserData info;
    private View tvSave, btnSkip, btnConfirm;
    /**
     * Example voices from getInfo; taps on the sample row cycle through them using index.
     */
    private List<ApplyInfoResult.VoiceInfo> voiceExampleList;
    private LinearLayout layout_sample;

    boolean isPaused = false;
    private TextView tv_record_time;
    private TextView tv_qq_kf;
    private TextView tv_wechat_kf;
    private TextView tv_voice_tip;
    private TextView tv_play_time;
    /**
     * Either a server path starting with "." (from info) or a local recording path; check and
     * uploadVoice branch on which form it has.
     */
    private String voice_file;
    private View layout_play;
    private int durationSeconds;
    /**
     * Sent as voiceDescDuration; a fresh take stores it zero-padded (7 becomes "07"), while loaded
     * data stores the plain number.
     */
    private String duration;
    private ArrayMap<String, String> map;
    /**
     * 1 is set by the video button and 2 by the voice button; sent as serviceMethod and compared
     * with info.service_method when pricing.
     */
    private int serviceMethod = 1;
    private int max_length = 30000;// 音频限制时长（单位：毫秒）
    private int min_length = 3000;// 音频限制时长（单位：毫秒）
    /**
     * Launch mode from the intent: 3 edits existing data and posts setChatPrice, 2 hides skip and
     * returns to MainActivity, 1 also opens MainActivity on back.
     */
    private int type = 1;
    /**
     * skills and skillStrs are parallel: the picker position indexes both, so they must be filled
     * together and in the same order.
     */
    private ArrayList<Skill> skills = new ArrayList<>();
    private ArrayList<String> skillStrs = new ArrayList<>();
    private Button btn_voice, btn_video;
    /**
     * 录制语音
     */
    private Button btn_record;
    private TextView tv_length;
    private ImageView iv_play_sample;
    private String recordVoiceTip;
    private String sellSkillTips;
    /**
     * Path sent as voiceDesc: the existing server path, or the path returned by the upload.
     */
    private String avatarrealpath;
    /**
     * Whole seconds counted by MSG_RECORD_TIME for the current take; stopRecord checks it against
     * the 3 to 30 second range and resets it to 0.
     */
    private int len;
    /**
     * True only while the record button is held; both touch listeners return it.
     */
    private boolean touched;
    private TextView tvTitle;
    private View layout_skill;
    private TextView tvAgree;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyActivity.class));
    }

    /**
     * The caller picks the mode; type 3 expects a non-null userInfo, because initTitle and pricing
     * read its fields without a null check.
     */
    public static void launch(Context ctx, int type, UserData userInfo) {
        Intent intent = new Intent(ctx, ApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", userInfo);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // type and info must be read before initTitle and loadDataAndUpdateUI, which branch on
        // them.
        type = getIntent().getIntExtra("type", 1);
        info = getIntent().getParcelableExtra("info");
        // initView must come first because initListener sets listeners on the views it finds, and
        // initListener must precede initTitle, which hides or shows btnSkip and btnConfirm, two
        // views that only initListener looks up.
        initView();
        initListener();
        iniSkillList();
        initTitle();
        getInfo();
    }

    /**
     * Type 3 shows the "submit for review" text action and hides the bottom buttons; other types
     * show the confirm button and hide the playback row until a take is recorded.
     */
    private void initTitle() {
        if (type == 3) {
            tvSave.setVisibility(View.VISIBLE);
            ((TextView) tvSave).setText("提交审核");
            if (TextUtils.isEmpty(info.voice_desc)) {
                layout_play.setVisibility(View.GONE);
            }
            btnConfirm.setVisibility(View.GONE);
            btnSkip.setVisibility(View.INVISIBLE);
            tvTitle.setText("出售技能");
        } else {
            tvSave.setVisibility(View.GONE);
            layout_play.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
            if(type==2){
                btnSkip.setVisibility(View.GONE);
            }else {
                btnSkip.setVisibility(View.VISIBLE);
            }
            tvTitle.setText("申请成为播主");
        }
        loadDataAndUpdateUI();
    }

    private void initListener() {
        tvSave.setOnClickListener(this);
        $(R.id.iv_back).setOnClickListener(this);
        $(R.id.iv_skill).setOnClickListener(this);
        $(R.id.tv_tip).setOnClickListener(this);
        $(R.id.iv_sample).setOnClickListener(this);
        btnSkip = $(R.id.btn_skip);
        btnSkip.setOnClickListener(this);
        btnConfirm = $(R.id.btn_submit);
        btnConfirm.setOnClickListener(this);
        $(R.id.tv_qq).setOnClickListener(this);
        $(R.id.tv_wechat).setOnClickListener(this);
        $(R.id.iv_record).setOnClickListener(this);
        $(R.id.layout_sample).setOnClickListener(this);
        iv_play.setOnClickListener(this);
        iv_play_state.setOnClickListener(this);
        tv_skil.setOnClickListener(this);
        btn_voice.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        // While recording, the scroll view consumes its own touches, so the page does not scroll
        // under the user's finger.
        final ScrollView scrollView = $(R.id.scroll_container);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touched;
            }
        });

        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetSampleVoiceState();
                    touched = true;
                    btn_record.setText("松开结束");
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    btn_record.setText("按住录音");
                    stopRecord();
                }
                // Stops the scroll view from intercepting the gesture; if it did, the button would
                // get ACTION_CANCEL and the take would end early.
                scrollView.requestDisallowInterceptTouchEvent(touched);
                return touched;
            }
        });
    }

    private void initView() {
        handler = new AudioHandler();
        tvTitle = $(R.id.tv_title);
        tvAgree = $(R.id.tv_agree);
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgree.setOnClickListener(this);
        cbAgree = $(R.id.cb_agree);
        btn_video = $(R.id.btn_video);
        layout_sample = $(R.id.layout_sample);
        btn_voice = $(R.id.btn_voice);
        tv_skil = $(R.id.tv_skil);
        tvSave = $(R.id.tv_save);
        tv_record_time = $(R.id.tv_record_time);
        btn_record = $(R.id.btn_record);
        tv_length = $(R.id.tv_length);
        tv_qq_kf = $(R.id.tv_qq_kf);
        tv_wechat_kf = $(R.id.tv_wechat_kf);
        tv_voice_tip = $(R.id.tv_voice_tip);

        layout_skill = $(R.id.layout_skill);
        tv_play_time = $(R.id.tv_play_time);
        layout_play = $(R.id.layout_play);
        iv_play = $(R.id.iv_play);
        iv_play_state = $(R.id.iv_play_state);
        iv_play_sample = $(R.id.iv_play_sample);


    }

    /**
     * Restores the saved voice only when info carries both a voice path and a service method;
     * otherwise the playback row stays hidden. voice_desc_duration must parse as an integer, since
     * parseInt throws otherwise. Example: "7" shows "00:07" and 25 shows "00:25".
     */
    private void loadDataAndUpdateUI() {
        if (info == null||TextUtils.isEmpty(info.voice_desc)||TextUtils.isEmpty(info.service_method)) {
            layout_play.setVisibility(View.GONE);
            return;
        }
        skillMap = new ArrayMap<>();
        setServieceMethod("1".equals(info.service_method));
        voice_file = info.voice_desc;
        avatarrealpath = info.voice_desc;
        durationSeconds = Integer.parseInt(info.voice_desc_duration);
        duration = durationSeconds + "";
        tv_play_time.setText("00:" + (durationSeconds < 10 ? ("0" + durationSeconds) : durationSeconds));
        layout_play.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_skill:
            case R.id.tv_skil:
                selectSkill();
                break;
            case R.id.tv_agree:
                // Fetches the agreement text and opens it in BenifitCashRuleActivity; failures
                // only show a toast.
                HttpManager.getInstance().post("registrationAgreement", null, new HttpManager.SimpleResponseCallback<RegisterAgreementResult>() {

                    @Override
                    public void onFail() {
                        ToastUtil.getInstance().show("网络繁忙,请稍后再试");
                    }

                    @Override
                    public void onSuccess(RegisterAgreementResult registerAgreementResult) {
                        BenifitCashRuleActivity.launch(ApplyActivity.this, getString(R.string.contract_agreement),registerAgreementResult.data.contractAgreement);
                    }
                });
                break;
            case R.id.btn_video:
                setServieceMethod(true);
                break;
            case R.id.btn_voice:
                setServieceMethod(false);
                break;
            case R.id.tv_save:
            case R.id.btn_submit:
                check();
                break;
            case R.id.iv_back:
                // Only type 1 reopens MainActivity before closing; the other types just finish
                // back to the caller.
                if (type == 1)
                    MainActivity.start(this);
                finish();
                break;
            case R.id.btn_skip:
                MainActivity.start(this);
                finish();
                break;
            case R.id.layout_sample:
            case R.id.iv_sample:
                // Nothing to play until getInfo has brought at least one example.
                if (voiceExampleList == null || voiceExampleList.isEmpty())
                    break;
                AnimationDrawable anim = (AnimationDrawable) iv_play_sample.getBackground();
                if (anim.isRunning()) {
                    anim.stop();
                }
                anim.start();
                // index keeps growing across taps; the modulo wraps it, so with three examples the
                // taps play 0, 1, 2, 0, and so on.
                ApplyInfoResult.VoiceInfo info = voiceExampleList.get((index++) % voiceExampleList.size());
                tv_length.setText(info.time + "s");
                // The leading character of the relative voice path is dropped and the rest is
                // appended to the media host prefix, so "./a.mp3" becomes prefix + "/a.mp3".
                MediaPlayerHelper.getInstance().playAudio("http://www.media.example" + info.voice.substring(1), true, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        resetSampleVoiceState();
                    }
                });
                break;
            case R.id.tv_qq:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, tv_qq_kf.getText().toString()));
                ToastUtil.getInstance().show("复制成功", true);
                break;
            case R.id.tv_wechat:
                ClipboardManager cm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm1.setPrimaryClip(ClipData.newPlainText(null, tv_wechat_kf.getText().toString()));
                ToastUtil.getInstance().show("复制成功", true);
                break;
            case R.id.tv_tip:
                DialogHelper.showApplyTip(ApplyActivity.this);
                break;
            case R.id.iv_record:
                // The dialog text comes from getInfo. Confirm stops any playback and hides the
                // user's playback row; cancel does nothing.
                DialogHelper.show(this, recordVoiceTip, "确定", "取消", new DialogHelper.DialogHelperCallback() {
                    @Override
                    public void onConfirm() {
                        MediaPlayerHelper.getInstance().realese();
                        layout_play.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_play_state:
                changePlayState();
                break;
            case R.id.iv_play:
                play();
                break;
            default:
                break;
        }
    }

    /**
     * Releases the shared player and puts the sample icon back to its static image. It runs before
     * recording, before own-voice playback and when a sample ends. The null check covers calls
     * made before initView.
     */
    private void resetSampleVoiceState() {
        MediaPlayerHelper.getInstance().realese();
        if (iv_play_sample != null) {
            AnimationDrawable anim = (AnimationDrawable) iv_play_sample.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
            iv_play_sample.setBackgroundDrawable(null);
            iv_play_sample.setBackgroundResource(R.drawable.play_voice_black);
        }
    }

    /**
     * The response fills the contact texts, the dialog tips, the voice hint and the example list;
     * the first example's length is shown before any tap.
     */
    private void getInfo() {
        HttpManager.getInstance().post("getExampleWechatQq", new ArrayMap<String, String>(), new HttpManager.SimpleResponseCallback<ApplyInfoResult>() {

            @Override
            public void onFail() {
                showError(true, 0);
            }

            @Override
            public void onSuccess(ApplyInfoResult result) {
                showError(false, 0);
                tv_qq_kf.setText(result.data.qq);
                tv_wechat_kf.setText(result.data.wechat);
                recordVoiceTip = result.data.recordVoice;
                sellSkillTips = result.data.sellSkillTips;
                tv_voice_tip.setText(result.data.voiceMsg);
                voiceExampleList = result.data.example;
                if (!voiceExampleList.isEmpty()) {
                    ApplyInfoResult.VoiceInfo info = voiceExampleList.get(0);
                    tv_length.setText(info.time + "s");
                }
            }
        });
    }

    /**
     * Changes only the stored method and which button carries the highlighted shape; nothing is
     * sent until submit.
     */
    public void setServieceMethod(boolean isVideo) {
        if (isVideo) {
            serviceMethod = 1;
            btn_video.setBackgroundResource(R.drawable.shape_fe026c);
            btn_voice.setBackgroundResource(R.drawable.shape_c4c6cd);
        } else {
            serviceMethod = 2;
            btn_video.setBackgroundResource(R.drawable.shape_c4c6cd);
            btn_voice.setBackgroundResource(R.drawable.shape_fe026c);
        }
    }

    /**
     * Releases any sample playback and disables the sample row, so the two voices do not compete
     * for the single player.
     */
    private void play() {
        resetSampleVoiceState();
        layout_sample.setEnabled(false);
        iv_play.setVisibility(View.GONE);
        iv_play_state.setVisibility(View.VISIBLE);
        iv_play_state.setBackgroundResource(R.mipmap.iv_pause);
        String playPath = "";
        // Picks the source: a "." path plays from the media host, an existing local file plays
        // directly, and anything else leaves the path empty.
        if (null != voice_file && voice_file.startsWith(".")) {
            playPath = "http://www.media.example" + voice_file.substring(1);
        } else if (null != voice_file && new File(voice_file).exists()) {
            playPath = voice_file;
        }
        MediaPlayerHelper.getInstance().playAudio(playPath, false, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeMessages(MSG_PLAY_TIME);
                // On completion the clock shows the full length, padding a single digit: "7" shows
                // "00:07".
                tv_play_time.setText("00:" + (duration.length() > 1 ? duration : "0" + duration));
                iv_play.setVisibility(View.VISIBLE);
                iv_play_state.setVisibility(View.GONE);
                layout_sample.setEnabled(true);
            }
        });
        // Clears any pending tick before starting a new one, so a second play does not run two
        // clock loops at double speed.
        handler.removeMessages(MSG_PLAY_TIME);
        handler.sendEmptyMessage(MSG_PLAY_TIME);
    }

    /**
     * The icon shows the action the next tap will take. Resuming restarts the clock loop; pausing
     * drops the pending tick so the shown time freezes.
     */
    private void changePlayState() {
        iv_play_state.setBackgroundResource(isPaused ? R.mipmap.iv_pause : R.mipmap.iv_plays);
        if (isPaused) {
            MediaPlayerHelper.getInstance().resume();
            handler.sendEmptyMessage(MSG_PLAY_TIME);
        } else {
            MediaPlayerHelper.getInstance().pause();
            handler.removeMessages(MSG_PLAY_TIME);
        }
        isPaused = !isPaused;
    }

    MediaRecorderHelper mediaRecorderHelper;

    /**
     * Each take gets a new recorder writing into the external cache dir, capped at max_length.
     * onEnd calls stopRecord, which sets the field to null, so the later button release returns
     * early and does not stop the take a second time.
     */
    private void startRecord() {
        layout_play.setVisibility(View.GONE);
        mediaRecorderHelper = new MediaRecorderHelper(getExternalCacheDir().getAbsolutePath(), max_length);
        MediaRecorderHelper.OnInfoListener onInfoListener = new MediaRecorderHelper.OnInfoListener() {
            @Override
            public void onEnd(String path) {
                Log.e("onEnd()", "path: " + path);
                stopRecord();
            }
        };
        mediaRecorderHelper.setOnInfoListener(onInfoListener);
        mediaRecorderHelper.startRecord();
        // The first tick runs at once and sets len to 1, so len counts seconds started. A hold of
        // about 2.5 seconds ticks near 0, 1 and 2 seconds and ends with len 3, which passes the
        // minimum.
        handler.removeMessages(MSG_RECORD_TIME);
        handler.sendEmptyMessage(MSG_RECORD_TIME);
    }

    private void stopRecord() {
        // A take that onEnd already stopped at max_length is not stopped again on release.
        if (mediaRecorderHelper == null)
            return;
        // Both limits are whole seconds: 3000/1000 = 3 and 30000/1000 = 30, so len from 3 to 30
        // keeps the take.
        if (len >= min_length / 1000 && len <= max_length / 1000) {
            tv_play_time.setText("00:" + (len < 10 ? ("0" + len) : len));
            duration = len < 10 ? "0" + len : "" + len;
            len = 0;
            tv_record_time.setText("00:00");
            layout_play.setVisibility(View.VISIBLE);
            handler.removeMessages(MSG_RECORD_TIME);
            // The path is read before stopAndRelease, and it becomes the voice that play and check
            // use.
            voice_file = mediaRecorderHelper.getCurrentFilePath();
            if (mediaRecorderHelper != null)
                mediaRecorderHelper.stopAndRelease();
        } else {
            // A take that is too short is discarded; voice_file keeps any earlier value, so a
            // previous take or saved voice can still be submitted.
            mediaRecorderHelper.cancel();
            layout_play.setVisibility(View.GONE);
            ToastUtil.getInstance().show("录制时长限制为3-30s");
            handler.removeMessages(MSG_RECORD_TIME);
            tv_record_time.setText("00:00");
            len = 0;
        }
        mediaRecorderHelper = null;
    }

    /**
     * Checks run in a fixed order (skill, agreement, voice) and only the first failure is shown. A
     * voice counts if it is an existing local file or a server path starting with ".".
     */
    private void check() {
        if (curSkill == null) {
            ToastUtil.getInstance().show("请选择服务技能");
        } else if (!cbAgree.isChecked()) {
            ToastUtil.getInstance().show("请同意签约协议");
        } else if (voice_file == null || (!new File(voice_file).exists() && !voice_file.startsWith("."))) {
            ToastUtil.getInstance().show("请录制语音介绍");
        } else {
            uploadVoice();
        }
    }

    /**
     * Only a local file is uploaded, and the returned path replaces avatarrealpath before submit.
     * Server paths skip the upload and reuse the path set in loadDataAndUpdateUI. An upload
     * failure shows nothing and does not submit.
     */
    private void uploadVoice() {
        if (!voice_file.startsWith("http://www.media.example") && !voice_file.startsWith(".")) {
            HttpManager.getInstance().uploadFile("uploadFile", new ArrayMap<String, String>(), "fileData", new File(voice_file), new HttpManager.SimpleResponseCallback<UploadFileResult>() {
                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess(UploadFileResult result) {
                    avatarrealpath = result.data.avatarrealpath;
                    submit();
                }
            });
        } else {
            submit();
        }
    }

    private void submit() {
        // The map is a field so that modifyBozhuInfo can add the price to the same parameters.
        map = new ArrayMap<>();
        map.put("serviceMethod", serviceMethod + "");
        map.put("serviceSkill", curSkill.getSkill_id());
        map.put("voiceDesc", avatarrealpath);
        map.put("voiceDescDuration", duration);
        if (type == 3) {
            modifyBozhuInfo();
            return;
        }
        HttpManager.getInstance().post("applyBozhu", map, new HttpManager.SimpleResponseCallback<BaseResult>() {

            @Override
            public void onFail() {
                ToastUtil.getInstance().show("请重新再试");
            }

            @Override
            public void onSuccess(BaseResult result) {
                // After applying, type 2 goes to MainActivity and other types go to
                // CompleteActivity; both close this screen.
                if (type == 2) {
                    MainActivity.start(ApplyActivity.this);
                    finish();
                } else {
                    CompleteActivity.start(ApplyActivity.this);
                    finish();
                }
            }
        });

    }

    /**
     * If the method is unchanged, the existing unit price for that method is kept. Switching from
     * "1" gives "1.0", and switching from "2" gives "2.0". Example: saved method "2" with the
     * video button chosen (serviceMethod 1) sends "2.0". Any other saved value sends "1.0".
     */
    private void modifyBozhuInfo() {
        String price = "1.0";
        if ("1".equals(info.service_method)) {
            if (info.service_method.equals(serviceMethod + "")) {
                price = info.video_unit_price;
            } else {
                price = "1.0";
            }
        } else if ("2".equals(info.service_method)) {
            if (info.service_method.equals(serviceMethod + "")) {
                price = info.voice_unit_price;
            } else {
                price = "2.0";
            }
        }

        map.put("price", price);
        HttpManager.getInstance().post("setChatPrice", map, new HttpManager.SimpleResponseCallback<SetChatPriceResult>() {

            @Override
            public void onFail() {
                ToastUtil.getInstance().show("请重新再试");
            }

            @Override
            public void onSuccess(SetChatPriceResult setChatPriceResult) {
                MainActivity.start(ApplyActivity.this);
                ToastUtil.getInstance().show("更新成功", true);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        MediaPlayerHelper.getInstance().realese();
        mediaRecorderHelper = null;
        // Pending ticks must be removed before the field is cleared, because each tick schedules
        // the next one through handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * 选择服务技能
     */
    private void selectSkill() {
        iniSkillList();
        PickerViewUtils.alertBottomWheelOption(this, skillStrs, "服务技能", new PickerViewUtils.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                tv_skil.setText(skillStrs.get(postion));
                curSkill = skills.get(postion);
            }
        });
    }

    private void iniSkillList() {
        // Fewer than two rows in the database triggers a fetch. Each fetched skill is stored and
        // appended on its own thread under the activity lock, so list order follows thread
        // completion and the lists may still be filling when the picker opens.
        if (AppApplication.skillDao.count() < 2) {//数据库里无数据，即未加载过技能列表信息
            HttpManager.getInstance().post("getServiceSkill", new ArrayMap<String, String>(), new HttpManager.SimpleResponseCallback<SkillBean>() {

                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess(SkillBean result) {
                    skillInfos = result;
                    skillMap = new ArrayMap<>();
                    for (final SkillBean.DataBean dataBean : skillInfos.data) {
                        skillMap.put(dataBean.id, dataBean.skill);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Skill entity = new Skill(null, dataBean.id, dataBean.skill);
                                AppApplication.skillDao.insertOrReplace(entity);
                                synchronized (ApplyActivity.this) {
                                    skills.add(entity);
                                    skillStrs.add(dataBean.skill);
                                }
                            }
                        }).start();
                    }
                }
            });
        } else {
            loadLocalSkillInfo();
        }
        // Keeps the label in sync with a skill already chosen.
        if (curSkill != null) tv_skil.setText(curSkill.getSkill_name());
    }

    /**
     * Fills each list only if it is empty, so repeated calls from selectSkill do not duplicate
     * entries. For type 3 the saved skill id selects the current skill.
     */
    private void loadLocalSkillInfo() {
        if (skills == null || skills.size() == 0) {
            skills = (ArrayList<Skill>) AppApplication.skillDao.loadAll();
        }
        if (skillStrs == null || skillStrs.size() == 0) {
            skillStrs = new ArrayList<>();
            for (Skill skill : skills) {
                skillStrs.add(skill.getSkill_name());
            }
        }
        if (type == 3) {
            curSkill = AppApplication.skillDao.queryBuilder().where(SkillDao.Properties.Skill_id.eq(info.service_skill)).unique();
            tv_skil.setText(curSkill.getSkill_name());
        }
    }

    /**
     * Back follows the same rule as the on-screen back arrow: only type 1 opens MainActivity
     * before closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1)
                MainActivity.start(this);
            finish();
        }
        // Back is handled here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private int index;

    /**
     * Created in initView, so it handles messages on the main thread and may update views
     * directly.
     */
    private class AudioHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.e("handleMessage()", "msg: " + msg);
            switch (msg.what) {
                case MSG_RECORD_TIME:
                    // Counts once a second and stops scheduling at 30, where len stays until
                    // stopRecord resets it.
                    if (len < max_length / 1000) {
                        len++;
                        tv_record_time.setText("00:" + (len < 10 ? ("0" + len) : len));
                        handler.sendEmptyMessageDelayed(MSG_RECORD_TIME, 1 * 1000);
                    }
                    break;
                case MSG_PLAY_TIME:
                    // Polls every 100 ms and shows whole seconds: position 4350 ms shows "00:04".
                    // Polling stops when no player exists, or when the position passes the
                    // duration, which also shows "00:00".
                    MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                    if (mediaPlayer != null) {
                        long cur_time = mediaPlayer.getCurrentPosition();
                        if (cur_time <= mediaPlayer.getDuration()) {
                            long time = cur_time / 1000;
                            tv_play_time.setText("00:" + (time < 10 ? ("0" + time) : time));
                            handler.sendEmptyMessageDelayed(MSG_PLAY_TIME, 100);
                        } else {
                            tv_play_time.setText("00:00");
                        }
                    }
                    break;
            }
        }
    }
}
