/*
 * Response whose data carries registration and contract agreement texts as strings.
 */
package com.nordetor.chat.bean;

public class RegisterAgreementResult extends BaseResult {

    public Data data;

    public static class Data {

        public String registrationAgreement;
        public String contractAgreement;
    }
}
