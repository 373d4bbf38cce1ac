/*
 * Holds one detail line of a purchase document as a mutable bean. It carries keys to a head record
 * and to material, store and unit records, plus quantities, prices, tax, totals, progress counts
 * and display-only names. Values arrive through setters or JSON binding; eleven String setters
 * trim their input, while every other setter stores its value as given. equals and hashCode use
 * the same thirty-one fields in the same order, and toString prints those fields, the hash and
 * serialVersionUID. No method derives one field from another, so any agreement between amount, tax
 * and total is left to whoever sets them.
 */
package cc.mirifen.pu.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error, so a
 * payload with extra keys still binds; known keys still pass through the setters below, including
 * their trimming.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PurchaseOrderDetail implements Serializable {
    /**
     * Row identifier and the first field checked by equals and hashCode. setCguid trims it, so "
     * A1 " and "A1" give equal instances; a whitespace-only value becomes an empty string, not
     * null.
     */
    private String cguid;

    /**
     * Link to the owning head record. It is trimmed on set and compared in equals, so two lines
     * with identical content under different heads are never equal.
     */
    private String cheadguid;

    private String matId;

    private String storeId;

    private String unitId;

    /**
     * Quantities and money values are BigDecimal, whose equals counts scale: 1.0 and 1.00 are
     * unequal and hash differently. An instance holding 1.0 therefore won't match one holding
     * 1.00, because setters keep whatever scale they receive.
     */
    private BigDecimal iqty;

    private BigDecimal iunitqty;

    private BigDecimal iunitprice;

    private BigDecimal itaxprice;

    private BigDecimal iamt;

    /**
     * The tax rate is held as a whole Integer, unlike the BigDecimal amounts, so a fractional rate
     * can't be stored here.
     */
    private Integer itaxrate;

    private BigDecimal itax;

    private BigDecimal itotal;

    /**
     * Tenant key, trimmed on set and compared in equals, so lines from different tenants stay
     * distinct even when every other compared field matches.
     */
    private String ctenantid;

    private String cremark;

    //已出库数量
    private BigDecimal ireturnqty;

    //已入库数量
    private BigDecimal istockinqty;

    //折扣
    private Double iDiscount;

    //扣减额
    private BigDecimal iDeductions;

    //到货日期
    private String darrivaldate;

    //批次
    private String cbatchname;

    //商品报价
    private BigDecimal iquotedprice;

    //含税报价
    private BigDecimal iquotedtaxprice;

    //开票状态
    private Short ibillgen;

    //采购单号
    private String csmainid;

    //采购订单明细号
    private String cslineid;

    //单据类型
    private String csbilltype;

    //发票数量
    private Long iinvoiceqty;

    //任务关闭标志
    private Short icloseflag;

    //行号
    private Integer linenumber;

    /**
     * Delivery time is free text, stored untrimmed and compared exactly, so a trailing space makes
     * two otherwise equal lines unequal.
     */
    private String deliverytime;

    /**
     * A fixed serialization version means compatible changes, such as adding a field, don't by
     * themselves make previously serialized instances unreadable. toString also prints this value.
     */
    private static final long serialVersionUID = 1607024355L;

    /**
     * From matCode down to iguarantee, no field takes part in equals, hashCode or toString.
     * Filling these in or changing them never changes an instance's identity or its hash bucket.
     */
    private String matCode;

    private String storeCode;

    private String matName;

    private String matSpec;
    /**
     * 条形码
     */
    private String barCode;
    /**
     * 保质期
     */
    private Integer dqualityday;
    /**
     * 仓库
     */
    private String storeName;

    private String attrName;
    /**
     * 计量单位名称
     */
    private String measureUnit;
    /**
     * 辅助单位名称
     */
    private String auxiliaryUnit;

    private String groupName;

    /**
     * choose and reductionRatio are carried only through their accessors; no method in this class
     * reads them, so a reduction ratio is never applied to any price or amount here.
     */
    private Integer choose;
    //赠品减价比例
    private BigDecimal reductionRatio;

    /**
     * Accessed by the getter and setter placed after hashCode. Like the other trailing fields, it
     * is absent from equality and from the printed form.
     */
    private Integer iguarantee;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Null passes through unchanged. Any other value loses leading and trailing characters up
        // to the space character, so a value with leading spaces and a trailing tab keeps only the
        // text between them.
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCheadguid() {
        return cheadguid;
    }

    public void setCheadguid(String cheadguid) {
        this.cheadguid = cheadguid == null ? null : cheadguid.trim();
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId == null ? null : matId.trim();
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId == null ? null : storeId.trim();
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

    public void setIqty(BigDecimal iqty) {
        // The quantity is stored as given, scale included. Nothing here rejects a negative, zero
        // or null quantity.
        this.iqty = iqty;
    }

    public BigDecimal getIunitqty() {
        return iunitqty;
    }

    public void setIunitqty(BigDecimal iunitqty) {
        this.iunitqty = iunitqty;
    }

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

    /**
     * num is a primitive int, so it reads 0 until set and can never be null. It is left out of
     * equals, hashCode and toString.
     */
    public int getNum(){
        return num;
    }

    public void setNum(int num){
        this.num = num;
    }

    /**
     * Unlike the wrapper-typed fields, this defaults to 0 rather than null, so a copy or JSON
     * output can't tell "never set" apart from an explicit zero.
     */
    private int num;

    public BigDecimal getIamt() {
        return iamt;
    }

    public void setIamt(BigDecimal iamt) {
        this.iamt = iamt;
    }

    public Integer getItaxrate() {
        return itaxrate;
    }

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
        // Remarks are trimmed as well, so surrounding whitespace typed into a remark is dropped
        // before it can affect equality.
        this.cremark = cremark == null ? null : cremark.trim();
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        // The display-name setters, this one included, store the string untrimmed, unlike the key
        // and reference setters.
        this.matName = matName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getDqualityday() {
        return dqualityday;
    }

    public void setDqualityday(Integer dqualityday) {
        this.dqualityday = dqualityday;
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

    public void setChoose(Integer choose) {
        this.choose = choose;
    }

    public BigDecimal getReductionRatio() {
        return reductionRatio;
    }

    public void setReductionRatio(BigDecimal reductionRatio) {
        this.reductionRatio = reductionRatio;
    }

    public BigDecimal getIreturnqty() {
        return ireturnqty;
    }

    public void setIreturnqty(BigDecimal ireturnqty) {
        this.ireturnqty = ireturnqty;
    }

    public BigDecimal getIstockinqty() {
        return istockinqty;
    }

    public void setIstockinqty(BigDecimal istockinqty) {
        this.istockinqty = istockinqty;
    }

    /**
     * The discount is a Double rather than a BigDecimal. Double.equals compares bit patterns, so
     * 0.0 and -0.0 make two lines unequal, while two NaN discounts count as equal.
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

    public String getDarrivaldate() {
        return darrivaldate;
    }

    public void setDarrivaldate(String darrivaldate) {
        // The arrival date is kept as untrimmed text; no parsing or format check happens here, and
        // equals compares the raw string.
        this.darrivaldate = darrivaldate;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        // The batch name is trimmed, unlike the arrival-date and delivery-time strings that sit
        // beside it in equality.
        this.cbatchname = cbatchname == null ? null : cbatchname.trim();
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatSpec() {
        return matSpec;
    }

    public void setMatSpec(String matSpec) {
        this.matSpec = matSpec;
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

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public Short getIbillgen() {
        return ibillgen;
    }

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

    /**
     * The invoiced quantity is a Long and so holds whole units only, while received and returned
     * quantities are BigDecimal; comparing it with those needs a conversion on one side.
     */
    public Long getIinvoiceqty() {
        return iinvoiceqty;
    }

    public void setIinvoiceqty(Long iinvoiceqty) {
        this.iinvoiceqty = iinvoiceqty;
    }

    public Short getIcloseflag() {
        return icloseflag;
    }

    public void setIcloseflag(Short icloseflag) {
        this.icloseflag = icloseflag;
    }

    public Integer getLinenumber() {
        return linenumber;
    }

    public void setLinenumber(Integer linenumber) {
        this.linenumber = linenumber;
    }

    public String getDeliverytime() {
        return deliverytime;
    }

    public void setDeliverytime(String deliverytime) {
        this.deliverytime = deliverytime;
    }

    @Override
    public String toString() {
        // Builds a bracketed list that starts with the simple class name and the current hash,
        // then gives each compared field as name=value. A null value prints as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Because the hash is printed, two equal instances show the same Hash value, which makes
        // equal rows easy to spot in logs.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cheadguid=").append(cheadguid);
        sb.append(", matId=").append(matId);
        sb.append(", storeId=").append(storeId);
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
        sb.append(", ireturnqty=").append(ireturnqty);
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
        sb.append(", iinvoiceqty=").append(iinvoiceqty);
        sb.append(", icloseflag=").append(icloseflag);
        sb.append(", linenumber=").append(linenumber);
        sb.append(", deliverytime=").append(deliverytime);
        // serialVersionUID is static and the same for every instance, so this entry never tells
        // objects apart.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns true only when the other object has exactly this class and all thirty-one compared
     * fields match. It uses getClass rather than instanceof, so a subclass instance is never equal
     * to a base instance.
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
        PurchaseOrderDetail other = (PurchaseOrderDetail) that;
        // Each term treats two nulls as a match and a null against a value as a mismatch.
        // Evaluation stops at the first mismatch, so differing cguid values return false before
        // any amount is read.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
                && (this.getCheadguid() == null ? other.getCheadguid() == null : this.getCheadguid().equals(other.getCheadguid()))
                && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
                && (this.getStoreId() == null ? other.getStoreId() == null : this.getStoreId().equals(other.getStoreId()))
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
                && (this.getIreturnqty() == null ? other.getIreturnqty() == null : this.getIreturnqty().equals(other.getIreturnqty()))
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
                && (this.getIinvoiceqty() == null ? other.getIinvoiceqty() == null : this.getIinvoiceqty().equals(other.getIinvoiceqty()))
                && (this.getIcloseflag() == null ? other.getIcloseflag() == null : this.getIcloseflag().equals(other.getIcloseflag()))
                && (this.getLinenumber() == null ? other.getLinenumber() == null : this.getLinenumber().equals(other.getLinenumber()))
                && (this.getDeliverytime() == null ? other.getDeliverytime() == null : this.getDeliverytime().equals(other.getDeliverytime()));
    }

    /**
     * Folds the same thirty-one fields as equals, in the same order, using result = 31 * result +
     * fieldHash with null counting as 0, so equal instances always hash alike. For example, a
     * cguid of "a" gives 31 * 1 + 97 = 128 after the first step, and a null cguid gives 31. int
     * overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Every input here is mutable. Changing any of these fields after the object is stored in
        // a HashSet, or used as a HashMap key, leaves it in the wrong bucket, so set them before
        // inserting.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCheadguid() == null) ? 0 : getCheadguid().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getStoreId() == null) ? 0 : getStoreId().hashCode());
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
        result = prime * result + ((getIreturnqty() == null) ? 0 : getIreturnqty().hashCode());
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
        result = prime * result + ((getIinvoiceqty() == null) ? 0 : getIinvoiceqty().hashCode());
        result = prime * result + ((getIcloseflag() == null) ? 0 : getIcloseflag().hashCode());
        result = prime * result + ((getLinenumber() == null) ? 0 : getLinenumber().hashCode());
        result = prime * result + ((getDeliverytime() == null) ? 0 : getDeliverytime().hashCode());
        // A field added to equals must be added here as well, and the reverse; otherwise equal
        // objects could produce different hashes.
        return result;
    }

    public Integer getIguarantee() {
        return iguarantee;
    }

    /**
     * Stored as given with no trimming or range check; it stays null when the input never supplies
     * it.
     */
    public void setIguarantee(Integer iguarantee) {
        this.iguarantee = iguarantee;
    }
}
