/*
 * Verification response whose data returns a single status string.
 */
package com.nordetor.chat.bean;

public class VerifyPhoneCodeResult extends BaseResult {

    public Data data;

    public static class Data {

        public String status;
    }
}
