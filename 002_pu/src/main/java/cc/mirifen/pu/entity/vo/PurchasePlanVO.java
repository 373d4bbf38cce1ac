/*
 * Extends the purchase plan entity with the columns of a plan export, which easypoi writes each
 * under its header. The columns cover plan code and date, factory, material, quantities for demand
 * and for stock and in-transit occupancy, safety stock, loss, MOQ and its supplier, status, type
 * and modification time. Only storeName, matName_, goodsCode, cproperty, sumFactoryName and
 * moqSupplierName have accessors in this class, and cproperty is the one field with no column.
 */
package cc.mirifen.pu.entity.vo;

import cc.mirifen.pu.entity.PurchasePlanEntity;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelTarget;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ExcelTarget("PurchasePlanVO")
public class PurchasePlanVO extends PurchasePlanEntity implements Serializable{
	
	@Excel(name = "计划编码")
	private String planningCode;//计划编码
	
	@Excel(name = "计划日期",format="yyyy-MM-dd")
	private Date planTime;//计划日期
 
    @Excel(name = "更新人")
    private String modifier;//更新人
    
	@Excel(name = "生产厂")
	private String sumFactoryName;// 生产厂名称
	
	@Excel(name = "物品编码")
	private String goodsCode;//物品编码
 
	/**
	 * The field name ends in an underscore and its accessors keep it, so property-based tools see
	 * this property as matName_.
	 */
	@Excel(name = "物品名称")
	private String matName_;//物品名称
	
	/**
	 * The quantity columns carry type 10, so they are exported as numeric cells rather than text.
	 */
	@Excel(name = "计划采购量",type = 10)
	private BigDecimal planningNumber;//采购计划量
 
	@Excel(name = "要求到货日期",format="yyyy-MM-dd")
	private Date arrivalTime;//要求到货时间

	@Excel(name = "预计入库仓")
	private String storeName;
	
	@Excel(name = "DP缺货开始日期",format="yyyy-MM-dd")
	private Date stockoutStartTime;

	@Excel(name = "需求量",type = 10)
	private BigDecimal productQty;//需求量
 
	@Excel(name = "库存占用量",type = 10)
	private BigDecimal inventoryOccupancy;//已用库存量 ,即计划纳入总需求量分配的库存量
	
	@Excel(name = "库存余量",type = 10)
	private BigDecimal remainAccountStock;//剩余库存量
	
	@Excel(name = "在途占用量",type = 10)
	private BigDecimal intransitOccupation;//已用在途量 ,即计划纳入总需求量分配的在途量
	
	@Excel(name = "在途余量",type = 10)
	private BigDecimal remainTransitStock;//剩余在途量 
	
	@Excel(name = "净需求量",type = 10)
	private BigDecimal netDemandNum;//净需求量 
	 
	@Excel(name = "安全库存量",type = 10)
	private BigDecimal isafetyStock;//安全库存量
	
	@Excel(name = "固定损耗",type = 10)
	private BigDecimal immobilizationLoss;//固定损耗
	
	@Excel(name = "需采购量",type = 10)
	private BigDecimal purchaseQty;//需采购量
    
	@Excel(name = "MOQ",type = 10)
	private BigDecimal moq;//最小起订量
	
	@Excel(name = "MOQ供应商")
	private String moqSupplierName;//moq对应的供应商
	 
	/**
	 * Status 1 is written as 已审 and 0 as 未审, and the type column below maps 1 to 系统 and 0 to 手工 in
	 * the same way.
	 */
	@Excel(name = "审核状态",replace={"已审_1","未审_0"})
	private Integer status;//状态 
	 
	@Excel(name = "类型",replace={"系统_1","手工_0"})
	private Integer type;
	 
	/**
	 * Unlike the day-only date columns, the modification time keeps hours, minutes and seconds.
	 */
	@Excel(name = "更新日期",format="yyyy-MM-dd HH:mm:ss")
	private Date modifyTime;//更新时间
	 
	private String cproperty;


    public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getMatName_() {
		return matName_;
	}

	public void setMatName_(String matName_) {
		this.matName_ = matName_;
	}

	public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getCproperty() {
        return cproperty;
    }

    public void setCproperty(String cproperty) {
        this.cproperty = cproperty;
    }

    public String getSumFactoryName() {
        return sumFactoryName;
    }

    public void setSumFactoryName(String sumFactoryName) {
        this.sumFactoryName = sumFactoryName;
    }

    public String getMoqSupplierName() {
        return moqSupplierName;
    }

    public void setMoqSupplierName(String moqSupplierName) {
        this.moqSupplierName = moqSupplierName;
    }
}
