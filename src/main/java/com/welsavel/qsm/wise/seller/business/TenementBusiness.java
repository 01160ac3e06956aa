/*
 * Sends the request that marks one announcement as read for a given user, through the inherited
 * requestServer.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租户（企业）公告
 */
public class TenementBusiness extends BaseBusiness {

    public static final String ACT_MarkAnnouncementRead = "tenementBusiness.markAnnouncementById";

    public TenementBusiness(BaseActivity act) {
        super(act);
    }

    /**
     * 标记公告为当前用户已读
     *
     * @param newsId 公告ID
     * @param userId 用户ID
     * @throws JSONException
     */
    public void markAnnouncementById(String newsId, String userId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("NewsId", newsId);
        params.put("UserId", userId);
        // The user id comes from the caller. MessageRemindingBusiness, by contrast, reads it from
        // UserLoginInfo.
        requestServer(params, APPUrl.getTransPath(APPUrl.URL_MarkAnnouncementRead), ACT_MarkAnnouncementRead);
    }
}
