/*
 * Extends the order entity with the values a purchase order view needs. These are supplier code
 * and name, status and finish texts, department code and name, an order tax rate, a remaining
 * quantity, and the order's detail lines. The class is Serializable and Cloneable, and
 * PuOrderExcel fills it by copying same-named properties.
 */
package cc.mirifen.pu.entity.vo;

import cc.mirifen.pu.entity.PuOrderEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PuOrderVO extends PuOrderEntity implements Serializable,Cloneable {
	/**
	 * Supplier code and name are declared here rather than on the entity, so a property copy from
	 * PuOrderExcel fills them directly.
	 */
	private String supCode;

	private String supName;

	private String statusName;

	private String finishName;
	
	/**
	 * These four fields hold display strings paired with send and send-check states, and this
	 * class only stores and returns them.
	 */
	private String orderToU8SendName;

	private String orderToU8SendCheckName;

	private String arrivalOrderToU8SendName;

	private String arrivalOrderToU8SendCheckName;

	/**
	 * Holds the order's detail lines and is null until set, since no initializer creates a list.
	 */
	private List<PuOrderDetailVO> list;
	
	private BigDecimal orderTaxRate;
	
	/**
	 * 未到货入库数量
	 */
	private BigDecimal canToStock;

	private String deptCode;//部门编码
	private String deptName;//部门名称

	/**
	 * Delegates to the superclass clone and declares the result as PuOrderEntity, so callers that
	 * need VO fields such as list must cast it back.
	 */
	@Override
	public PuOrderEntity clone() throws CloneNotSupportedException {
		return (PuOrderEntity)super.clone();
	}

	public List<PuOrderDetailVO> getList() {
		return list;
	}

	public String getFinishName() {
		return finishName;
	}

	public void setFinishName(String finishName) {
		this.finishName = finishName;
	}

	public void setList(List<PuOrderDetailVO> list) {
		this.list = list;
	}

	public String getSupCode() {
		return supCode;
	}

	public void setSupCode(String supCode) {
		this.supCode = supCode;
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

	public String getOrderToU8SendName() {
		return orderToU8SendName;
	}

	public void setOrderToU8SendName(String orderToU8SendName) {
		this.orderToU8SendName = orderToU8SendName;
	}

	public String getOrderToU8SendCheckName() {
		return orderToU8SendCheckName;
	}

	public void setOrderToU8SendCheckName(String orderToU8SendCheckName) {
		this.orderToU8SendCheckName = orderToU8SendCheckName;
	}

	public String getArrivalOrderToU8SendName() {
		return arrivalOrderToU8SendName;
	}

	public void setArrivalOrderToU8SendName(String arrivalOrderToU8SendName) {
		this.arrivalOrderToU8SendName = arrivalOrderToU8SendName;
	}

	public String getArrivalOrderToU8SendCheckName() {
		return arrivalOrderToU8SendCheckName;
	}

	public void setArrivalOrderToU8SendCheckName(String arrivalOrderToU8SendCheckName) {
		this.arrivalOrderToU8SendCheckName = arrivalOrderToU8SendCheckName;
	}

	public BigDecimal getOrderTaxRate() {
		return orderTaxRate;
	}

	public void setOrderTaxRate(BigDecimal orderTaxRate) {
		this.orderTaxRate = orderTaxRate;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public BigDecimal getCanToStock() {
		return canToStock;
	}

	public void setCanToStock(BigDecimal canToStock) {
		this.canToStock = canToStock;
	}
}
