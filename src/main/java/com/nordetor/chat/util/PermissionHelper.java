/*
 * Declares PermissionHelper, a public class with no fields or methods.
 */
package com.nordetor.chat.util;

public class PermissionHelper {

}
