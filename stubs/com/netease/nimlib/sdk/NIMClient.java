/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the entry
 * point of the IM client, which hands out its services. Here everything lives in memory in this
 * process: AuthService signs in any non-empty account/token pair without a server, MsgService
 * keeps the recent contacts of each account that sent messages, toggleNotification only stores the
 * flag, and getStatus() tells whether an account is signed in.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    /**
     * Code passed to onFailed when the account or the token is empty.
     */
    private static final int CODE_BAD_LOGIN = 302;

    private static final Object LOCK = new Object();
    private static final AuthService AUTH_SERVICE = new InMemoryAuthService();
    private static final MsgService MSG_SERVICE = new InMemoryMsgService();

    private static String account;
    private static boolean notificationEnabled = true;
    /** Recent contacts per owner account, in insertion order of the last message. */
    private static final Map<String, LinkedHashMap<String, Contact>> RECENT = new HashMap<>();

    private NIMClient() {
    }

    /**
     * Returns the stand-in service for AuthService.class or MsgService.class.
     *
     * @throws IllegalArgumentException for any other service
     */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH_SERVICE);
        }
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        throw new IllegalArgumentException("No NIM stand-in service for " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    /**
     * LOGINED once a login has completed and until logout(), else UNLOGIN.
     */
    public static StatusCode getStatus() {
        synchronized (LOCK) {
            return account == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
        }
    }

    private static class InMemoryAuthService implements AuthService {

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            LoginFuture future = new LoginFuture(info);
            future.handler.post(future);
            return future;
        }

        @Override
        public void logout() {
            synchronized (LOCK) {
                account = null;
            }
        }
    }

    /**
     * Completes the login on the main thread, then reports to the callback if one is set (or as
     * soon as one is set afterwards).
     */
    private static class LoginFuture implements AbortableFuture<LoginInfo>, Runnable {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final LoginInfo info;
        private RequestCallback<LoginInfo> callback;
        private boolean done;
        private boolean aborted;
        private boolean success;

        LoginFuture(LoginInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            synchronized (this) {
                if (aborted) {
                    return;
                }
                success = info != null && !TextUtils.isEmpty(info.getAccount())
                        && !TextUtils.isEmpty(info.getToken());
                if (success) {
                    synchronized (LOCK) {
                        account = info.getAccount();
                    }
                }
                done = true;
            }
            report();
        }

        @Override
        public void setCallback(RequestCallback<LoginInfo> callback) {
            boolean completed;
            synchronized (this) {
                this.callback = callback;
                completed = done;
            }
            if (completed) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report();
                    }
                });
            }
        }

        @Override
        public synchronized boolean abort() {
            if (done || aborted) {
                return false;
            }
            aborted = true;
            return true;
        }

        private void report() {
            RequestCallback<LoginInfo> cb;
            synchronized (this) {
                cb = callback;
                callback = null;
            }
            if (cb == null) {
                return;
            }
            if (success) {
                cb.onSuccess(info);
            } else {
                cb.onFailed(CODE_BAD_LOGIN);
            }
        }
    }

    private static class InMemoryMsgService implements MsgService {

        @Override
        public List<RecentContact> queryRecentContactsBlock() {
            synchronized (LOCK) {
                List<RecentContact> result = new ArrayList<>();
                LinkedHashMap<String, Contact> contacts = account == null ? null : RECENT.get(account);
                if (contacts != null) {
                    result.addAll(contacts.values());
                    Collections.reverse(result);
                }
                return result;
            }
        }

        @Override
        public void sendMessage(String toAccount, String text) {
            synchronized (LOCK) {
                if (account == null) {
                    return;
                }
                LinkedHashMap<String, Contact> contacts = RECENT.get(account);
                if (contacts == null) {
                    contacts = new LinkedHashMap<>();
                    RECENT.put(account, contacts);
                }
                // Removed first so that the conversation moves to the end (the newest).
                contacts.remove(toAccount);
                contacts.put(toAccount, new Contact(toAccount, text, System.currentTimeMillis()));
            }
        }
    }

    private static class Contact implements RecentContact {

        private final String contactId;
        private final String content;
        private final long time;

        Contact(String contactId, String content, long time) {
            this.contactId = contactId;
            this.content = content;
            this.time = time;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        /**
         * Always 0: only messages sent by this account are recorded.
         */
        @Override
        public int getUnreadCount() {
            return 0;
        }
    }
}
