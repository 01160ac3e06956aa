/*
 * Holds one product for editing and display. setData reads a server product JSON object into plain
 * fields, then loadSpecification, loadUnits and loadImages fill in the specification, the main
 * unit with up to three vice units, and the ordered image list. Getters turn that state back into
 * request JSON (images, units, related products) or into display strings such as the name with
 * specification and the share URL. Stock, warehouse and warning data stay as raw JSONArray values,
 * set by setData or by callers, and the custom serialization hooks carry them as JSON text.
 */
package com.welsavel.qsm.wise.seller.order.product.entity;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommodityInfoEntity implements Serializable {

    private String classId;
    private String className;
    private String commodityId;
    private String commodityName;
    private String commodityNo;//商品编号
    private String remark;//备注

    /**
     * Starts at 1 until setData overwrites it from ProductState.
     */
    private int productState = 1;//商品状态
    private int shelf;
    private int snManage;

    /**
     * List order is display order, and getImagesJSONArray sends each image's index as its
     * showOrder.
     */
    private List<OrderProductImageEntity> images = new ArrayList<>();
    private OrderProductSpecificationEntity specificationInfo = new OrderProductSpecificationEntity();
    private String desc;
    private String productLabel = "";
    // JSONArray isn't Serializable: the five arrays are transient and writeObject/readObject carry
    // them as their JSON text.
    private transient JSONArray initAndStockArray;//商品初始/库存信息
    private transient JSONArray initAndStockArrayForDetail;//商品初始/库存信息

    private transient JSONArray snWarehouseArray;//本地序列号对应仓库信息 商品对应仓库数组信息

    private transient JSONArray stockWarnArray;//商品预警数据

    private transient JSONArray curStockList;//当前MainSn库存

    private boolean setInit = false;//是否设置期初
    private boolean hasSn = false;
    private boolean inWaitIO = false;//是否在待出入库列表中，false表示不在，可编辑

    private int notEmptyProductDesc;
    private int relateProductCount;

    /**
     * Stays null until setRelativeProductEntities or getRelativeProductEntities assigns it, and
     * getRelateProductJSONArray returns null while it is null.
     */
    private ArrayList<RelativeProductEntity> relativeProductEntities;

    /**
     * Set by loadUnits: false for a one-entry UnitList, true otherwise.
     */
    private boolean multiUnit = false;
    /**
     * After the constructor this list holds three entries (vice units 1 to 3 at indexes 0 to 2),
     * and the setters in this class replace entries by index without changing the size.
     */
    private List<UnitEntity> viceUnits = new ArrayList<>();
    private UnitEntity mainUnit = new UnitEntity();

    private boolean productIsRef = false;

    private boolean refByBills = false;//判断商品是否被引用
    /**
     * The constructor pre-creates three empty vice units so that getViceUnit1 to getViceUnit3,
     * hasBarcode, hasInputPrice and getUnitsJSONArray can index 0 to 2 without checks, and so that
     * loadUnits can fill them in place.
     */
    public OrderCommodityInfoEntity() {
        UnitEntity unit1 = new UnitEntity();
        UnitEntity unit2 = new UnitEntity();
        UnitEntity unit3 = new UnitEntity();

        viceUnits.add(unit1);
        viceUnits.add(unit2);
        viceUnits.add(unit3);
    }

    /**
     * Each ShowOrder is used as the insertion index into images. It must not exceed the current
     * list size: ShowOrder 0,1,2 works in any order that starts at 0, and a larger
     * ShowOrder past the list end is placed at the end instead.
     */
    private void loadImages(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("ImageList")) {
            JSONArray array = jsonObject.getJSONArray("ImageList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                OrderProductImageEntity entity = new OrderProductImageEntity(data.getString("ImageUrl"));
                entity.setMain(data.getInt("IsMainImage")==1);
                images.add(Math.min(data.getInt("ShowOrder"), images.size()),entity);
            }
        } else { //没有图片列表时，读取默认图片
            // Without ImageList, ProductImg becomes an image at the front that is not marked main,
            // so getMainImageUrl returns "" for it.
            OrderProductImageEntity entity = new OrderProductImageEntity(jsonObject.getString("ProductImg"));
            images.add(0,entity);
        }
    }

    /**
     * Needs all five Property keys. When any of them is non-empty it also needs all five
     * PropertyText keys, or getString throws and setData stops here. Property values become the
     * specification ids and PropertyText values the names.
     */
    private void loadSpecification(JSONObject jsonObject) throws JSONException {
        /**
         * 当自定义属性都没有的时候当单规格处理
         */
        String productForm = BusiUtil.getValue(jsonObject, "ProductForm");
        String property1 = jsonObject.getString("Property1");
        String property2 = jsonObject.getString("Property2");
        String property3 = jsonObject.getString("Property3");
        String property4 = jsonObject.getString("Property4");
        String property5 = jsonObject.getString("Property5");
        if (StringUtil.isStringEmpty(property1) &&
                StringUtil.isStringEmpty(property2) &&
                StringUtil.isStringEmpty(property3) &&
                StringUtil.isStringEmpty(property4) &&
                StringUtil.isStringEmpty(property5)) {
            // Single-spec case: only ProductForm is kept and multiSpecification stays false, so
            // getSpecifications later returns "".
            specificationInfo = new OrderProductSpecificationEntity(productForm);
        } else {
            String propertyText1 = jsonObject.getString("PropertyText1");
            String propertyText2 = jsonObject.getString("PropertyText2");
            String propertyText3 = jsonObject.getString("PropertyText3");
            String propertyText4 = jsonObject.getString("PropertyText4");
            String propertyText5 = jsonObject.getString("PropertyText5");
            specificationInfo = new OrderProductSpecificationEntity(productForm,
                    property1, propertyText1, property2, propertyText2, property3, propertyText3, property4, propertyText4, property5, propertyText5);
        }
    }

    /**
     * A one-entry UnitList becomes the main unit whatever its IsMainUnit says. Otherwise entries
     * with IsMainUnit 1 fill mainUnit and the others fill vice units 1, 2 and 3 in list order, so
     * at most three non-main entries fit. An empty UnitList takes the else branch: multiUnit
     * becomes true and nothing is filled. Units are updated in place through setData, so
     * UnitEntity references the caller already holds see the new data.
     */
    private void loadUnits(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("UnitList");
        if (array.length()==1) { //只有一个单位
            multiUnit = false;
            JSONObject unit = array.getJSONObject(0);
            mainUnit.setData(unit);
        } else {
             multiUnit = true;
            int cnt = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject unit = array.getJSONObject(i);
                if (unit.getInt("IsMainUnit")==1) {
                    mainUnit.setData(unit);
                } else {
                    viceUnits.get(cnt).setData(unit);
                    cnt++;
                }
            }
        }
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public JSONArray getCurStockList() {
        return curStockList;
    }

    public String getDesc() {
        return desc;
    }

    public List<OrderProductImageEntity> getImages() {
        return images;
    }

    /**
     * Skips add-button placeholders but uses the list index as showOrder, so gaps can appear. For
     * example, [photo, add, photo] gives entries with showOrder 0 and 2.
     */
    public JSONArray getImagesJSONArray() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < images.size(); i++) {
            OrderProductImageEntity entity = images.get(i);
            if (!entity.isAdd()) {
                array.put(entity.toJson(i));
            }
        }
        return array;
    }

    public JSONArray getInitAndStockArray() {
        return initAndStockArray;
    }

    public JSONArray getInitAndStockArrayForDetail() {
        return initAndStockArrayForDetail;
    }

    /**
     * Returns the URL of the first image flagged main, or "" when none is flagged.
     */
    public String getMainImageUrl() {
        for (OrderProductImageEntity entity : images) {
            if (entity.isMain()) {
                return entity.getImageUrl();
            }
        }
        return "";
    }

    public UnitEntity getMainUnit() {
        return mainUnit;
    }

    /**
     * Each non-empty part is prefixed with "/". For example, name "Tea", specification "500g" and
     * names "Red" and "L" on a multi-spec product give "Tea/500g/Red,L". With empty parts the
     * result is just "Tea".
     */
    public String getNameWithSpec() {
        String nameWithSpec;
        String spec = getSpecificationInfo().getProductSpecification();
        spec = StringUtil.isStringNotEmpty(spec)?"/" + spec:spec;
        String attr = getSpecificationInfo().getSpecifications();
        attr = StringUtil.isStringNotEmpty(attr)?"/" + attr:attr;
        nameWithSpec = getCommodityName()  + spec + attr;
        return nameWithSpec;
    }

    public int getNotEmptyProductDesc() {
        return notEmptyProductDesc;
    }

    public boolean getProductIsRef() {
        return productIsRef;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public int getProductState() {
        return productState;
    }

    /***
     * 返回商品分享链接
     * @return 商品分享Url
     */
    public String getProductUrl() {
        // Built from the UserLoginInfo singleton's share URL and user id. The Rqurl value carries
        // its own query after "?" and is concatenated raw.
        return UserLoginInfo.getInstances().getOrderShopShareUrl() + "?View=2&UserId=" + UserLoginInfo.getInstances().getUserId()
                + "&Rqurl=goods/productdetail?IsShare=1&UserId=" + UserLoginInfo.getInstances().getUserId() + "&ProductId=" + getCommodityId();
    }

    public int getRelateProductCount() {
        return relateProductCount;
    }

    /**
     * Returns null only while the list has never been created. Once getRelativeProductEntities has
     * run, an empty list gives an empty array instead.
     */
    public JSONArray getRelateProductJSONArray() {
        if (relativeProductEntities == null) {
            return null;
        }
        JSONArray relateProductList = new JSONArray();
        for (int i=0; i < relativeProductEntities.size(); i++) {
            RelativeProductEntity entity = relativeProductEntities.get(i);
            JSONObject jsonObject = entity.toJSONObject();
            try {
                // showOrder is the item's position in relativeProductEntities. A failure here is
                // printed and the object is still added without it.
                jsonObject.put("showOrder", i);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            relateProductList.put(jsonObject);
        }
        return relateProductList;
    }

    public ArrayList<RelativeProductEntity> getRelativeProductEntities() {
        if (relativeProductEntities == null) {
            relativeProductEntities = new ArrayList<>();
        }
        return relativeProductEntities;
    }

    public String getRemark() {
        return remark;
    }

    public int getShelf() {
        return shelf;
    }

    public int getSnManage() {
        return snManage;
    }

    /**
     * 获取每个仓库下的sn列表
     */
    public JSONArray getSnWarehouseArray() {
        // Flattens the SnList of every warehouse entry into one array, keeping warehouse order. An
        // entry that is not an object or lacks SnList is printed and skipped, and a null
        // snWarehouseArray gives an empty array.
        JSONArray array = new JSONArray();
        if (snWarehouseArray != null) {
            for (int i = 0; i < snWarehouseArray.length(); i++) {
                try {
                    JSONObject obj = snWarehouseArray.getJSONObject(i);
                    JSONArray Snlist = obj.getJSONArray("SnList");
                    for (int j = 0; j < Snlist.length(); j++) {
                        array.put(Snlist.getJSONObject(j));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }
    public OrderProductSpecificationEntity getSpecificationInfo() {
        return specificationInfo;
    }

    public JSONArray getStockWarnArray() {
        return stockWarnArray;
    }

    /**
     * The main unit is sent with flag 1 and vice units with 0. Vice units are emitted in order
     * only until the first empty one. For example, if unit 1 is filled, unit 2 is empty and unit 3
     * is filled, only the main unit and unit 1 are sent.
     */
    public JSONArray getUnitsJSONArray() {
        JSONArray array = new JSONArray();
        array.put(mainUnit.toJSONObject(1));
        if (!getViceUnit1().isEmpty()) {
            array.put(getViceUnit1().toJSONObject(0));
            if (!getViceUnit2().isEmpty()) {
                array.put(getViceUnit2().toJSONObject(0));
                if (!getViceUnit3().isEmpty()) {
                    array.put(getViceUnit3().toJSONObject(0));
                }
            }
        }
        return array;
    }

    public UnitEntity getViceUnit1() {
        return viceUnits.get(0);
    }

    public UnitEntity getViceUnit2() {
        return viceUnits.get(1);
    }

    public UnitEntity getViceUnit3() {
        return viceUnits.get(2);
    }

    public List<UnitEntity> getViceUnits() {
        return viceUnits;
    }

    /**
     * Returns the raw warehouse array, whereas getSnWarehouseArray returns the SN objects
     * flattened out of it.
     */
    public JSONArray getWarehouseArray() {
        return snWarehouseArray;
    }

    /**
     * Checks all four units whether or not multiUnit is set.
     */
    public boolean hasBarcode() {
        return StringUtil.isStringNotEmpty(mainUnit.getBarcode())
                || StringUtil.isStringNotEmpty(getViceUnit1().getBarcode())
                || StringUtil.isStringNotEmpty(getViceUnit2().getBarcode())
                || StringUtil.isStringNotEmpty(getViceUnit3().getBarcode());
    }

    public boolean hasInputPrice() {
        return mainUnit.hasInputPrice()
                || getViceUnit1().hasInputPrice()
                || getViceUnit2().hasInputPrice()
                || getViceUnit3().hasInputPrice();
    }

    public boolean isHasSn() {
        return hasSn;
    }

    public boolean isInWaitIO() {
        return inWaitIO;
    }

    /**
     * True for a null array as well as an empty one.
     */
    public boolean isInitAndStockArrayEmpty() {
        return !(initAndStockArray != null && initAndStockArray.length() != 0);
    }

    public boolean isMultiUnit() {
        return multiUnit;
    }

    public boolean isRefByBills() {
        return refByBills;
    }

    public boolean isSetInit() {
        return setInit;
    }

    /**
     * 判断商品下的仓库对应的sn列表数量是否为0；
     */
    public boolean isWarehouseArrayEmpty() {
        // Counts warehouse entries in snWarehouseArray, not the SNs inside them. It is true for
        // null or zero entries.
        return !(snWarehouseArray != null && snWarehouseArray.length() != 0);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public void setCurStockList(JSONArray curStockList) {
        this.curStockList = curStockList;
    }

    /**
     * ProductId, ProductName, ProductCode, ClassId, ClassName, ProductState, SNManage,
     * ProductWarningList and InitStock are read with throwing getters. The first one that is
     * missing or of the wrong type raises JSONException, which is printed and swallowed. The
     * fields set before it keep their new values, and everything after it, including
     * specification, units and images, is left as it was.
     */
    public void setData(JSONObject jsonObject) {
        try {
            commodityId = jsonObject.getString("ProductId");
            commodityName = jsonObject.getString("ProductName");
            commodityNo = jsonObject.getString("ProductCode");
            classId = jsonObject.getString("ClassId");
            className = jsonObject.getString("ClassName");
            remark = BusiUtil.getValue(jsonObject, "ProductRemark");
            productState = jsonObject.getInt("ProductState");
            shelf = BusiUtil.getValue(jsonObject, "IsShelf", 0);
            snManage = jsonObject.getInt("SNManage");
            productLabel = BusiUtil.getValue(jsonObject, "ProductLabel");
            notEmptyProductDesc = BusiUtil.getValue(jsonObject, "NotEmptyProductDesc", 0);
            relateProductCount = BusiUtil.getValue(jsonObject, "RelateProductCount", 0);
            productIsRef = BusiUtil.getValue(jsonObject, "ProductIsRef", false);
            stockWarnArray = jsonObject.getJSONArray("ProductWarningList");
            // Both fields receive the same JSONArray object from org.json, so an in-place change
            // through one is seen through the other until a setter replaces either.
            initAndStockArrayForDetail = jsonObject.getJSONArray("InitStock");
            initAndStockArray = jsonObject.getJSONArray("InitStock");
            // The loaders run in this order and each can throw. Images load last, so a missing
            // ImageList and ProductImg costs only the images.
            loadSpecification(jsonObject);
            loadUnits(jsonObject);
            loadImages(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHasSn(boolean hasSn) {
        this.hasSn = hasSn;
    }

    public void setImages(List<OrderProductImageEntity> images) {
        this.images = images;
    }

    public void setInWaitIO(boolean inWaitIO) {
        this.inWaitIO = inWaitIO;
    }

    public void setInitAndStockArray(JSONArray initAndStockArray) {
        this.initAndStockArray = initAndStockArray;
    }

    public void setInitAndStockArrayForDetail(JSONArray initAndStockArrayForDetail) {
        this.initAndStockArrayForDetail = initAndStockArrayForDetail;
    }

    public void setMainUnit(UnitEntity mainUnit) {
        this.mainUnit = mainUnit;
    }

    public void setMultiUnit(boolean multiUnit) {
        this.multiUnit = multiUnit;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public void setProductState(int productState) {
        this.productState = productState;
    }

    public void setRefByBills(boolean refByBills) {
        this.refByBills = refByBills;
    }

    /**
     * The argument must be non-null, since its size is read to keep relateProductCount equal to
     * the list length.
     */
    public void setRelativeProductEntities(ArrayList<RelativeProductEntity> relativeProductEntities) {
        this.relativeProductEntities = relativeProductEntities;
        this.relateProductCount = relativeProductEntities.size();
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSetInit(boolean setInit) {
        this.setInit = setInit;
    }

    public void setShelf(int shelf) {
        this.shelf = shelf;
    }

    public void setSnManage(int snManage) {
        this.snManage = snManage;
    }

    public void setSnWarehouseArray(JSONArray array) {
        this.snWarehouseArray = array;
    }

    public void setSpecificationInfo(OrderProductSpecificationEntity specificationInfo) {
        this.specificationInfo = specificationInfo;
    }

    public void setStockWarnArray(JSONArray stockWarnArray) {
        this.stockWarnArray = stockWarnArray;
    }

    /**
     * Index 0 holds vice unit 1. The slot is replaced, not filled in place like loadUnits does.
     */
    public void setViceUnit1(UnitEntity viceUnit1) {
        viceUnits.set(0, viceUnit1) ;
    }

    public void setViceUnit2(UnitEntity viceUnit2) {
        viceUnits.set(1, viceUnit2);
    }

    public void setViceUnit3(UnitEntity viceUnit3) {
        viceUnits.set(2, viceUnit3);
    }

    /**
     * After the default fields, the five transient arrays are written as JSON text or null in a
     * fixed order that readObject must read back in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        for (JSONArray array : new JSONArray[]{initAndStockArray, initAndStockArrayForDetail, snWarehouseArray, stockWarnArray, curStockList}) {
            out.writeObject(array == null ? null : array.toString());
        }
    }

    /**
     * Reads the five strings in the order writeObject wrote them. A null stays null, and text that
     * does not parse as a JSON array becomes an InvalidObjectException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        JSONArray[] arrays = new JSONArray[5];
        try {
            for (int i = 0; i < arrays.length; i++) {
                String text = (String) in.readObject();
                arrays[i] = text == null ? null : new JSONArray(text);
            }
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
        initAndStockArray = arrays[0];
        initAndStockArrayForDetail = arrays[1];
        snWarehouseArray = arrays[2];
        stockWarnArray = arrays[3];
        curStockList = arrays[4];
    }

    @Override
    public String toString() {
        // Only the name and id, each followed by a newline.
        String result = "商品名称：" + commodityName + "\n";
        result += "商品Id：" + commodityId + "\n";
        return result;
    }
}
