// Stand-in for Huawei HMS's checked API failure (HMS Core is absent here).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
