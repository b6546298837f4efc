/*
 * Click callback that identifies the clicked row by a string id only.
 */
package com.nordetor.chat.adapter.i;

public interface ViewHolderOnClient {
    void OnClient(String id);
}
