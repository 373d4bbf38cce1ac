/*
 * Holds one purchase order header as a mutable bean with the same shape as the invoice header but
 * without settlement state, so sixteen instance fields feed its comparisons. Values enter through
 * setters that normalise strings and leave dates and numbers as given. equals and hashCode both
 * walk those sixteen fields through the getters in one fixed order. toString prints the resulting
 * hash with them, so any setter call changes all three outputs, and a stored instance must not be
 * mutated while it sits in a hash-based collection.
 */
package cc.mirifen.pu.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Purchase order header (采购订单主表). String setters trim their input; equals, hashCode and
 * toString cover every field.
 */
public class PurchaseOrder implements Serializable {
    /**
     * Identifier with no generation or validation here. It stays null until set, and a null cguid
     * on both sides still counts as a match in equals.
     */
    private String cguid;

    //单据编号
    private String cbillcode;

    //单据日期
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date ddate;

    //供应商ID
    private String csupplierid;

    //业务员ID
    private String cemployeeid;

    //部门ID
    private String cdeptid;

    //备注
    private String cremark;

    //审核状态 0 未审核, 1 已审核
    private Integer istatus;

    //是否由上游单据生成
    private Short ibillgen;

    /**
     * Creator, checker and modifier ids and their times are written only by callers; this class
     * never fills them itself.
     */
    private String ccreator;

    private Date dcreatetime;

    private String cchecker;

    private Date dchecktime;

    private String cmodifier;

    private Date dmodifytime;

    /**
     * Part of equality like any other field, so otherwise identical orders from different tenants
     * compare unequal.
     */
    private String ctenantid;

