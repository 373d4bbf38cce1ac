/*
 * A mutable, serializable value holder with string keys, BigDecimal amounts, a Double, Long, Short
 * and Integer counters, and two dates, exposed through plain getters and setters. Every String
 * setter except setMatName trims surrounding whitespace and keeps null as null; every other setter
 * stores the argument it is given unchanged. equals and hashCode walk the same 35 fields in the
 * same order with null-safe checks, so the two stay consistent, and toString prints those fields
 * plus the hash and the serial version. matName and num are left out of equals, hashCode and
 * toString.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements Serializable with a fixed serialVersionUID, so a serialized instance can only be read
 * back by a class whose serialVersionUID still matches.
 */
public class PuStockInDetail implements Serializable {
    private String cguid;

    private String cheadguid;

    private String matId;

    /**
     * Declared beside matId but handled differently: its setter does not trim, and equals,
     * hashCode and toString ignore it.
     */
    private String matName;

    private String storeId;

    private String attrId;

    private String unitId;

    /**
     * BigDecimal fields compare with BigDecimal.equals, which also checks scale, so a value set as
     * 2.0 and one set as 2.00 make two otherwise identical instances unequal.
     */
    private BigDecimal iqty;

    private BigDecimal iunitqty;

    private BigDecimal iquotedprice;

    private BigDecimal iquotedtaxprice;

    private BigDecimal iunitprice;

    private BigDecimal itaxprice;

    private BigDecimal iamt;

    private BigDecimal itaxrate;

    private BigDecimal itax;

    private BigDecimal itotal;

    private String ctenantid;

    private String cremark;

    private BigDecimal ireturnqty;

    /**
     * The only floating-point field; Double.equals treats NaN as equal to NaN and 0.0 as different
     * from -0.0, which is what equals below inherits.
     */
    private Double iDiscount;

    private BigDecimal iDeductions;

    /**
     * Boxed Short, so it can be null and equals compares it with Short.equals rather than by
     * numeric value across types.
     */
    private Short ibillgen;

    private String csmainid;

    private String cslineid;

    private String csbilltype;

    /**
     * Held as a Long, so it only carries whole numbers, unlike the BigDecimal quantity fields
     * around it.
     */
    private Long iinvoiceqty;

    private BigDecimal iunitcost;

    private BigDecimal icost;

    private String cbatchname;

    /**
     * The Date fields are stored as passed, and equals compares them with Date.equals, which
     * matches only the same millisecond instant.
     */
    private Date dcreatetime;

    private Integer dqualityday;

    private Date dexpiretime;

    private BigDecimal paymentamount;

    private BigDecimal isettleqty;

    private Integer linenumber;

    /**
     * A primitive int, so it starts at 0 and can never be null; it is outside equals, hashCode and
     * toString, so changing it never alters identity or the printed form.
     */
    private int num;

