/*
 * Empty presenter contract for the sex-choice registration step; it declares no methods.
 */
package com.nordetor.chat.activity.register.presenter;

public interface IChooseSexPresenter {
}
