/*
 * Maps a purchase order row to a spreadsheet row through easypoi, where each annotated field
 * becomes a column headed by its name. One flat row holds order-level fields (code, date,
 * employee, supplier, status, main remark) beside line-level fields (material, quantity, price,
 * tax, amounts, arrival date, detail remark). The unannotated fields from storeId down hold ids
 * and creation values that are neither written nor read as columns. The two copy methods split a
 * row into a header VO and a detail VO by copying same-named properties.
 */
package cc.mirifen.pu.entity.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelTarget;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.BeanUtils;

@ExcelTarget("PuOrderExcel")
public class PuOrderExcel {
	
	/**
	 * The name attribute is the column header text, and easypoi matches columns on import by that
	 * header.
	 */
	@Excel(name = "单据号")
    private String code;
    
    /**
     * The format pattern controls how the date is written and parsed: year-month-day, with no time
     * part.
     */
    @Excel(name = "单据日期",format="yyyy-MM-dd")
	private Date date;
    
    @Excel(name = "职员")
	private String empName;
    
    @Excel(name = "主单备注")
	private String remark;
    
    @Excel(name = "供应商编码")
    private  String supCode;
    
    @Excel(name = "供应商")
    private String supName;
    
    @Excel(name = "审核状态")
    private String statusName;
    
    /**
     * Each replace entry has the form text_value, so an exported 1 shows as 已完成 and 0 as 未完成, and
     * on import that text maps back to the integer.
     */
    @Excel(name = "完成状态",replace={"已完成_1","未完成_0"})
    private Integer finish;
    
    @Excel(name = "物品名称")
    private String matName;
    
    @Excel(name = "物品编码")
    private String matCode;
    
    @Excel(name = "物品单位")
    private String cunitname;
    
    @Excel(name = "物品规格")
    private String cproperty;

    /**
     * Type 10 makes easypoi treat the column as numeric rather than text, and the other BigDecimal
     * columns below do the same.
     */
    @Excel(name = "数量",type = 10)
    private BigDecimal quantity;

    @Excel(name = "单价",type = 10)
    private BigDecimal price;
    
    @Excel(name = "税率",type = 10)
    private BigDecimal taxRate;

    @Excel(name = "未税金额",type = 10)
    private BigDecimal unTaxRateAmt;

    @Excel(name = "税额",type = 10)
    private BigDecimal taxRateAmt;

    @Excel(name = "金额",type = 10)
    private BigDecimal total;

    /**
     * The arrival date belongs to the line, and it is exported in the same year-month-day pattern
     * as the bill date.
     */
    @Excel(name = "计划到货时间",format="yyyy-MM-dd")
    private Date arrivalDate;
    
    @Excel(name = "子单备注")
   	private String detailRemark;
    
    /**
     * The fields from here down have no annotation, so they never appear as columns and must be
     * set in code.
     */
    private String storeId;


	private String supId;
	
	
	private String creator;

	private Date createTime; 
	
	private String mainId;

    private String matId; // 物品id
    
    
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSupName() {
		return supName;
	}

	public void setSupName(String supName) {
		this.supName = supName;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getMatName() {
		return matName;
	}

	public void setMatName(String matName) {
		this.matName = matName;
	}

	public String getMatCode() {
		return matCode;
	}

	public void setMatCode(String matCode) {
		this.matCode = matCode;
	}

	public String getCunitname() {
		return cunitname;
	}

	public void setCunitname(String cunitname) {
		this.cunitname = cunitname;
	}

	public String getCproperty() {
		return cproperty;
	}

	public void setCproperty(String cproperty) {
		this.cproperty = cproperty;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public BigDecimal getUnTaxRateAmt() {
		return unTaxRateAmt;
	}

	public void setUnTaxRateAmt(BigDecimal unTaxRateAmt) {
		this.unTaxRateAmt = unTaxRateAmt;
	}

	public BigDecimal getTaxRateAmt() {
		return taxRateAmt;
	}

	public void setTaxRateAmt(BigDecimal taxRateAmt) {
		this.taxRateAmt = taxRateAmt;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Date getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getDetailRemark() {
		return detailRemark;
	}

	public void setDetailRemark(String detailRemark) {
		this.detailRemark = detailRemark;
	}

	/**
	 * Copies each readable property onto a writable property of the same name and assignable type
	 * in a new PuOrderVO. So supCode, supName and statusName land on the VO's own fields, and
	 * anything the VO lacks is skipped. The copy is shallow, so Date objects are shared rather
	 * than duplicated.
	 */
	public PuOrderVO copyToObjectVO(){
		PuOrderVO  puOrderVO = new PuOrderVO();
		BeanUtils.copyProperties(this,puOrderVO);
		return  puOrderVO;
	}

	/**
	 * Does the same property copy into a new PuOrderDetailVO, where the fields that transfer
	 * depend on the setters that class declares.
	 */
	public PuOrderDetailVO copyToObjectDetailVO(){
		PuOrderDetailVO  puOrderDetailVO = new PuOrderDetailVO();
		BeanUtils.copyProperties(this,puOrderDetailVO);
		return puOrderDetailVO;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getSupId() {
		return supId;
	}

	public void setSupId(String supId) {
		this.supId = supId;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}
	
	public String getMatId() {
		return matId;
	}

	public void setMatId(String matId) {
		this.matId = matId;
	}

	public String getSupCode() {
		return supCode;
	}

	public void setSupCode(String supCode) {
		this.supCode = supCode;
	}

	public Integer getFinish() {
		return finish;
	}

	public void setFinish(Integer finish) {
		this.finish = finish;
	}

}
