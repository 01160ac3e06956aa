// Stand-in for Tencent COS's server-side failure (COS is a remote cloud store, unreachable here).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
