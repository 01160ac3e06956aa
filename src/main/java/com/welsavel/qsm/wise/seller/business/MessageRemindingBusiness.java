/*
 * Sends the warning requests. getAllMessageRemindCount asks for the count of one warning type per
 * call and adds the logged-in user's id itself. queryStockWarningList pages the stock-warning
 * goods by warning tab, category, warehouse, search key and optionally branch. Both build a JSON
 * body and pass it with a path and a public action constant to the inherited requestServer.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预警提醒
 */
public class MessageRemindingBusiness extends BaseBusiness {

    /**
     * Every count request uses this one action name, whatever its type. Per the doc comment, the
     * reply's Data carries the Type that tells the replies apart.
     */
    public static final String ACT_GetAllMessageRemindCount = "MessageRemindingBusiness.getAllMessageRemindCount";
    /**
     * StockWarningActivity按此名称处理库存预警列表的返回
     */
    public static final String ACT_QueryStockWarningList = "ACT_QueryStockWarningList";

    public MessageRemindingBusiness(BaseActivity act) {
        super(act);
    }

    /**
     * 查询一种预警的数量，返回的Data中Type为请求的类型
     *
     * @param type                预警类型：2滞销，3客户欠款，4供应商欠款，5高库存，6低库存，7待出入库，8线上订单，9待发货，
     *                            10商品效期，11负库存，12短信异常，13商品仓库异常
     * @param canViewOthersBill   是否可以查看他人单据，1可以
     * @param isSysBranch         是否为总部机构
     * @param isOpenAccountPeriod 是否开启账期
     */
    public void getAllMessageRemindCount(int type, int canViewOthersBill, boolean isSysBranch, boolean isOpenAccountPeriod) {
        JSONObject params = new JSONObject();
        try {
            params.put("Type", type);
            // The user id is read from the UserLoginInfo singleton at call time rather than passed
            // in by the caller.
            params.put("UserId", UserLoginInfo.getInstances().getUserId());
            params.put("CanViewOthersBill", canViewOthersBill);
            // The two booleans go into the body as JSON true/false, while CanViewOthersBill is an
            // int flag such as 1.
            params.put("IsSysBranch", isSysBranch);
            params.put("IsOpenAccountPeriod", isOpenAccountPeriod);
        } catch (JSONException e) {
            // If any put fails, the error is logged and no request is sent, so that warning type
            // gets no reply.
            LogUtil.e("MessageRemindingBusiness", e.toString());
            return;
        }
        requestServer(params, APPUrl.getTransPath(APPUrl.URL_MessageReminding), ACT_GetAllMessageRemindCount);
    }

    /**
     * 分页查询库存预警商品
     *
     * @param selectType  预警类型（库存预警页的页签）
     * @param classId     商品分类ID
     * @param warehouseId 仓库ID
     * @param searchKey   搜索内容
     * @param page        页码
     * @param rp          每页条数
     * @param branchId    机构ID，为null时不带此参数（不按机构查询）
     * @throws JSONException
     */
    public void queryStockWarningList(int selectType, String classId, String warehouseId, String searchKey, int page, int rp, String branchId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("SelectType", selectType);
        params.put("ClassId", classId);
        params.put("WarehouseId", warehouseId);
        params.put("SearchKey", searchKey);
        params.put("Page", page);
        params.put("Rp", rp);
        // A null branchId drops the key, because org.json's put removes null-valued entries. This
        // is how "no branch filter" is expressed.
        params.put("BranchId", branchId);
        // A literal relative path rather than an APPUrl constant, unlike the count request above.
        requestServer(params, APPUrl.getTransPath("User/Warning/QueryStockWarningList"), ACT_QueryStockWarningList);
    }
}
