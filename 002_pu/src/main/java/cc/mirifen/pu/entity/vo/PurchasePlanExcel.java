/*
 * Describes one row of a purchase plan spreadsheet for easypoi. Six annotated columns give
 * material code, planned quantity, required arrival date, factory name, warehouse name and plan
 * date. The factory, warehouse and goods id fields have no annotation, so they are never read from
 * or written to the sheet and must be filled through their setters.
 */
package cc.mirifen.pu.entity.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelTarget;

import java.math.BigDecimal;
import java.util.Date;

@ExcelTarget("PurchasePlanExcel")
public class PurchasePlanExcel {

    @Excel(name = "物品编码")
    private String goodsCode;//物品编码

    /**
     * Planned quantity has no type attribute, so easypoi handles it as a text column by default,
     * unlike the numeric columns of PurchasePlanVO.
     */
    @Excel(name = "计划数量")
    private BigDecimal planningNumber;//计划数量

    /**
     * Both date columns use a year-month-day pattern, so the time of day is dropped on export and
     * is not expected on import.
     */
    @Excel(name = "要求到货时间(年月日)",format="yyyy-MM-dd")
    private Date arrivalTime;//要求到货时间

    @Excel(name = "生产厂")
    private String sumFactoryName;

    @Excel(name = "仓库")
    private String warehouseName;

    @Excel(name = "计划日期(年月日)",format="yyyy-MM-dd")
    private Date planTime;//计划日期

    private String sumFactoryId;

    private String warehouseId;

    private String goodsId;

    public Date getPlanTime() {
        return planTime;
    }

    public void setPlanTime(Date planTime) {
        this.planTime = planTime;
    }

    public String getSumFactoryId() {
        return sumFactoryId;
    }

    public void setSumFactoryId(String sumFactoryId) {
        this.sumFactoryId = sumFactoryId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getSumFactoryName() {
        return sumFactoryName;
    }

    public void setSumFactoryName(String sumFactoryName) {
        this.sumFactoryName = sumFactoryName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public BigDecimal getPlanningNumber() {
        return planningNumber;
    }

    public void setPlanningNumber(BigDecimal planningNumber) {
        this.planningNumber = planningNumber;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
