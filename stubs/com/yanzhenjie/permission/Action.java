// Stand-in for AndPermission's com.yanzhenjie.permission.Action: called with the result data.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
