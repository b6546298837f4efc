/*
 * Row click callbacks carrying a MineBindResult.Data; in BlackListAdapter, OnClientDelete's flag
 * is true for the delete button and false for the row body.
 */
package com.nordetor.chat.adapter.i;

import com.nordetor.chat.bean.MineBindResult;

public interface ViewHolderDataOnClient {
  void OnClient(MineBindResult.Data data);
  void OnClientDelete(MineBindResult.Data data,boolean isDelete);
}
