/*
 * Listener that MessageToolPresenterImpl.SwitchCamera forwards to, doing the actual switch.
 */
package com.nordetor.chat.presenter;

public interface ISwitchCamera {
    void SwitchCamera();
}
