/*
 * Sends the app's HTTP requests through one shared OkHttp client and delivers the results to
 * callbacks on the main thread. The post and upload methods send form or multipart bodies carrying
 * action, auth token and user id. They sign them with an MD5 header over a stored value, a
 * timestamp, the action, the token and the user id; get fetches a plain URL. Each method hands its
 * request to exec, which enqueues it and, on an OkHttp thread, either parses the JSON reply with
 * Gson into the callback's type argument or records the server's error code. An InnerRunnable then
 * calls onSuccess, onError or onFail on the main thread, and handles two error codes itself with a
 * dialog that restarts at SplashActivity.
 */
package com.nordetor.chat.http;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.activity.guide.LogoutHelper;
import com.nordetor.chat.activity.guide.SplashActivity;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class HttpManager {

    /**
     * For a POST, a reply's code field must equal CODE_SUCCESS to be parsed as data.
     */
    public static final String CODE_SUCCESS = "000000";
    public static final String CODE_FAIL = "200001";

    /** The server's address; the system property chat.server points the app at another one. */
    public static String SERVER = System.getProperty("chat.server", "https://www.chat-service.example/interface");

    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    public static HttpManager getInstance() {
        return Holder.instance;
    }

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared across calls: each post reloads both from package info. If that lookup fails, or
     * there is no channel meta-data, the earlier value stays, starting with 1 and the default
     * channel string.
     */
    private int versionCode = 1;
    String channel = "QUDAO";

    /**
     * Holder is loaded on the first getInstance call, and class initialization runs only once, so
     * there is one instance per process.
     */
    private static class Holder {
        private static final HttpManager instance = new HttpManager();
    }

    private final Handler mHandler;
    private final OkHttpClient mOkHttpClient;
    private final Gson gson;

    private HttpManager() {
        // Outcomes are posted through this main-looper handler, so callbacks run on the main
        // thread and may touch views.
        mHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
        // Connect times out after 10 s, reads and writes after 8 s; a timeout comes in through
        // onFailure and ends in the callback's onFail.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    /**
     * Here action is the full URL, with the query string from params appended. No auth fields or
     * signature are added, and exec is told this is not a POST, so the reply's code is not checked
     * and any JSON object is parsed as data.
     */
    public <T> void get(String action, HttpParams params, ResponseCallback<T> callback) {
        String url;
        if (params != null) {
            url = action + params.toGetParams();
        } else {
            url = action;
        }
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        exec(request, callback, false);
    }
    /**
     * Sends a form to SERVER: fixed fields first, then the caller's params in map order, then
     * client type, version, channel and majia. A param with the same name as a fixed field is sent
     * twice, because the form builder keeps both.
     */
    public <T> void post(String action, ArrayMap<String, String> params, ResponseCallback<T> callback) {
        String token = Preferences.getUserToken();
        String userId = Preferences.getUserId();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("action", action);
        formBuilder.add("authToken", token);
        formBuilder.add("userId", userId);
        // A null params map means no extra fields.
        int size = params == null ? 0 : params.size();
        for (int i = 0; i < size; i++) {
            formBuilder.add(params.keyAt(i), params.valueAt(i));
        }
        try {
            // The application context, as no activity need be open when a request is made.
            versionCode = AppApplication.context.getPackageManager()
                    .getPackageInfo(ContextUtil.getPackageName(), 0).versionCode;
            ApplicationInfo appInfo = AppApplication.context.getPackageManager()
                    .getApplicationInfo(AppApplication.context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Without the meta-data the channel stays as it was.
            if (appInfo.metaData != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL", channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        formBuilder.add("clientType", "1");
        formBuilder.add("version", versionCode + "");
        formBuilder.add("channel", channel);
        formBuilder.add("majia", "爱聊拨");
        RequestBody formBody = formBuilder.build();
        // The same timestamp is sent as a header and hashed into signature, so the two always
        // agree.
        long timestamp = System.currentTimeMillis();
        Request request = new Request.Builder()
                .url(SERVER)
                .post(formBody)
                .addHeader("timestamp", timestamp + "")
                .addHeader("signature", md5(Preferences.getSignature() + timestamp + action + token + userId))
                .build();
        exec(request, callback);
    }

    /**
     * Same fields and signature as post, but sent to a fixed external URL and without client type,
     * version, channel or majia.
     */
    public <T> void postWx(String action, ArrayMap<String, String> params, ResponseCallback<T> callback) {
        String token = Preferences.getUserToken();
        String userId = Preferences.getUserId();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("action", action);
        formBuilder.add("authToken", token);
        formBuilder.add("userId", userId);
        int size = params == null ? 0 : params.size();
        for (int i = 0; i < size; i++) {
            formBuilder.add(params.keyAt(i), params.valueAt(i));
        }
        RequestBody formBody = formBuilder.build();
        long timestamp = System.currentTimeMillis();
        Request request = new Request.Builder()
                .url("https://api.mch.weixin.qq.com/pay")
                .post(formBody)
                .addHeader("timestamp", timestamp + "")
                .addHeader("signature", md5(Preferences.getSignature() + timestamp + action +
                        token + userId))
                .build();
        exec(request, callback);
    }

    /**
     * Multipart form of post: the fields come first, then the file as an octet-stream part named
     * parameterName, carrying the file's own name. params is read without a null check, so callers
     * pass a map, empty if there are no extra fields. OkHttp reads the file when it writes the
     * body.
     */
    public <T> void uploadFile(String action, ArrayMap<String, String> params, String parameterName, File uploadFile,
                               ResponseCallback<T> callback) {
        String token = Preferences.getUserToken();
        String userId = Preferences.getUserId();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("action", action);
        bodyBuilder.addFormDataPart("authToken", token);
        bodyBuilder.addFormDataPart("userId", userId);

        for (int i = 0; i < params.size(); i++) {
            bodyBuilder.addFormDataPart(params.keyAt(i), params.valueAt(i));
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        bodyBuilder.addFormDataPart(parameterName, uploadFile.getName(), fileBody);

        long timestamp = System.currentTimeMillis();
        Request request = new Request.Builder()
                .url(SERVER)
                .post(bodyBuilder.build())
                .addHeader("timestamp", timestamp + "")
                .addHeader("signature", md5(Preferences.getSignature() + timestamp + action + token + userId))
                .build();
        exec(request, callback);
    }

    /**
     * Like uploadFile, but with one part per file, all under the same parameterName; an empty
     * array sends only the fields.
     */
    public <T> void uploadFiles(String action, ArrayMap<String, String> params, String parameterName, File[] uploadFile, ResponseCallback<T> callback) {
        String token = Preferences.getUserToken();
        String userId = Preferences.getUserId();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("action", action);
        bodyBuilder.addFormDataPart("authToken", token);
        bodyBuilder.addFormDataPart("userId", userId);

        for (int i = 0; i < params.size(); i++) {
            bodyBuilder.addFormDataPart(params.keyAt(i), params.valueAt(i));
        }

        for (File file : uploadFile) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            bodyBuilder.addFormDataPart(parameterName, file.getName(), fileBody);
        }
        long timestamp = System.currentTimeMillis();
        Request request = new Request.Builder()
                .url(SERVER)
                .post(bodyBuilder.build())
                .addHeader("timestamp", timestamp + "")
                .addHeader("signature", md5(Preferences.getSignature() + timestamp + action + token + userId))
                .build();
        exec(request, callback);
    }

    /**
     * Every POST path goes through here, so its reply code is checked.
     */
    private <T> void exec(Request request, ResponseCallback<T> callback) {
        exec(request, callback, true);
    }

    private <T> void exec(Request request, ResponseCallback<T> callback, boolean isPost) {
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // One runnable per call collects the outcome; whatever it holds when posted decides
            // which callback method runs.
            final InnerRunnable runnable = new InnerRunnable<>(callback);

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Nothing has been set on the runnable, so a network failure or timeout ends in
                // onFail.
                mHandler.post(runnable);
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A non-2xx status skips parsing and also ends in onFail.
                if (response.isSuccessful()) {
                    try {
                        String raw = response.body().string();
                        JSONObject jsonObject = new JSONObject(raw);
                        // optString returns "" for a missing field. A reply without code therefore
                        // counts as an error, and one without message reaches onError with "",
                        // which SimpleResponseCallback does not show.
                        if (!CODE_SUCCESS.equals(jsonObject.optString("code")) && isPost) {
                            runnable.setErrorMessage(jsonObject.optString("code"),jsonObject.optString("message"));
                        } else {
                            // Parse into the callback's generic type argument
                            if (callback instanceof SimpleResponseCallback) {
                                // The type comes from the callback's class. For new
                                // SimpleResponseCallback<MineCallListResult>() {...}, the generic
                                // superclass is SimpleResponseCallback<MineCallListResult>, whose
                                // first argument is MineCallListResult. A class without a concrete
                                // argument there fails the cast, and that exception, like invalid
                                // JSON, is caught below. The runnable stays empty, so onFail runs.
                                runnable.setData(gson.fromJson(raw, ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
                            } else {
                                // For a class that implements ResponseCallback directly, its first
                                // declared interface must be the parameterized ResponseCallback.
                                runnable.setData(gson.fromJson(raw, ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0]));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Releases the connection also when the body was not read (a non-2xx reply).
                response.close();
                mHandler.post(runnable);
            }
        });
    }

    /**
     * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, or "" if hashing
     * throws.
     */
    public static String md5(String info) {
        String encryptStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(info.getBytes("UTF-8"));
            byte[] encryption = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < encryption.length; i++) {
                // Bytes below 0x10 give one hex digit and get a leading zero, e.g. 0x0a becomes
                // "0a". Masking with 0xFF turns a negative byte such as -1 into 255, written "ff".
                if (Integer.toHexString(0xFF & encryption[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & encryption[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & encryption[i]));
                }
            }
            encryptStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    /**
     * onSuccess gets parsed data, onError a server message, and onFail a transport, status or
     * parse failure; exec runs each of them on the main thread.
     */
    public interface ResponseCallback<T> {
        void onError(String msg);
        void onFail();
        void onSuccess(T bean);
    }

    /**
     * Subclasses only need to supply onFail and onSuccess; an error message becomes a toast unless
     * it is empty.
     */
    public abstract static class SimpleResponseCallback<T> implements ResponseCallback<T> {
        @Override
        public void onError(String msg) {
            if (!"".equals(msg)) {
                ToastUtil.getInstance().show(msg);
            }
        }
    }

    /**
     * Carries one request's outcome from the OkHttp thread to the main thread; data and the error
     * pair are set before posting and read only in run.
     */
    private static class InnerRunnable<T> implements Runnable {

        private Object data;
        private ResponseCallback<T> mCallback;
        private String mCode;
        private String errorMsg;

        InnerRunnable(ResponseCallback<T> callback) {
            mCallback = callback;
        }

        void setData(Object data) {
            this.data = data;
        }
        /**
         * mCode picks the dialog handling in run; errorMsg only has to be non-null to take the
         * error path.
         */
        void setErrorMessage(String code,String message) {
            this.mCode = code;
            this.errorMsg = message;
        }

        @Override
        public void run() {
            if (mCallback != null) {
                // Parsed data takes precedence over everything else; the cast to T is unchecked
                // and relies on the type that exec read.
                if (data != null) {
                    mCallback.onSuccess((T) data);
                } else {
                    if (errorMsg!=null) {
                        // Code 300001 shows a dialog on the first tracked activity, if there is
                        // one. Confirm restarts at SplashActivity with gotoLogin true and finishes
                        // all activities; cancel logs out first and passes false. The callback
                        // then gets onError(""), so SimpleResponseCallback shows no toast over the
                        // dialog.
                        if ("300001".equals(mCode)) {
                            if (AppApplication.mActivities.size()!=0) {
                                DialogHelper.showIOSDialog(AppApplication.mActivities.get(0), "下线提示",
                                        "该帐号已在其他地方登录,是否重新登录", new DialogHelper.DialogHelperCallback() {
                                            @Override
                                            public void onConfirm() {
                                                AppApplication.mActivities.get(0).startActivity(new Intent(AppApplication.mActivities.get(0), SplashActivity.class)
                                                        .putExtra("gotoLogin", true));
                                                AppApplication.finishAll();
                                            }

                                            @Override
                                            public void onCancel() {
                                                LogoutHelper.logout();
                                                AppApplication.mActivities.get(0).startActivity(new Intent(AppApplication.mActivities.get(0), SplashActivity.class)
                                                        .putExtra("gotoLogin", false));
                                                AppApplication.finishAll();
                                            }
                                        }).setCanceledOnTouchOutside(false);
                            }
                            mCallback.onError("");
                        } else if ("400001".equals(mCode)) {
                            // Code 400001 shows a dialog that a touch outside does not dismiss;
                            // both of its buttons log out and restart at SplashActivity with
                            // gotoLogin false.
                            if (AppApplication.mActivities.size()!=0) {
                                DialogHelper.showIOSDialog(AppApplication.mActivities.get(0), "封号提示",
                                        "该帐号涉嫌违规，已被封号！", new DialogHelper.DialogHelperCallback() {
                                            @Override
                                            public void onConfirm() {
                                                LogoutHelper.logout();
                                                AppApplication.mActivities.get(0).startActivity(new Intent(AppApplication.mActivities.get(0), SplashActivity.class)
                                                        .putExtra("gotoLogin", false));
                                                AppApplication.finishAll();
                                            }

                                            @Override
                                            public void onCancel() {
                                                LogoutHelper.logout();
                                                AppApplication.mActivities.get(0).startActivity(new Intent(AppApplication.mActivities.get(0), SplashActivity.class)
                                                        .putExtra("gotoLogin", false));
                                                AppApplication.finishAll();
                                            }
                                        }).setCanceledOnTouchOutside(false);
                            }
                            mCallback.onError("");
                        } else {
                            // Any other code passes the server's message straight through.
                            mCallback.onError(errorMsg);
                        }
                    } else {
                        // Neither data nor an error was recorded: a network failure, timeout,
                        // non-2xx status or parse exception.
                        mCallback.onFail();
                    }
                }
            }
        }


    }

}
