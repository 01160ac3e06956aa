// Stand-in for Huawei Scan Kit's scan result (the kit needs a camera and its native decoder); carries the decoded text.
package com.huawei.hms.ml.scan;

public class HmsScan {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
