// Stand-in for Tencent COS's transfer settings (COS is a remote cloud store, unreachable here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
