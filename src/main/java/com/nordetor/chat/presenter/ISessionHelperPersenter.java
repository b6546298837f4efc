/*
 * Interface with no methods; implementing it adds no obligations to a class.
 */
package com.nordetor.chat.presenter;

public interface ISessionHelperPersenter {
}
