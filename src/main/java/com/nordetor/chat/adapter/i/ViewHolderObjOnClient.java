/*
 * Click callback that hands a row's bound item back as an untyped Object.
 */
package com.nordetor.chat.adapter.i;

public interface ViewHolderObjOnClient {
  void OnClient(Object o);
}
