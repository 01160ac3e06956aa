/*
 * Builds JSON request bodies for supplier and supplier-class operations and sends each one through
 * the inherited requestServer. Each call passes a path from APPUrl.getTransPath and an ACT_ tag
 * for matching the response. Every method sends one request built from its parameters in a single
 * pass.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商业务处理
 *
 */
public class SupplierBusiness extends BaseBusiness {

    /**
     * Response handlers must compare against these exact tag strings.
     */
    public static String ACT_QuerySupplier = "SupplierBusiness.querySupplier";

    public static String ACT_SaveSupplier = "SupplierBusiness.saveSupplier";//保存

    public static String ACT_RemoveSupplier = "SupplierBusiness.removeSupplier";//删除

    public static String ACT_QueryInitSupplier = "SupplierBusiness.queryInitSupplier";

    /**
     * These three class tags use the CustomBusiness prefix, and the
     * QuerySupplierClassByParentClassId tag ends with '='. Handlers must use the constants and not
     * retype the text.
     */
    public static String ACT_QuerySupplierClass = "CustomBusiness.QuerySupplierClass";;
    public static String ACT_SaveSupplierClass = "CustomBusiness.SaveSupplierClass";;
    public static String ACT_RemoveSupplierClass = "CustomBusiness.RemoveSupplierClass";;
    public static String ACT_QuerySupplierClassByParentClassId = "SupplierBusiness.QuerySupplierClassByParentClassId=";;

    public SupplierBusiness(BaseActivity ctx) {
        super(ctx);
    }

    /**
     * 根据上级类别获取供应商类别信息
     */
    public void querySupplierClassByParentId(String parentClassId,int page,int rp) throws JSONException {
        // Page and Rp page through the child classes of the given parent class.
        JSONObject json = new JSONObject();
        json.put("ParentClassId", parentClassId);
        json.put("Page", page);
        json.put("Rp", rp);
        requestServer(json, APPUrl.getTransPath("User/Supplier/QuerySupplierClassByParentClassId"),ACT_QuerySupplierClassByParentClassId);
    }



    /**
     * 保存供应商类别
     */
    public void saveSupplierClass(String classId,String parentClassId,String className,String contactId,String sobId,
                                  String branchId, String createUserId) throws JSONException {
        JSONObject json = new JSONObject();

        // Sends the ids exactly as given. With org.json, a null classId or any other null argument
        // removes that key from the body.
        json.put("ClassId", classId);
        json.put("ParentClassId", parentClassId);
        json.put("ClassName", className);
        json.put("ContactId" , contactId);
        json.put("SOBId", sobId);
        json.put("BranchId" , branchId);
        json.put("CreateUserId" , createUserId);
        requestServer(json, APPUrl.getTransPath("User/Supplier/SaveSupplierClass"),ACT_SaveSupplierClass);
    }

    /**
     * 删除供应商类别
     */
    public void  removeSupplierClass(String classId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ClassId", classId);
        requestServer(json, APPUrl.getTransPath("User/Supplier/RemoveSupplierClass"),ACT_RemoveSupplierClass);
    }


    /**
     * 查询初始化供应商信息
     */
    public void queryInitSupplier(String searchKey,int page,int rp) throws JSONException {
        // With org.json, a null searchKey here leaves SearchKey out of the body. querySupplier, by
        // contrast, trims its key.
        JSONObject json = new JSONObject();
        json.put("SearchKey", searchKey);
        json.put("Page", page);
        json.put("Rp", rp);
        requestServer(json, APPUrl.getTransPath("User/Supplier/QueryInitSupplier"), ACT_QueryInitSupplier);
    }

    /**
     * 	重新查询供应商信息（根据供应商名称等）
     *
     */
    public void querySupplier(String filterBranchId, String nowUserBranchId, String isSelect, String branchId,String isShared,String searchType, String searchKey,
                              String classId, String supplierRemark,String supplierCode,String supplierName,
                              String supplierLink,String supplierTel,String contactId,String sobId, int page, int rp,String relateSupplierId,String isRelate,String isShowStop,String sortName,String sortOrder) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("FilterBranchId", filterBranchId);
        json.put("NowUserBranchId", nowUserBranchId);
        json.put("IsSelect", isSelect);
        json.put("BranchId", branchId);
        json.put("IsShared" , isShared);
        // searchKey is trimmed, so a null searchKey throws a NullPointerException before any
        // request is sent. For example, "  abc " is sent as "abc".
        json.put("SearchKey", searchKey.trim());
        json.put("SearchType", searchType);
        json.put("SupplierRemark", supplierRemark);
        json.put("ClassId", classId);
        json.put("SupplierCode", supplierCode);
        json.put("SupplierName", supplierName);
        json.put("SupplierLink", supplierLink);
        json.put("SupplierTel", supplierTel);
        // These two keys are lowercase (contactid, sobid), unlike the ContactId and SOBId keys in
        // saveSupplierClass.
        json.put("contactid" , contactId);
        json.put("sobid", sobId);
        json.put("Page", page);
        json.put("Rp", rp);
        json.put ("SortName",sortName);
        json.put ("SortOrder",sortOrder);
        json.put("IsRelate", isRelate);
        // relateSupplierId is sent under the key RelateId. The IsRelate flag is sent as a separate
        // key.
        json.put("RelateId", relateSupplierId);
        json.put("IsShowStop" , isShowStop);
        requestServer(json, APPUrl.getTransPath("User/Supplier/QuerySupplier"), ACT_QuerySupplier);
    }

}
