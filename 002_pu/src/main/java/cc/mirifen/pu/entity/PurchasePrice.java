/*
 * Holds one price record as a mutable bean. String setters trim their input, while BigDecimal and
 * Date setters store the value unchanged. The date fields carry annotations that fix how Spring
 * binds them from request text and how Jackson writes and reads them as JSON. equals and hashCode
 * use the same 25 fields, from cguid through puCycle, in the same order, so an instance can be a
 * hash key only while those fields stay unchanged. The seven fields declared after
 * serialVersionUID are left out of equals, hashCode and toString.
 */
package cc.mirifen.pu.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Serializable with only plain, non-transient instance fields, so Java serialization writes every
 * one of them, including the fields that equals ignores.
 */
public class PurchasePrice implements Serializable {

    /**
     * First term of equals and first step of hashCode; setCguid trims it, so an id passed with
     * surrounding spaces compares equal to the bare id.
     */
    private String cguid;

    private String csupplierid;

    private String cmatid;

    private String cmatspec;

    private String cmatbarcode;

    private String cmatunitid;

    /**
     * BigDecimal fields from here to ihighersaleprice are stored exactly as passed, with no
     * rounding or scale change. BigDecimal.equals compares scale, so 1.0 and 1.00 in the same
     * field make two records unequal and usually give different hash codes.
     */
    private BigDecimal idiscount;

    private BigDecimal idistaxprice;

    private BigDecimal itaxrate;

    private BigDecimal iquotedtaxprice;

    private BigDecimal idisprice;

    private BigDecimal ireferprice;

    private BigDecimal ilowersaleprice;

    private BigDecimal ihighersaleprice;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date deffectdate;

    /**
     * Same binding and JSON rules as deffectdate; the two dates are set independently and no
     * method here compares one with the other.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date dexpirydate;

    private String cremark;

    private String ctenantid;

    /**
     * Trimmed by its setter, so status text differing only by surrounding spaces becomes the same
     * value once set through setIstatus.
     */
    private String istatus;

    private String cchecker;

    /**
     * JSON carries only the day, but equals compares the full millisecond instant, so two records
     * showing the same dchecktime in JSON may still be unequal.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date dchecktime;

    private String ccreator;

    /**
     * Parsing yyyy-MM-dd text gives midnight of that day in the parsing time zone (GMT+8 for
     * Jackson), so a value read back from JSON equals the stored one only if the stored one was
     * also at that midnight.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date dcreatetime;

    /**
     * minQuantity and puCycle are the last fields covered by equals, hashCode and toString; like
     * the other BigDecimal fields, they are kept without scale normalization.
     */
    private BigDecimal minQuantity;      //最小采购量

    private BigDecimal puCycle;         //采购周期


    /**
     * Java serialization checks this value when reading a stream and throws InvalidClassException
     * if the reading class declares a different one. PurchaseSettleDetail uses the same number,
     * which does not clash because the check is per class.
     */
    private static final long serialVersionUID = 1607024355L;


    /**
     * From here to cgroupname, setters store Strings untrimmed. None of these fields takes part in
     * equals, hashCode or toString, so two records that differ only here compare equal.
     */
    private String cmatname;

    private String cmatcode;

    private String csuppliercode;

    private String csuppliername;

    /**
     * Primitive int, so it reads 0 until set and can never be null, unlike every other instance
     * field in this class.
     */
    private int ichoose;

    private String cmatunit;

    private String cgroupname;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Null stays null instead of becoming an empty string; any other value loses leading and
        // trailing whitespace, so "  x " is stored as "x" and "   " as "".
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCsupplierid() {
        return csupplierid;
    }

