/*
 * Holds one line of a purchase invoice as a mutable bean: the item and unit, quantities, plain and
 * tax-inclusive prices, tax rate, amounts, received and stocked-in counts, links back to a source
 * bill, and extra values used only for list display. Setters for the stored string fields trim
 * their input, and null passes through unchanged. equals, hashCode and toString all walk the same
 * 28 stored fields in the same order, so they agree with each other. The display fields from
 * matName to reductionRatio take no part in any of the three.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A line is tied to its invoice header only by the GUID string in cheadguid, and to a source bill
 * only by the strings in csmainid, cslineid and csbilltype. No object reference is held, so
 * resolving these links is left to the caller.
 */
public class PurchaseInvoiceDetail implements Serializable {
    /**
     * 采购发票明细表主键GUID
     */
    private String cguid;

    /**
     * 采购发票单表头GUID
     */
    private String cheadguid;

    /**
     * SKU
     */
    private String matId;

    /**
     * 单位ID
     */
    private String unitId;

    /**
     * 标准数量
     */
    private BigDecimal iqty;

    /**
     * 标准单价
     */
    private BigDecimal iunitprice;

    /**
     * 标准含税单价
     */
    private BigDecimal itaxprice;

    /**
     * 金额
     */
    private BigDecimal iamt;

    /**
     * 税率(%)
     */
    private Integer itaxrate;

    /**
     * 税额
     */
    private BigDecimal itax;

    /**
     * 价税合计
     */
    private BigDecimal itotal;

    /**
     * 租户ID
     */
    private String ctenantid;

    /**
     * 备注
     */
    private String cremark;

    /**
     * 已收货数量
     */
    private BigDecimal ireceiveqty;

    /**
     * 已入库数量
     */
    private BigDecimal istockinqty;

    /**
     * 供应商指定折扣;例如填写75就是表示75折
     */
    private Double iDiscount;

    /**
     * 折让;供应商给予的扣减
     */
    private BigDecimal iDeductions;

    /**
     * 预计到货时间
     */
    private Date darrivaldate;

    /**
     * 批号
     */
    private String cbatchname;

    /**
     * 除税报价（单价）
     */
    private BigDecimal iquotedprice;

    /**
     * 税报价（单价）
     */
    private BigDecimal iquotedtaxprice;

    /**
     * 单据生成方式
     */
    private Short ibillgen;

    /**
     * 源单主表标识
     */
    private String csmainid;

    /**
     * 源单子表标识
     */
    private String cslineid;

    /**
     * 源单类型
     */
    private String csbilltype;

    /**
     * 是否现付,1现付，0记账
     */
    private Integer isettle;

    /**
     * 行号
     */
    private Integer linenumber;

    /**
     * UI列表展示 物料名称
     */
    private String matName;

    /**
     * UI列表展示 条形码
     */
    private String barCode;

    /**
     * UI列表展示 门店名称
     */
    private String storeName;

    /**
     * UI列表展示 规格
     */
    private String attrName;

    /**
     * UI列表展示 单位id对应的计量单位,计量单位最终都会换算为此单位
     */
    private String measureUnit;

    /**
     * UI列表展示输入 辅助输入单位（前台展示和录入都采用此单位，最终统一换算为计量单位）
     */
    private String auxiliaryUnit;

    /**
     * UI列表展示 分组
     */
    private String groupName;

    /**
     * UI 是否选中  0选中 1未选中
     */
    private Integer choose;

    /**
     * UI 折让 减point
     */
    private BigDecimal reductionRatio;

    /**
     * Pinning the value stops Java from computing a UID from the class shape, so adding or
     * reordering fields does not by itself make older serialized rows unreadable.
     */
    private static final long serialVersionUID = 1607024355L;

