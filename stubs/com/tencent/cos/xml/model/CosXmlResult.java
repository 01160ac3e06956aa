// Stand-in for Tencent COS's result (COS is a remote cloud store, unreachable here, so none is ever made).
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
