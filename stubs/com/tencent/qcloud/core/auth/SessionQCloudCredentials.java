// Stand-in for Tencent Cloud's temporary credentials (COS is a remote cloud store, unreachable here); nothing uses them.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudCredentials {
    public SessionQCloudCredentials(String secretId, String secretKey, String sessionToken, long startTime, long expiredTime) {
    }
}
