/*
 * The three states a toggle control can be in: disabled, off and on.
 */
package com.nordetor.chat.avchat.widgets;

public enum ToggleState {

    DISABLE, OFF, ON;
}
