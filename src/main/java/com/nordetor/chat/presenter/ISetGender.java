/*
 * Callback run when a set-gender request ends, whether it succeeded or failed.
 */
package com.nordetor.chat.presenter;

public interface ISetGender {
    void getSetGenderResult();
}
