/*
 * Receives the permission name once a request ends granted or refused.
 */
package com.alrenix.leshifu.permission;

public interface OnRequestPermission {
    void OnRequestPermissionSuccess(String name);

    void OnRequestPermissionFail(String name);
}
