/*
 * Holds one detail row as a mutable bean of String identifiers and BigDecimal amounts. All 17
 * instance fields take part in toString, equals and hashCode, in declaration order. Every String
 * setter trims its input and keeps null as null, while BigDecimal setters store what they are
 * given.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with only plain, non-transient fields, so Java serialization writes all 17 instance
 * fields.
 */
public class PurchaseSettleDetail implements Serializable {
    /**
     * First term of equals and first step of hashCode; its setter trims it, so whitespace around
     * an id does not make two rows unequal.
     */
    private String cguid;

    /**
     * Trimmed like every String field here; a null value matches only another null in equals.
     */
    private String cheadguid;

    private String cstockcode;

    private String cstockdetailid;

    private String cmatid;

    private String cinvcode;

    private String cinvdetailid;

    private String cunitid;

    /**
     * BigDecimal fields from here to istockamt are independent: each setter stores its argument as
     * is, and no method in this class derives one from another.
     */
    private BigDecimal iunitqty;

    private BigDecimal iunitprice;

    private BigDecimal ifeeamt;

    private BigDecimal iamt;

    private BigDecimal istockprice;

    private BigDecimal istockamt;

    private String cwarehouseid;

    private String csupid;

    private String ctenantid;

    /**
     * Same number as in PurchasePrice; the serialization check is per class, so the two do not
     * interfere, and a reader whose class declares another value rejects the stream with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Null is kept; other values lose surrounding whitespace, so "  7 " is stored as "7" and a
        // blank string becomes "".
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCheadguid() {
        return cheadguid;
    }

    public void setCheadguid(String cheadguid) {
        this.cheadguid = cheadguid == null ? null : cheadguid.trim();
    }

    public String getCstockcode() {
        return cstockcode;
    }

    public void setCstockcode(String cstockcode) {
        this.cstockcode = cstockcode == null ? null : cstockcode.trim();
    }

    public String getCstockdetailid() {
        return cstockdetailid;
    }

    public void setCstockdetailid(String cstockdetailid) {
        this.cstockdetailid = cstockdetailid == null ? null : cstockdetailid.trim();
    }

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid == null ? null : cmatid.trim();
    }

    public String getCinvcode() {
        return cinvcode;
    }

    public void setCinvcode(String cinvcode) {
        this.cinvcode = cinvcode == null ? null : cinvcode.trim();
    }

    public String getCinvdetailid() {
        return cinvdetailid;
    }

    public void setCinvdetailid(String cinvdetailid) {
        this.cinvdetailid = cinvdetailid == null ? null : cinvdetailid.trim();
    }

    public String getCunitid() {
        return cunitid;
    }

    public void setCunitid(String cunitid) {
        this.cunitid = cunitid == null ? null : cunitid.trim();
    }

    public BigDecimal getIunitqty() {
        return iunitqty;
    }

    public void setIunitqty(BigDecimal iunitqty) {
        // No scale normalization: setting 2 in one row and 2.00 in another makes otherwise
        // identical rows unequal, since BigDecimal.equals and hashCode include scale.
        this.iunitqty = iunitqty;
    }

    public BigDecimal getIunitprice() {
        return iunitprice;
    }

    public void setIunitprice(BigDecimal iunitprice) {
        this.iunitprice = iunitprice;
    }

    public BigDecimal getIfeeamt() {
        return ifeeamt;
    }

    public void setIfeeamt(BigDecimal ifeeamt) {
        this.ifeeamt = ifeeamt;
    }

    public BigDecimal getIamt() {
        return iamt;
    }

    public void setIamt(BigDecimal iamt) {
        this.iamt = iamt;
    }

    public BigDecimal getIstockprice() {
        return istockprice;
    }

    public void setIstockprice(BigDecimal istockprice) {
        this.istockprice = istockprice;
    }

    public BigDecimal getIstockamt() {
        return istockamt;
    }

    public void setIstockamt(BigDecimal istockamt) {
        this.istockamt = istockamt;
    }

    public String getCwarehouseid() {
        return cwarehouseid;
    }

    public void setCwarehouseid(String cwarehouseid) {
        this.cwarehouseid = cwarehouseid == null ? null : cwarehouseid.trim();
    }

    public String getCsupid() {
        return csupid;
    }

    public void setCsupid(String csupid) {
        this.csupid = csupid == null ? null : csupid.trim();
    }

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    @Override
    public String toString() {
        // Includes every instance field plus the static serialVersionUID, after the class name and
        // the current hash code.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode walks all 17 fields, so the value printed here shifts with any field change.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cheadguid=").append(cheadguid);
        sb.append(", cstockcode=").append(cstockcode);
        sb.append(", cstockdetailid=").append(cstockdetailid);
        sb.append(", cmatid=").append(cmatid);
        sb.append(", cinvcode=").append(cinvcode);
        sb.append(", cinvdetailid=").append(cinvdetailid);
        sb.append(", cunitid=").append(cunitid);
        sb.append(", iunitqty=").append(iunitqty);
        sb.append(", iunitprice=").append(iunitprice);
        sb.append(", ifeeamt=").append(ifeeamt);
        sb.append(", iamt=").append(iamt);
        sb.append(", istockprice=").append(istockprice);
        sb.append(", istockamt=").append(istockamt);
        sb.append(", cwarehouseid=").append(cwarehouseid);
        sb.append(", csupid=").append(csupid);
        sb.append(", ctenantid=").append(ctenantid);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The identity shortcut returns true before any field is read.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // This needs an exact class match, so a subclass instance never equals a
        // PurchaseSettleDetail, which keeps the relation symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchaseSettleDetail other = (PurchaseSettleDetail) that;
        // Each term is null-safe: two nulls match and a single null does not. && stops at the
        // first mismatch, checking fields in the same order hashCode folds them.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getCheadguid() == null ? other.getCheadguid() == null : this.getCheadguid().equals(other.getCheadguid()))
            && (this.getCstockcode() == null ? other.getCstockcode() == null : this.getCstockcode().equals(other.getCstockcode()))
            && (this.getCstockdetailid() == null ? other.getCstockdetailid() == null : this.getCstockdetailid().equals(other.getCstockdetailid()))
            && (this.getCmatid() == null ? other.getCmatid() == null : this.getCmatid().equals(other.getCmatid()))
            && (this.getCinvcode() == null ? other.getCinvcode() == null : this.getCinvcode().equals(other.getCinvcode()))
            && (this.getCinvdetailid() == null ? other.getCinvdetailid() == null : this.getCinvdetailid().equals(other.getCinvdetailid()))
            && (this.getCunitid() == null ? other.getCunitid() == null : this.getCunitid().equals(other.getCunitid()))
            && (this.getIunitqty() == null ? other.getIunitqty() == null : this.getIunitqty().equals(other.getIunitqty()))
            && (this.getIunitprice() == null ? other.getIunitprice() == null : this.getIunitprice().equals(other.getIunitprice()))
            && (this.getIfeeamt() == null ? other.getIfeeamt() == null : this.getIfeeamt().equals(other.getIfeeamt()))
            && (this.getIamt() == null ? other.getIamt() == null : this.getIamt().equals(other.getIamt()))
            && (this.getIstockprice() == null ? other.getIstockprice() == null : this.getIstockprice().equals(other.getIstockprice()))
            && (this.getIstockamt() == null ? other.getIstockamt() == null : this.getIstockamt().equals(other.getIstockamt()))
            && (this.getCwarehouseid() == null ? other.getCwarehouseid() == null : this.getCwarehouseid().equals(other.getCwarehouseid()))
            && (this.getCsupid() == null ? other.getCsupid() == null : this.getCsupid().equals(other.getCsupid()))
            && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()));
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based scheme in the same field order as equals. For example, with only
        // cguid "b" (hash 98) set, the first step is 31*1+98 = 129 and each later null field
        // multiplies by 31, wrapping on int overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCheadguid() == null) ? 0 : getCheadguid().hashCode());
        result = prime * result + ((getCstockcode() == null) ? 0 : getCstockcode().hashCode());
        result = prime * result + ((getCstockdetailid() == null) ? 0 : getCstockdetailid().hashCode());
        result = prime * result + ((getCmatid() == null) ? 0 : getCmatid().hashCode());
        result = prime * result + ((getCinvcode() == null) ? 0 : getCinvcode().hashCode());
        result = prime * result + ((getCinvdetailid() == null) ? 0 : getCinvdetailid().hashCode());
        result = prime * result + ((getCunitid() == null) ? 0 : getCunitid().hashCode());
        result = prime * result + ((getIunitqty() == null) ? 0 : getIunitqty().hashCode());
        result = prime * result + ((getIunitprice() == null) ? 0 : getIunitprice().hashCode());
        result = prime * result + ((getIfeeamt() == null) ? 0 : getIfeeamt().hashCode());
        result = prime * result + ((getIamt() == null) ? 0 : getIamt().hashCode());
        result = prime * result + ((getIstockprice() == null) ? 0 : getIstockprice().hashCode());
        result = prime * result + ((getIstockamt() == null) ? 0 : getIstockamt().hashCode());
        result = prime * result + ((getCwarehouseid() == null) ? 0 : getCwarehouseid().hashCode());
        result = prime * result + ((getCsupid() == null) ? 0 : getCsupid().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        // Equal rows always hash equal, because the field list and null handling match equals
        // exactly.
        return result;
    }

}
