// Stand-in for Tencent Cloud's credentials type (COS is a remote cloud store, unreachable here).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
}
