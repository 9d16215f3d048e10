// Stand-in for AndPermission's Action under its obfuscated name (com.yanzhenjie.permission.a).
package com.yanzhenjie.permission;

public interface a<T> {
    void a(T data);
}