    /**
     * The display accessors from here to setReductionRatio store their values exactly as given,
     * without trimming. Changing any of them leaves equals and hashCode unchanged, so a row
     * already placed in a HashSet or used as a HashMap key can still be found after its display
     * values are filled in.
     */
    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    public void setAuxiliaryUnit(String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getChoose() {
        return choose;
    }

    /**
     * The existing note gives 0 as selected and 1 as not selected, the reverse of a usual
     * boolean-as-int. Any value, including null, is stored without a check.
     */
    public void setChoose(Integer choose) {
        this.choose = choose;
    }

    public BigDecimal getReductionRatio() {
        return reductionRatio;
    }

    public void setReductionRatio(BigDecimal reductionRatio) {
        this.reductionRatio = reductionRatio;
    }

    public String getCguid() {
        return cguid;
    }

    /**
     * Trimming happens on the way in, so getCguid returns the trimmed form. For example, " ab12 "
     * is stored as "ab12", and a string of only spaces becomes "", which is not null. The same
     * rule applies to every stored String setter below.
     */
    public void setCguid(String cguid) {
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCheadguid() {
        return cheadguid;
    }

    public void setCheadguid(String cheadguid) {
        // Because the value is trimmed, two lines built from " H1" and "H1" carry equal cheadguid
        // values and so still count as belonging to the same header string.
        this.cheadguid = cheadguid == null ? null : cheadguid.trim();
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId == null ? null : matId.trim();
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId == null ? null : unitId.trim();
    }

    public BigDecimal getIqty() {
        return iqty;
    }

    /**
     * BigDecimal values, here and in the other numeric setters, are stored as given with no
     * rounding or scale change. The scale chosen by the caller therefore carries into equals and
     * hashCode.
     */
    public void setIqty(BigDecimal iqty) {
        this.iqty = iqty;
    }

    /**
     * The backing field iunitqty is declared just below these accessors rather than with the other
     * fields. It is still a full member, sitting sixth in equals, hashCode and toString.
     */
    public BigDecimal getIunitqty() {
        return iunitqty;
    }

    public void setIunitqty(BigDecimal iunitqty) {
        this.iunitqty = iunitqty;
    }

    /**
     * 单位数量
     */
    private BigDecimal iunitqty;

    public BigDecimal getIunitprice() {
        return iunitprice;
    }

    public void setIunitprice(BigDecimal iunitprice) {
        this.iunitprice = iunitprice;
    }

    public BigDecimal getItaxprice() {
        return itaxprice;
    }

    public void setItaxprice(BigDecimal itaxprice) {
        this.itaxprice = itaxprice;
    }

    public BigDecimal getIamt() {
        return iamt;
    }

    public void setIamt(BigDecimal iamt) {
        this.iamt = iamt;
    }

    public Integer getItaxrate() {
        return itaxrate;
    }

    /**
     * No range check is made. Because the rate is an Integer whole percent, 13 means 13%, and a
     * fractional rate such as 6.5 cannot be held here.
     */
    public void setItaxrate(Integer itaxrate) {
        this.itaxrate = itaxrate;
    }

    public BigDecimal getItax() {
        return itax;
    }

    public void setItax(BigDecimal itax) {
        this.itax = itax;
    }

    public BigDecimal getItotal() {
        return itotal;
    }

    public void setItotal(BigDecimal itotal) {
        this.itotal = itotal;
    }

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        // The remark is trimmed like the key fields, so leading or trailing spaces entered by a
        // user are dropped. A remark of only spaces is kept as an empty string.
        this.cremark = cremark == null ? null : cremark.trim();
    }

    public BigDecimal getIreceiveqty() {
        return ireceiveqty;
    }

    public void setIreceiveqty(BigDecimal ireceiveqty) {
        this.ireceiveqty = ireceiveqty;
    }

    public BigDecimal getIstockinqty() {
        return istockinqty;
    }

    public void setIstockinqty(BigDecimal istockinqty) {
        this.istockinqty = istockinqty;
    }

    /**
     * The discount is a Double, not a BigDecimal, so its equality follows Double.equals. That
     * method compares bit patterns: 75.0 equals 75.0, 0.0 and -0.0 are unequal, and NaN equals
     * NaN.
     */
    public Double getiDiscount() {
        return iDiscount;
    }

    public void setiDiscount(Double iDiscount) {
        this.iDiscount = iDiscount;
    }

    public BigDecimal getiDeductions() {
        return iDeductions;
    }

    public void setiDeductions(BigDecimal iDeductions) {
        this.iDeductions = iDeductions;
    }

    public Date getDarrivaldate() {
        return darrivaldate;
    }

    /**
     * The Date reference is kept as given. Changing that same Date object later changes this
     * line's equals result and hash without any setter call.
     */
    public void setDarrivaldate(Date darrivaldate) {
        this.darrivaldate = darrivaldate;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname == null ? null : cbatchname.trim();
    }

    public BigDecimal getIquotedprice() {
        return iquotedprice;
    }

    public void setIquotedprice(BigDecimal iquotedprice) {
        this.iquotedprice = iquotedprice;
    }

    public BigDecimal getIquotedtaxprice() {
        return iquotedtaxprice;
    }

    public void setIquotedtaxprice(BigDecimal iquotedtaxprice) {
        this.iquotedtaxprice = iquotedtaxprice;
    }

    public Short getIbillgen() {
        return ibillgen;
    }

    /**
     * ibillgen is a Short, so the Integer 1 would not equal the stored Short 1 in equals. Callers
     * comparing it must use the same boxed type.
     */
    public void setIbillgen(Short ibillgen) {
        this.ibillgen = ibillgen;
    }

    public String getCsmainid() {
        return csmainid;
    }

    public void setCsmainid(String csmainid) {
        this.csmainid = csmainid == null ? null : csmainid.trim();
    }

    public String getCslineid() {
        return cslineid;
    }

    public void setCslineid(String cslineid) {
        this.cslineid = cslineid == null ? null : cslineid.trim();
    }

    public String getCsbilltype() {
        return csbilltype;
    }

    public void setCsbilltype(String csbilltype) {
        this.csbilltype = csbilltype == null ? null : csbilltype.trim();
    }

    public Integer getIsettle() {
        return isettle;
    }

    public void setIsettle(Integer isettle) {
        this.isettle = isettle;
    }

    public Integer getLinenumber() {
        return linenumber;
    }

    public void setLinenumber(Integer linenumber) {
        this.linenumber = linenumber;
    }

    /**
     * The output begins with hashCode(), which walks all 28 stored fields first. It then lists
     * those same fields, with "null" for unset ones, followed by the constant serialVersionUID.
     * Display fields never appear.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cheadguid=").append(cheadguid);
        sb.append(", matId=").append(matId);
        sb.append(", unitId=").append(unitId);
        sb.append(", iqty=").append(iqty);
        sb.append(", iunitqty=").append(iunitqty);
        sb.append(", iunitprice=").append(iunitprice);
        sb.append(", itaxprice=").append(itaxprice);
        sb.append(", iamt=").append(iamt);
        sb.append(", itaxrate=").append(itaxrate);
        sb.append(", itax=").append(itax);
        sb.append(", itotal=").append(itotal);
        sb.append(", ctenantid=").append(ctenantid);
        sb.append(", cremark=").append(cremark);
        sb.append(", ireceiveqty=").append(ireceiveqty);
        sb.append(", istockinqty=").append(istockinqty);
        sb.append(", iDiscount=").append(iDiscount);
        sb.append(", iDeductions=").append(iDeductions);
        sb.append(", darrivaldate=").append(darrivaldate);
        sb.append(", cbatchname=").append(cbatchname);
        sb.append(", iquotedprice=").append(iquotedprice);
        sb.append(", iquotedtaxprice=").append(iquotedtaxprice);
        sb.append(", ibillgen=").append(ibillgen);
        sb.append(", csmainid=").append(csmainid);
        sb.append(", cslineid=").append(cslineid);
        sb.append(", csbilltype=").append(csbilltype);
        sb.append(", isettle=").append(isettle);
        sb.append(", linenumber=").append(linenumber);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * The getClass comparison means an instance of a subclass is never equal to a plain
     * PurchaseInvoiceDetail, even when every field matches. This keeps equals symmetric.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchaseInvoiceDetail other = (PurchaseInvoiceDetail) that;
        // Each term treats two nulls as equal and a null paired with a value as unequal.
        // BigDecimal.equals is scale-sensitive, so an iqty of 1.0 against 1.00 makes two otherwise
        // identical lines unequal. The && chain stops at the first mismatch, in field order.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getCheadguid() == null ? other.getCheadguid() == null : this.getCheadguid().equals(other.getCheadguid()))
            && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
            && (this.getUnitId() == null ? other.getUnitId() == null : this.getUnitId().equals(other.getUnitId()))
            && (this.getIqty() == null ? other.getIqty() == null : this.getIqty().equals(other.getIqty()))
            && (this.getIunitqty() == null ? other.getIunitqty() == null : this.getIunitqty().equals(other.getIunitqty()))
            && (this.getIunitprice() == null ? other.getIunitprice() == null : this.getIunitprice().equals(other.getIunitprice()))
            && (this.getItaxprice() == null ? other.getItaxprice() == null : this.getItaxprice().equals(other.getItaxprice()))
            && (this.getIamt() == null ? other.getIamt() == null : this.getIamt().equals(other.getIamt()))
            && (this.getItaxrate() == null ? other.getItaxrate() == null : this.getItaxrate().equals(other.getItaxrate()))
            && (this.getItax() == null ? other.getItax() == null : this.getItax().equals(other.getItax()))
            && (this.getItotal() == null ? other.getItotal() == null : this.getItotal().equals(other.getItotal()))
            && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()))
            && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
            && (this.getIreceiveqty() == null ? other.getIreceiveqty() == null : this.getIreceiveqty().equals(other.getIreceiveqty()))
            && (this.getIstockinqty() == null ? other.getIstockinqty() == null : this.getIstockinqty().equals(other.getIstockinqty()))
            && (this.getiDiscount() == null ? other.getiDiscount() == null : this.getiDiscount().equals(other.getiDiscount()))
            && (this.getiDeductions() == null ? other.getiDeductions() == null : this.getiDeductions().equals(other.getiDeductions()))
            && (this.getDarrivaldate() == null ? other.getDarrivaldate() == null : this.getDarrivaldate().equals(other.getDarrivaldate()))
            && (this.getCbatchname() == null ? other.getCbatchname() == null : this.getCbatchname().equals(other.getCbatchname()))
            && (this.getIquotedprice() == null ? other.getIquotedprice() == null : this.getIquotedprice().equals(other.getIquotedprice()))
            && (this.getIquotedtaxprice() == null ? other.getIquotedtaxprice() == null : this.getIquotedtaxprice().equals(other.getIquotedtaxprice()))
            && (this.getIbillgen() == null ? other.getIbillgen() == null : this.getIbillgen().equals(other.getIbillgen()))
            && (this.getCsmainid() == null ? other.getCsmainid() == null : this.getCsmainid().equals(other.getCsmainid()))
            && (this.getCslineid() == null ? other.getCslineid() == null : this.getCslineid().equals(other.getCslineid()))
            && (this.getCsbilltype() == null ? other.getCsbilltype() == null : this.getCsbilltype().equals(other.getCsbilltype()))
            && (this.getIsettle() == null ? other.getIsettle() == null : this.getIsettle().equals(other.getIsettle()))
            && (this.getLinenumber() == null ? other.getLinenumber() == null : this.getLinenumber().equals(other.getLinenumber()));
    }

    /**
     * The hash folds the same fields as equals, in the same order, so equal lines always hash
     * alike. Each step multiplies the running value by 31 and adds the field's hash, or 0 for
     * null. Int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Worked example: with only cguid set to "A", whose hash is 65, this step gives 31×1+65 =
        // 96. The 27 later steps each multiply by 31 and add 0, wrapping as needed.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCheadguid() == null) ? 0 : getCheadguid().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getUnitId() == null) ? 0 : getUnitId().hashCode());
        result = prime * result + ((getIqty() == null) ? 0 : getIqty().hashCode());
        result = prime * result + ((getIunitqty() == null) ? 0 : getIunitqty().hashCode());
        result = prime * result + ((getIunitprice() == null) ? 0 : getIunitprice().hashCode());
        result = prime * result + ((getItaxprice() == null) ? 0 : getItaxprice().hashCode());
        result = prime * result + ((getIamt() == null) ? 0 : getIamt().hashCode());
        result = prime * result + ((getItaxrate() == null) ? 0 : getItaxrate().hashCode());
        result = prime * result + ((getItax() == null) ? 0 : getItax().hashCode());
        result = prime * result + ((getItotal() == null) ? 0 : getItotal().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getIreceiveqty() == null) ? 0 : getIreceiveqty().hashCode());
        result = prime * result + ((getIstockinqty() == null) ? 0 : getIstockinqty().hashCode());
        result = prime * result + ((getiDiscount() == null) ? 0 : getiDiscount().hashCode());
        result = prime * result + ((getiDeductions() == null) ? 0 : getiDeductions().hashCode());
        result = prime * result + ((getDarrivaldate() == null) ? 0 : getDarrivaldate().hashCode());
        result = prime * result + ((getCbatchname() == null) ? 0 : getCbatchname().hashCode());
        result = prime * result + ((getIquotedprice() == null) ? 0 : getIquotedprice().hashCode());
        result = prime * result + ((getIquotedtaxprice() == null) ? 0 : getIquotedtaxprice().hashCode());
        result = prime * result + ((getIbillgen() == null) ? 0 : getIbillgen().hashCode());
        result = prime * result + ((getCsmainid() == null) ? 0 : getCsmainid().hashCode());
        result = prime * result + ((getCslineid() == null) ? 0 : getCslineid().hashCode());
        result = prime * result + ((getCsbilltype() == null) ? 0 : getCsbilltype().hashCode());
        result = prime * result + ((getIsettle() == null) ? 0 : getIsettle().hashCode());
        result = prime * result + ((getLinenumber() == null) ? 0 : getLinenumber().hashCode());
        return result;
    }
}
