/*
 * Empty presenter for the sex-choice step that adds nothing to what BasePresenterImpl provides.
 */
package com.nordetor.chat.activity.register.presenter.impl;

import com.nordetor.chat.activity.register.presenter.IChooseSexPresenter;
import com.nordetor.chat.presenter.impl.BasePresenterImpl;

public class ChooseSexPresenterImpl extends BasePresenterImpl implements IChooseSexPresenter {
}
