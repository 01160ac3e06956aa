// Stand-in for Huawei HMS push's token source (needs HMS Core on a Huawei phone); asking for a token fails.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core 不可用，无法获取推送 token");
    }
}
