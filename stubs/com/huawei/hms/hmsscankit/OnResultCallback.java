// Stand-in for Huawei Scan Kit's result callback (the kit needs a camera and its native decoder).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