    /**
     * Fixed serialization UID, the same number used by the invoice header. Each class is versioned
     * on its own, so the shared value does not link them.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    /**
     * Null stays null and other text is trimmed first. Two orders set with " PO7" and "PO7" end up
     * with equal cguid values and equal hashes.
     */
    public void setCguid(String cguid) {
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCbillcode() {
        return cbillcode;
    }

    public void setCbillcode(String cbillcode) {
        this.cbillcode = cbillcode == null ? null : cbillcode.trim();
    }

    public Date getDdate() {
        return ddate;
    }

    /**
     * The caller's Date object itself is kept. Mutating it afterwards silently changes this
     * order's ddate, equals result and hash. The field annotations make Spring parse and Jackson
     * print it as yyyy-MM-dd, with Jackson using GMT+8.
     */
    public void setDdate(Date ddate) {
        this.ddate = ddate;
    }

    public String getCsupplierid() {
        return csupplierid;
    }

    public void setCsupplierid(String csupplierid) {
        this.csupplierid = csupplierid == null ? null : csupplierid.trim();
    }

    public String getCemployeeid() {
        return cemployeeid;
    }

    public void setCemployeeid(String cemployeeid) {
        this.cemployeeid = cemployeeid == null ? null : cemployeeid.trim();
    }

    public String getCdeptid() {
        return cdeptid;
    }

    public void setCdeptid(String cdeptid) {
        this.cdeptid = cdeptid == null ? null : cdeptid.trim();
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        this.cremark = cremark == null ? null : cremark.trim();
    }

    public Integer getIstatus() {
        return istatus;
    }

    /**
     * Accepts any Integer, null included. The 0/1 meaning in the field comment is a convention
     * this setter does not check.
     */
    public void setIstatus(Integer istatus) {
        this.istatus = istatus;
    }

    public Short getIbillgen() {
        return ibillgen;
    }

    /**
     * Short-typed flag. Comparing getIbillgen() with an Integer literal through equals yields
     * false even for the same number.
     */
    public void setIbillgen(Short ibillgen) {
        this.ibillgen = ibillgen;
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
        this.dchecktime = dchecktime;
    }

    public String getCmodifier() {
        return cmodifier;
    }

    public void setCmodifier(String cmodifier) {
        this.cmodifier = cmodifier == null ? null : cmodifier.trim();
    }

    public Date getDmodifytime() {
        return dmodifytime;
    }

    public void setDmodifytime(Date dmodifytime) {
        this.dmodifytime = dmodifytime;
    }

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    /**
     * Produces PurchaseOrder [Hash = ..., field=value, ...] in declaration order. Null fields
     * appear as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The hash printed here comes from the same sixteen getters, so two equal orders print the
        // same hash.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cbillcode=").append(cbillcode);
        sb.append(", ddate=").append(ddate);
        sb.append(", csupplierid=").append(csupplierid);
        sb.append(", cemployeeid=").append(cemployeeid);
        sb.append(", cdeptid=").append(cdeptid);
        sb.append(", cremark=").append(cremark);
        sb.append(", istatus=").append(istatus);
        sb.append(", ibillgen=").append(ibillgen);
        sb.append(", ccreator=").append(ccreator);
        sb.append(", dcreatetime=").append(dcreatetime);
        sb.append(", cchecker=").append(cchecker);
        sb.append(", dchecktime=").append(dchecktime);
        sb.append(", cmodifier=").append(cmodifier);
        sb.append(", dmodifytime=").append(dmodifytime);
        sb.append(", ctenantid=").append(ctenantid);
        // Appends the static UID, which is identical across all instances.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Exact class comparison, so a subclass never equals a PurchaseOrder even with the same
        // field values.
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchaseOrder other = (PurchaseOrder) that;
        // Null-safe per field: both null matches, one null fails, else the field's own equals. The
        // && chain returns false at the first mismatch.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getCbillcode() == null ? other.getCbillcode() == null : this.getCbillcode().equals(other.getCbillcode()))
            && (this.getDdate() == null ? other.getDdate() == null : this.getDdate().equals(other.getDdate()))
            && (this.getCsupplierid() == null ? other.getCsupplierid() == null : this.getCsupplierid().equals(other.getCsupplierid()))
            && (this.getCemployeeid() == null ? other.getCemployeeid() == null : this.getCemployeeid().equals(other.getCemployeeid()))
            && (this.getCdeptid() == null ? other.getCdeptid() == null : this.getCdeptid().equals(other.getCdeptid()))
            && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
            && (this.getIstatus() == null ? other.getIstatus() == null : this.getIstatus().equals(other.getIstatus()))
            && (this.getIbillgen() == null ? other.getIbillgen() == null : this.getIbillgen().equals(other.getIbillgen()))
            && (this.getCcreator() == null ? other.getCcreator() == null : this.getCcreator().equals(other.getCcreator()))
            && (this.getDcreatetime() == null ? other.getDcreatetime() == null : this.getDcreatetime().equals(other.getDcreatetime()))
            && (this.getCchecker() == null ? other.getCchecker() == null : this.getCchecker().equals(other.getCchecker()))
            && (this.getDchecktime() == null ? other.getDchecktime() == null : this.getDchecktime().equals(other.getDchecktime()))
            && (this.getCmodifier() == null ? other.getCmodifier() == null : this.getCmodifier().equals(other.getCmodifier()))
            && (this.getDmodifytime() == null ? other.getDmodifytime() == null : this.getDmodifytime().equals(other.getDmodifytime()))
            && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()));
    }

    /**
     * Must cover the same fields as equals. Otherwise two equal orders could land in different
     * hash buckets.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starting from 1, a cguid of "A" (hash 65) gives 31*1+65 = 96 after this line. Every
        // later field then multiplies the running value by 31 before adding its own hash or 0.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCbillcode() == null) ? 0 : getCbillcode().hashCode());
        result = prime * result + ((getDdate() == null) ? 0 : getDdate().hashCode());
        result = prime * result + ((getCsupplierid() == null) ? 0 : getCsupplierid().hashCode());
        result = prime * result + ((getCemployeeid() == null) ? 0 : getCemployeeid().hashCode());
        result = prime * result + ((getCdeptid() == null) ? 0 : getCdeptid().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getIstatus() == null) ? 0 : getIstatus().hashCode());
        result = prime * result + ((getIbillgen() == null) ? 0 : getIbillgen().hashCode());
        result = prime * result + ((getCcreator() == null) ? 0 : getCcreator().hashCode());
        result = prime * result + ((getDcreatetime() == null) ? 0 : getDcreatetime().hashCode());
        result = prime * result + ((getCchecker() == null) ? 0 : getCchecker().hashCode());
        result = prime * result + ((getDchecktime() == null) ? 0 : getDchecktime().hashCode());
        result = prime * result + ((getCmodifier() == null) ? 0 : getCmodifier().hashCode());
        result = prime * result + ((getDmodifytime() == null) ? 0 : getDmodifytime().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        // The value overflows as ordinary int arithmetic, so it may be negative; only its
        // consistency with equals matters.
        return result;
    }
}