    public void setCsupplierid(String csupplierid) {
        this.csupplierid = csupplierid == null ? null : csupplierid.trim();
    }

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid == null ? null : cmatid.trim();
    }

    public String getCmatspec() {
        return cmatspec;
    }

    public void setCmatspec(String cmatspec) {
        this.cmatspec = cmatspec == null ? null : cmatspec.trim();
    }

    public String getCmatbarcode() {
        return cmatbarcode;
    }

    public void setCmatbarcode(String cmatbarcode) {
        this.cmatbarcode = cmatbarcode == null ? null : cmatbarcode.trim();
    }

    public String getCmatunitid() {
        return cmatunitid;
    }

    public void setCmatunitid(String cmatunitid) {
        this.cmatunitid = cmatunitid == null ? null : cmatunitid.trim();
    }

    public BigDecimal getIdiscount() {
        return idiscount;
    }

    public void setIdiscount(BigDecimal idiscount) {
        // Stored without validation; a null kept here matches only another null in equals and adds
        // 0 in hashCode.
        this.idiscount = idiscount;
    }

    public BigDecimal getIdistaxprice() {
        return idistaxprice;
    }

    public void setIdistaxprice(BigDecimal idistaxprice) {
        this.idistaxprice = idistaxprice;
    }

    public BigDecimal getItaxrate() {
        return itaxrate;
    }

    public void setItaxrate(BigDecimal itaxrate) {
        this.itaxrate = itaxrate;
    }

    public BigDecimal getIquotedtaxprice() {
        return iquotedtaxprice;
    }

    public void setIquotedtaxprice(BigDecimal iquotedtaxprice) {
        this.iquotedtaxprice = iquotedtaxprice;
    }

    public BigDecimal getIdisprice() {
        return idisprice;
    }

    public void setIdisprice(BigDecimal idisprice) {
        this.idisprice = idisprice;
    }

    public BigDecimal getIreferprice() {
        return ireferprice;
    }

    public void setIreferprice(BigDecimal ireferprice) {
        this.ireferprice = ireferprice;
    }

    public BigDecimal getIlowersaleprice() {
        return ilowersaleprice;
    }

    public void setIlowersaleprice(BigDecimal ilowersaleprice) {
        this.ilowersaleprice = ilowersaleprice;
    }

    public BigDecimal getIhighersaleprice() {
        return ihighersaleprice;
    }

    public void setIhighersaleprice(BigDecimal ihighersaleprice) {
        this.ihighersaleprice = ihighersaleprice;
    }

    public Date getDeffectdate() {
        return deffectdate;
    }

    public void setDeffectdate(Date deffectdate) {
        // The Date reference is stored as given, so if the caller later changes that same Date
        // object, this record's value and hash code change with it.
        this.deffectdate = deffectdate;
    }

    public Date getDexpirydate() {
        return dexpirydate;
    }

    public void setDexpirydate(Date dexpirydate) {
        this.dexpirydate = dexpirydate;
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        this.cremark = cremark == null ? null : cremark.trim();
    }

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus == null ? null : istatus.trim();
    }

    public String getCchecker() {
        return cchecker;
    }

    public void setCchecker(String cchecker) {
        this.cchecker = cchecker == null ? null : cchecker.trim();
    }

    public Date getDchecktime() {
        return dchecktime;
    }

    public void setDchecktime(Date dchecktime) {
        // Stored as the full instant even though JSON and request binding handle only the day
        // part.
        this.dchecktime = dchecktime;
    }

    public String getCcreator() {
        return ccreator;
    }

    public void setCcreator(String ccreator) {
        this.ccreator = ccreator == null ? null : ccreator.trim();
    }

    public Date getDcreatetime() {
        return dcreatetime;
    }

    public void setDcreatetime(Date dcreatetime) {
        this.dcreatetime = dcreatetime;
    }

    public BigDecimal getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(BigDecimal minQuantity) {
        this.minQuantity = minQuantity;
    }

    public BigDecimal getPuCycle() {
        return puCycle;
    }

    public void setPuCycle(BigDecimal puCycle) {
        this.puCycle = puCycle;
    }

    public String getCmatname() {
        return cmatname;
    }

    public void setCmatname(String cmatname) {
        // Unlike the trimming setters above, this one keeps surrounding whitespace, so " A" and
        // "A" stay distinct values.
        this.cmatname = cmatname;
    }

    public String getCmatcode() {
        return cmatcode;
    }

    public void setCmatcode(String cmatcode) {
        this.cmatcode = cmatcode;
    }



    public String getCsuppliercode() {
        return csuppliercode;
    }

    public void setCsuppliercode(String csuppliercode) {
        this.csuppliercode = csuppliercode;
    }

    public String getCsuppliername() {
        return csuppliername;
    }

    public void setCsuppliername(String csuppliername) {
        this.csuppliername = csuppliername;
    }

    public int getIchoose() {
        return ichoose;
    }

    public void setIchoose(int ichoose) {
        // No range check; any int is accepted, and it never affects equality.
        this.ichoose = ichoose;
    }

    public String getCmatunit() {
        return cmatunit;
    }

    public void setCmatunit(String cmatunit) {
        this.cmatunit = cmatunit;
    }

    public String getCgroupname() {
        return cgroupname;
    }

    public void setCgroupname(String cgroupname) {
        this.cgroupname = cgroupname;
    }

    @Override
    public String toString() {
        // Builds the class name followed by a bracketed, comma-separated list of the 25 compared
        // fields plus the static serialVersionUID; the seven later fields are omitted.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calling hashCode walks all 25 fields first, so the number shown changes whenever any
        // compared field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", csupplierid=").append(csupplierid);
        sb.append(", cmatid=").append(cmatid);
        sb.append(", cmatspec=").append(cmatspec);
        sb.append(", cmatbarcode=").append(cmatbarcode);
        sb.append(", cmatunitid=").append(cmatunitid);
        sb.append(", idiscount=").append(idiscount);
        sb.append(", idistaxprice=").append(idistaxprice);
        sb.append(", itaxrate=").append(itaxrate);
        sb.append(", iquotedtaxprice=").append(iquotedtaxprice);
        sb.append(", idisprice=").append(idisprice);
        sb.append(", ireferprice=").append(ireferprice);
        sb.append(", ilowersaleprice=").append(ilowersaleprice);
        sb.append(", ihighersaleprice=").append(ihighersaleprice);
        sb.append(", deffectdate=").append(deffectdate);
        sb.append(", dexpirydate=").append(dexpirydate);
        sb.append(", cremark=").append(cremark);
        sb.append(", ctenantid=").append(ctenantid);
        sb.append(", istatus=").append(istatus);
        sb.append(", cchecker=").append(cchecker);
        sb.append(", dchecktime=").append(dchecktime);
        sb.append(", ccreator=").append(ccreator);
        sb.append(", dcreatetime=").append(dcreatetime);
        sb.append(", minQuantity=").append(minQuantity);
        sb.append(", puCycle=").append(puCycle);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The identity shortcut returns true without comparing any field.
        if (this == that) {
            return true;
        }
        // Returning false on null keeps the getClass call and the cast below from ever running on
        // null.
        if (that == null) {
            return false;
        }
        // This needs an exact class match rather than instanceof, so a subclass instance is never
        // equal to a plain PurchasePrice, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchasePrice other = (PurchasePrice) that;
        // Each term treats two nulls as equal and a null against a non-null as unequal. Because
        // the terms are joined by &&, comparison stops at the first differing field; the field
        // order matches hashCode.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
                && (this.getCsupplierid() == null ? other.getCsupplierid() == null : this.getCsupplierid().equals(other.getCsupplierid()))
                && (this.getCmatid() == null ? other.getCmatid() == null : this.getCmatid().equals(other.getCmatid()))
                && (this.getCmatspec() == null ? other.getCmatspec() == null : this.getCmatspec().equals(other.getCmatspec()))
                && (this.getCmatbarcode() == null ? other.getCmatbarcode() == null : this.getCmatbarcode().equals(other.getCmatbarcode()))
                && (this.getCmatunitid() == null ? other.getCmatunitid() == null : this.getCmatunitid().equals(other.getCmatunitid()))
                && (this.getIdiscount() == null ? other.getIdiscount() == null : this.getIdiscount().equals(other.getIdiscount()))
                && (this.getIdistaxprice() == null ? other.getIdistaxprice() == null : this.getIdistaxprice().equals(other.getIdistaxprice()))
                && (this.getItaxrate() == null ? other.getItaxrate() == null : this.getItaxrate().equals(other.getItaxrate()))
                && (this.getIquotedtaxprice() == null ? other.getIquotedtaxprice() == null : this.getIquotedtaxprice().equals(other.getIquotedtaxprice()))
                && (this.getIdisprice() == null ? other.getIdisprice() == null : this.getIdisprice().equals(other.getIdisprice()))
                && (this.getIreferprice() == null ? other.getIreferprice() == null : this.getIreferprice().equals(other.getIreferprice()))
                && (this.getIlowersaleprice() == null ? other.getIlowersaleprice() == null : this.getIlowersaleprice().equals(other.getIlowersaleprice()))
                && (this.getIhighersaleprice() == null ? other.getIhighersaleprice() == null : this.getIhighersaleprice().equals(other.getIhighersaleprice()))
                && (this.getDeffectdate() == null ? other.getDeffectdate() == null : this.getDeffectdate().equals(other.getDeffectdate()))
                && (this.getDexpirydate() == null ? other.getDexpirydate() == null : this.getDexpirydate().equals(other.getDexpirydate()))
                && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
                && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()))
                && (this.getIstatus() == null ? other.getIstatus() == null : this.getIstatus().equals(other.getIstatus()))
                && (this.getCchecker() == null ? other.getCchecker() == null : this.getCchecker().equals(other.getCchecker()))
                && (this.getDchecktime() == null ? other.getDchecktime() == null : this.getDchecktime().equals(other.getDchecktime()))
                && (this.getCcreator() == null ? other.getCcreator() == null : this.getCcreator().equals(other.getCcreator()))
                && (this.getDcreatetime() == null ? other.getDcreatetime() == null : this.getDcreatetime().equals(other.getDcreatetime()))
                && (this.getMinQuantity() == null ? other.getMinQuantity() == null : this.getMinQuantity().equals(other.getMinQuantity()))
                && (this.getPuCycle() == null ? other.getPuCycle() == null : this.getPuCycle().equals(other.getPuCycle()));
    }

    @Override
    public int hashCode() {
        // A multiplier of 31 and a start of 1 fold the fields in the same order as equals; a null
        // field adds 0.
        final int prime = 31;
        int result = 1;
        // For example, with cguid "a" (hash 97) and all else null, the first step gives 31*1+97 =
        // 128 and each later step multiplies by 31. int overflow wraps silently, which hash codes
        // tolerate.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCsupplierid() == null) ? 0 : getCsupplierid().hashCode());
        result = prime * result + ((getCmatid() == null) ? 0 : getCmatid().hashCode());
        result = prime * result + ((getCmatspec() == null) ? 0 : getCmatspec().hashCode());
        result = prime * result + ((getCmatbarcode() == null) ? 0 : getCmatbarcode().hashCode());
        result = prime * result + ((getCmatunitid() == null) ? 0 : getCmatunitid().hashCode());
        result = prime * result + ((getIdiscount() == null) ? 0 : getIdiscount().hashCode());
        result = prime * result + ((getIdistaxprice() == null) ? 0 : getIdistaxprice().hashCode());
        result = prime * result + ((getItaxrate() == null) ? 0 : getItaxrate().hashCode());
        result = prime * result + ((getIquotedtaxprice() == null) ? 0 : getIquotedtaxprice().hashCode());
        result = prime * result + ((getIdisprice() == null) ? 0 : getIdisprice().hashCode());
        result = prime * result + ((getIreferprice() == null) ? 0 : getIreferprice().hashCode());
        result = prime * result + ((getIlowersaleprice() == null) ? 0 : getIlowersaleprice().hashCode());
        result = prime * result + ((getIhighersaleprice() == null) ? 0 : getIhighersaleprice().hashCode());
        // Date.hashCode comes from the millisecond time, so dates on the same day at different
        // times hash differently.
        result = prime * result + ((getDeffectdate() == null) ? 0 : getDeffectdate().hashCode());
        result = prime * result + ((getDexpirydate() == null) ? 0 : getDexpirydate().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        result = prime * result + ((getIstatus() == null) ? 0 : getIstatus().hashCode());
        result = prime * result + ((getCchecker() == null) ? 0 : getCchecker().hashCode());
        result = prime * result + ((getDchecktime() == null) ? 0 : getDchecktime().hashCode());
        result = prime * result + ((getCcreator() == null) ? 0 : getCcreator().hashCode());
        result = prime * result + ((getDcreatetime() == null) ? 0 : getDcreatetime().hashCode());
        result = prime * result + ((getMinQuantity() == null) ? 0 : getMinQuantity().hashCode());
        result = prime * result + ((getPuCycle() == null) ? 0 : getPuCycle().hashCode());
        // Records equal under equals produce the same value, because both methods use exactly the
        // same fields and the same null handling.
        return result;
    }
}
