// Stand-in for Tencent COS's client-side failure (COS is a remote cloud store, unreachable here).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
