/*
 * Builds JSON request bodies for warehouse queries and updates and hands each one to
 * AsyncRequestUtil, together with the caller's SuccessCallBack and a fixed endpoint path. Results
 * reach the caller only through that callback. Most methods read the current user id from
 * UserLoginInfo at call time, and one also reads the branch id there. Four methods target
 * User/Warehouse/WarehouseList and differ only in their filter and paging keys. A JSONException is
 * only printed.
 */
package com.welsavel.qsm.wise.seller.repository;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.SuccessCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库访问层
 * 注意：只负责对数据的请求，不做任何UI展示，UI展示及处理由调用者自行处理
 */
public class WarehouseRepository {

    /**
     * 查询指定的仓库是否具有当前用户的操作权限
     * @param warehouseIds 需要检测的仓库
     */
    public static void isUserHasWarehousePerm(SuccessCallBack successCallBack, JSONArray warehouseIds) {
        JSONObject req = new JSONObject();
        try {
            // Read at call time, so the check is made for whichever user is logged in when this
            // runs.
            String userId = UserLoginInfo.getInstances().getUserId();
            req.put("NeedCheckUserId", userId); // 需要校验的用户
            req.put("WarehouseIds", warehouseIds); // 仓库ID
            // The send is inside the try, so if any put throws, no request goes out and the
            // callback is never invoked.
            AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Common/IsUserHasWarehousePerm");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找能够访问的所有仓库
     * @param branchId 分支机构
     */
    public static void queryAllWarehouses(SuccessCallBack successCallBack, String branchId) {
        JSONObject req = new JSONObject();
        try {
            // Flags are sent as the string "1" rather than as a number or boolean.
            req.put("NeedFilterBranch", "1");
            req.put("BranchId", branchId);
            req.put("ContactType", "1");
            req.put("UserId",UserLoginInfo.getInstances().getUserId());
            req.put("Page", 1);
            // Page 1 with Rp set to Integer.MAX_VALUE (2147483647 rows per page) asks for every
            // matching warehouse in a single page.
            req.put("Rp", Integer.MAX_VALUE);
            AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Warehouse/WarehouseList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 仓库下拉列表查询
     * @param page 当前查询第N页
     * @param rp 每页显示NP条数据
     */
    public static void queryWareHouseDropDownList(SuccessCallBack successCallBack, String BranchId, int page, int rp, String userId, String showStopWarehouse, String NeedFilterBranch) {
        JSONObject req = new JSONObject();
        try {
            req.put("BranchId", BranchId);
            req.put("UserId", userId);
            req.put("Page", page);
            req.put("Rp", rp);
            req.put("ContactType", "1");
            req.put("NeedFilterBranch", NeedFilterBranch);
            // showStopWarehouse must not be null: equals would throw a NullPointerException, which
            // the JSONException handler does not catch. The key is sent only for "1"; any other
            // value leaves it out of the body.
            if (showStopWarehouse.equals("1")) {
                req.put("showStopWarehouse", showStopWarehouse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the send inside the try above, this runs after the catch, so a JSONException
        // still sends whatever keys were added before it.
        AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Warehouse/WarehouseList");

    }

    /**
     * Lists per-warehouse stock for one product on a separate endpoint. No BranchId, ContactType
     * or NeedFilterBranch is sent, so the body carries no branch filter.
     */
    public static void queryWareHouseDropDownListForStock(SuccessCallBack successCallBack, int page, int rp, String iProductId, String productType) {
        JSONObject req = new JSONObject();
        try {
            req.put("UserId", UserLoginInfo.getInstances().getUserId());
            req.put("Page", page);
            req.put("Rp", rp);
            req.put("ProductType", productType);

            req.put("ProductId", iProductId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Product/GetStockByProductId");

    }

    /**
     * 仓库下拉列表查询
     */
    public static void queryWarehouseDropDownList(SuccessCallBack successCallBack) {
        JSONObject req = new JSONObject();
        try {
            // Both branch and user come from the login info here, whereas the overload with
            // parameters takes them from the caller.
            req.put("BranchId", UserLoginInfo.getInstances().getBranchId());
            req.put("UserId", UserLoginInfo.getInstances().getUserId());
            req.put("Page", 1);
            req.put("Rp", Integer.MAX_VALUE);
            req.put("NeedFilterBranch", "1");
            req.put("ContactType", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Warehouse/WarehouseList");

    }

    /**
     * 仓库下拉列表查询[查找商品没有盘点单的仓库]
     */
    public static void queryWarehouseDropDownListForCheckStock(SuccessCallBack successCallBack, String beginDate, String endDate, String BranchId) {
        JSONObject req = new JSONObject();
        try {
            req.put("BranchId", BranchId);
            req.put("UserId", UserLoginInfo.getInstances().getUserId());
            req.put("Page", 1);
            req.put("Rp", Integer.MAX_VALUE);
            req.put("ContactType", "1");
            req.put("NeedFilterBranch", "1");
            //  查询没有盘点的仓库 ：需要传入三个属性 NotInventoryDateFrom,NotInventoryDateTo,IsNotInventoryProduct
            // IsNotInventoryProduct 需要设置为1
            req.put("NotInventoryDateFrom", beginDate);
            req.put("NotInventoryDateTo", endDate);
            req.put("IsNotInventoryProduct", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Warehouse/WarehouseList");

    }


    /**
     * 禁用启用仓库
     */
    public static void updateWarehouseLockState(SuccessCallBack successCallBack, String WarehouseId, String WarehouseName, boolean islock) {
        // The endpoint takes an array, and this method wraps a single warehouse in a one-element
        // WarehouseArray.
        JSONArray jsonArray = new JSONArray();
        JSONObject obj = new JSONObject();
        try {

            obj.put("WarehouseId", WarehouseId);
            obj.put("WarehouseName", WarehouseName);
            // Maps true to "1" (locked) and false to "0".
            obj.put("IsLocked", islock ? "1" : "0");
            jsonArray.put(obj);

            JSONObject req = new JSONObject();
            req.put("WarehouseArray", jsonArray);
            AsyncRequestUtil.getInstance().request(successCallBack, req, "User/Warehouse/UpdateWarehouseLockState");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
