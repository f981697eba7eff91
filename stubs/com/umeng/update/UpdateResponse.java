/*
 * Stand-in for the Umeng update SDK's UpdateResponse: the answer of an update check. There is
 * no update server here, so none ever carries a new version.
 */
package com.umeng.update;

public class UpdateResponse {
}
