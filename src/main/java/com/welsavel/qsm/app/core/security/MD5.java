package com.welsavel.qsm.app.core.security;

import com.welsavel.qsm.app.core.common.StringUtil;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * UTF-8 字符串的 MD5，32位小写十六进制
     */
    public static String md5(String str) {
        return StringUtil.getMD5Str(str);
    }
}