    /**
     * Changing this constant makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Trimming here means " A1 " is stored as "A1", so two instances filled through setters
        // with " A1 " and "A1" compare equal; a value assigned some other way would keep its
        // spaces.
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCheadguid() {
        return cheadguid;
    }

    public void setCheadguid(String cheadguid) {
        // Same trim-or-null rule as setCguid; trimmed values are what equals and hashCode see.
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

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId == null ? null : attrId.trim();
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
        this.iqty = iqty;
    }

    public BigDecimal getIunitqty() {
        return iunitqty;
    }

    public void setIunitqty(BigDecimal iunitqty) {
        this.iunitqty = iunitqty;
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

    public BigDecimal getItaxrate() {
        return itaxrate;
    }

    public void setItaxrate(BigDecimal itaxrate) {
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
        // Trimmed like the other key strings, so copies of one value that differ only in leading
        // or trailing spaces match in equals.
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        // Free text is trimmed as well, so leading and trailing whitespace entered into it is
        // dropped on every set.
        this.cremark = cremark == null ? null : cremark.trim();
    }

    public BigDecimal getIreturnqty() {
        return ireturnqty;
    }

    public void setIreturnqty(BigDecimal ireturnqty) {
        this.ireturnqty = ireturnqty;
    }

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
        // Trimmed before storage; equals compares this string case-sensitively with String.equals.
        this.csbilltype = csbilltype == null ? null : csbilltype.trim();
    }

    public Long getIinvoiceqty() {
        return iinvoiceqty;
    }

    public void setIinvoiceqty(Long iinvoiceqty) {
        this.iinvoiceqty = iinvoiceqty;
    }

    public BigDecimal getIunitcost() {
        return iunitcost;
    }

    public void setIunitcost(BigDecimal iunitcost) {
        this.iunitcost = iunitcost;
    }

    public BigDecimal getIcost() {
        return icost;
    }

    public void setIcost(BigDecimal icost) {
        this.icost = icost;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        // Trimmed before storage, like the other String setters except setMatName.
        this.cbatchname = cbatchname == null ? null : cbatchname.trim();
    }

    public Date getDcreatetime() {
        return dcreatetime;
    }

    public void setDcreatetime(Date dcreatetime) {
        // Stores the caller's Date reference itself, so later calls to setTime on that object also
        // change this field and its hash.
        this.dcreatetime = dcreatetime;
    }

    public Integer getDqualityday() {
        return dqualityday;
    }

    public void setDqualityday(Integer dqualityday) {
        this.dqualityday = dqualityday;
    }

    public Date getDexpiretime() {
        return dexpiretime;
    }

    public void setDexpiretime(Date dexpiretime) {
        this.dexpiretime = dexpiretime;
    }

    public BigDecimal getPaymentamount() {
        return paymentamount;
    }

    public void setPaymentamount(BigDecimal paymentamount) {
        this.paymentamount = paymentamount;
    }

    public BigDecimal getIsettleqty() {
        return isettleqty;
    }

    public void setIsettleqty(BigDecimal isettleqty) {
        this.isettleqty = isettleqty;
    }

    public Integer getLinenumber() {
        return linenumber;
    }

    public void setLinenumber(Integer linenumber) {
        this.linenumber = linenumber;
    }

    @Override
    public String toString() {
        // Builds a single-line bracketed dump in field order; null fields print as "null" because
        // StringBuilder.append writes that text for null references.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode, so the printed Hash changes whenever any compared field changes; it does
        // not change for matName or num.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cheadguid=").append(cheadguid);
        sb.append(", matId=").append(matId);
        sb.append(", storeId=").append(storeId);
        sb.append(", attrId=").append(attrId);
        sb.append(", unitId=").append(unitId);
        sb.append(", iqty=").append(iqty);
        sb.append(", iunitqty=").append(iunitqty);
        sb.append(", iquotedprice=").append(iquotedprice);
        sb.append(", iquotedtaxprice=").append(iquotedtaxprice);
        sb.append(", iunitprice=").append(iunitprice);
        sb.append(", itaxprice=").append(itaxprice);
        sb.append(", iamt=").append(iamt);
        sb.append(", itaxrate=").append(itaxrate);
        sb.append(", itax=").append(itax);
        sb.append(", itotal=").append(itotal);
        sb.append(", ctenantid=").append(ctenantid);
        sb.append(", cremark=").append(cremark);
        sb.append(", ireturnqty=").append(ireturnqty);
        sb.append(", iDiscount=").append(iDiscount);
        sb.append(", iDeductions=").append(iDeductions);
        sb.append(", ibillgen=").append(ibillgen);
        sb.append(", csmainid=").append(csmainid);
        sb.append(", cslineid=").append(cslineid);
        sb.append(", csbilltype=").append(csbilltype);
        sb.append(", iinvoiceqty=").append(iinvoiceqty);
        sb.append(", iunitcost=").append(iunitcost);
        sb.append(", icost=").append(icost);
        sb.append(", cbatchname=").append(cbatchname);
        // Date values print via Date.toString, which uses the JVM default time zone.
        sb.append(", dcreatetime=").append(dcreatetime);
        sb.append(", dqualityday=").append(dqualityday);
        sb.append(", dexpiretime=").append(dexpiretime);
        sb.append(", paymentamount=").append(paymentamount);
        sb.append(", isettleqty=").append(isettleqty);
        sb.append(", linenumber=").append(linenumber);
        // Printed for completeness; it is the same constant for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // A reference check first, so comparing an object with itself returns true without walking
        // the fields.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires the exact same runtime class rather than instanceof, so an instance of a
        // subclass is never equal to a PuStockInDetail even with identical field values, which
        // keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        PuStockInDetail other = (PuStockInDetail) that;
        // Each term returns true when both sides are null, false when only one is, and otherwise
        // defers to the field type's own equals; the chain stops at the first mismatch. Example:
        // two instances differing only in iqty, 5 versus 5.00, return false at the iqty term.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getCheadguid() == null ? other.getCheadguid() == null : this.getCheadguid().equals(other.getCheadguid()))
            && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
            && (this.getStoreId() == null ? other.getStoreId() == null : this.getStoreId().equals(other.getStoreId()))
            && (this.getAttrId() == null ? other.getAttrId() == null : this.getAttrId().equals(other.getAttrId()))
            && (this.getUnitId() == null ? other.getUnitId() == null : this.getUnitId().equals(other.getUnitId()))
            && (this.getIqty() == null ? other.getIqty() == null : this.getIqty().equals(other.getIqty()))
            && (this.getIunitqty() == null ? other.getIunitqty() == null : this.getIunitqty().equals(other.getIunitqty()))
            && (this.getIquotedprice() == null ? other.getIquotedprice() == null : this.getIquotedprice().equals(other.getIquotedprice()))
            && (this.getIquotedtaxprice() == null ? other.getIquotedtaxprice() == null : this.getIquotedtaxprice().equals(other.getIquotedtaxprice()))
            && (this.getIunitprice() == null ? other.getIunitprice() == null : this.getIunitprice().equals(other.getIunitprice()))
            && (this.getItaxprice() == null ? other.getItaxprice() == null : this.getItaxprice().equals(other.getItaxprice()))
            && (this.getIamt() == null ? other.getIamt() == null : this.getIamt().equals(other.getIamt()))
            && (this.getItaxrate() == null ? other.getItaxrate() == null : this.getItaxrate().equals(other.getItaxrate()))
            && (this.getItax() == null ? other.getItax() == null : this.getItax().equals(other.getItax()))
            && (this.getItotal() == null ? other.getItotal() == null : this.getItotal().equals(other.getItotal()))
            && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()))
            && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
            && (this.getIreturnqty() == null ? other.getIreturnqty() == null : this.getIreturnqty().equals(other.getIreturnqty()))
            && (this.getiDiscount() == null ? other.getiDiscount() == null : this.getiDiscount().equals(other.getiDiscount()))
            && (this.getiDeductions() == null ? other.getiDeductions() == null : this.getiDeductions().equals(other.getiDeductions()))
            && (this.getIbillgen() == null ? other.getIbillgen() == null : this.getIbillgen().equals(other.getIbillgen()))
            && (this.getCsmainid() == null ? other.getCsmainid() == null : this.getCsmainid().equals(other.getCsmainid()))
            && (this.getCslineid() == null ? other.getCslineid() == null : this.getCslineid().equals(other.getCslineid()))
            && (this.getCsbilltype() == null ? other.getCsbilltype() == null : this.getCsbilltype().equals(other.getCsbilltype()))
            && (this.getIinvoiceqty() == null ? other.getIinvoiceqty() == null : this.getIinvoiceqty().equals(other.getIinvoiceqty()))
            && (this.getIunitcost() == null ? other.getIunitcost() == null : this.getIunitcost().equals(other.getIunitcost()))
            && (this.getIcost() == null ? other.getIcost() == null : this.getIcost().equals(other.getIcost()))
            && (this.getCbatchname() == null ? other.getCbatchname() == null : this.getCbatchname().equals(other.getCbatchname()))
            && (this.getDcreatetime() == null ? other.getDcreatetime() == null : this.getDcreatetime().equals(other.getDcreatetime()))
            && (this.getDqualityday() == null ? other.getDqualityday() == null : this.getDqualityday().equals(other.getDqualityday()))
            && (this.getDexpiretime() == null ? other.getDexpiretime() == null : this.getDexpiretime().equals(other.getDexpiretime()))
            && (this.getPaymentamount() == null ? other.getPaymentamount() == null : this.getPaymentamount().equals(other.getPaymentamount()))
            && (this.getIsettleqty() == null ? other.getIsettleqty() == null : this.getIsettleqty().equals(other.getIsettleqty()))
            && (this.getLinenumber() == null ? other.getLinenumber() == null : this.getLinenumber().equals(other.getLinenumber()));
    }

    @Override
    public int hashCode() {
        // Folds each field into result as result = 31 * result + fieldHash, in the same order and
        // over the same fields as equals, so equal instances always get equal hashes. Example with
        // only the first two fields set to hashes 7 and 3: (31 * 1 + 7) = 38, then 31 * 38 + 3 =
        // 1181, before the remaining null fields each multiply by 31 and add 0.
        final int prime = 31;
        int result = 1;
        // A null field contributes 0; int overflow in the running product simply wraps, which Java
        // defines and which keeps the result deterministic.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCheadguid() == null) ? 0 : getCheadguid().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getStoreId() == null) ? 0 : getStoreId().hashCode());
        result = prime * result + ((getAttrId() == null) ? 0 : getAttrId().hashCode());
        result = prime * result + ((getUnitId() == null) ? 0 : getUnitId().hashCode());
        // BigDecimal.hashCode also depends on scale, matching equals: 5 and 5.00 usually hash
        // differently.
        result = prime * result + ((getIqty() == null) ? 0 : getIqty().hashCode());
        result = prime * result + ((getIunitqty() == null) ? 0 : getIunitqty().hashCode());
        result = prime * result + ((getIquotedprice() == null) ? 0 : getIquotedprice().hashCode());
        result = prime * result + ((getIquotedtaxprice() == null) ? 0 : getIquotedtaxprice().hashCode());
        result = prime * result + ((getIunitprice() == null) ? 0 : getIunitprice().hashCode());
        result = prime * result + ((getItaxprice() == null) ? 0 : getItaxprice().hashCode());
        result = prime * result + ((getIamt() == null) ? 0 : getIamt().hashCode());
        result = prime * result + ((getItaxrate() == null) ? 0 : getItaxrate().hashCode());
        result = prime * result + ((getItax() == null) ? 0 : getItax().hashCode());
        result = prime * result + ((getItotal() == null) ? 0 : getItotal().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getIreturnqty() == null) ? 0 : getIreturnqty().hashCode());
        result = prime * result + ((getiDiscount() == null) ? 0 : getiDiscount().hashCode());
        result = prime * result + ((getiDeductions() == null) ? 0 : getiDeductions().hashCode());
        result = prime * result + ((getIbillgen() == null) ? 0 : getIbillgen().hashCode());
        result = prime * result + ((getCsmainid() == null) ? 0 : getCsmainid().hashCode());
        result = prime * result + ((getCslineid() == null) ? 0 : getCslineid().hashCode());
        result = prime * result + ((getCsbilltype() == null) ? 0 : getCsbilltype().hashCode());
        result = prime * result + ((getIinvoiceqty() == null) ? 0 : getIinvoiceqty().hashCode());
        result = prime * result + ((getIunitcost() == null) ? 0 : getIunitcost().hashCode());
        result = prime * result + ((getIcost() == null) ? 0 : getIcost().hashCode());
        result = prime * result + ((getCbatchname() == null) ? 0 : getCbatchname().hashCode());
        // Since fields are mutable and all feed the hash, an instance must not have these fields
        // changed while it is a key in a HashMap or a member of a HashSet, or lookups will miss
        // it.
        result = prime * result + ((getDcreatetime() == null) ? 0 : getDcreatetime().hashCode());
        result = prime * result + ((getDqualityday() == null) ? 0 : getDqualityday().hashCode());
        result = prime * result + ((getDexpiretime() == null) ? 0 : getDexpiretime().hashCode());
        result = prime * result + ((getPaymentamount() == null) ? 0 : getPaymentamount().hashCode());
        result = prime * result + ((getIsettleqty() == null) ? 0 : getIsettleqty().hashCode());
        // Last term; adding a field to equals without adding it here would let equal instances
        // hash differently.
        result = prime * result + ((getLinenumber() == null) ? 0 : getLinenumber().hashCode());
        return result;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        // Unlike the other String setters, this one stores the value untrimmed, so " x " keeps its
        // spaces.
        this.matName = matName;
    }

    public int getNum() {
        // Returns 0 until setNum is called, since the field is a primitive.
        return num;
    }

    public void setNum(int num) {
        // Any int is accepted, including negatives; nothing else in the class reads this value.
        this.num = num;
    }
}
