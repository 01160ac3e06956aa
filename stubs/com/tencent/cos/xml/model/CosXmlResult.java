// Stand-in for Tencent COS's upload result (COS is a remote cloud store, unreachable here): handed to the listener when the file is stored.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
