// Stand-in for ShanYan's auth-page look (the one-key login SDK needs the carrier's service); the page is never shown here.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
}
