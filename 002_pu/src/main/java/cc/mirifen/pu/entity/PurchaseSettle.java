/*
 * Holds one purchase settlement header as a mutable, serializable value with value-based equality.
 * String values are normalised as they come in, while the two Date fields keep the caller's own
 * object. equals, hashCode and toString all read the current field values through the getters, so
 * any later change to a field shows up in all three.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Purchase settlement header (采购结算主表). String setters trim their input; equals, hashCode
 * and toString cover every field.
 */
public class PurchaseSettle implements Serializable {
    private String cguid;

    //单据编号
    private String cbillcode;

    //结算日期
    private Date ddate;

    //备注
    private String cremark;

    private String ccreator;

    private Date dcreatetime;

    private String ctenantid;

    /**
     * Serialized instances carry this fixed value, and deserialization checks it against the
     * class; changing it makes previously serialized instances fail to read back with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // For example, " PS001 " is stored as "PS001", so objects set from " a" and "a" compare
        // equal. An all-blank string becomes the empty string, not null.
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

    public void setDdate(Date ddate) {
        // The Date is kept by reference. If the caller later mutates that Date, this object's
        // ddate, its equality and its hash change too. The same holds for setDcreatetime.
        this.ddate = ddate;
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        this.cremark = cremark == null ? null : cremark.trim();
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

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // This calls the overridden hashCode, so the printed value is derived from the fields
        // rather than from object identity. Two equal instances print the same hash.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cbillcode=").append(cbillcode);
        sb.append(", ddate=").append(ddate);
        sb.append(", cremark=").append(cremark);
        sb.append(", ccreator=").append(ccreator);
        sb.append(", dcreatetime=").append(dcreatetime);
        sb.append(", ctenantid=").append(ctenantid);
        // This prints the class constant, so it is the same for every instance.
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
        // The exact runtime class is compared rather than using instanceof. A subclass instance
        // with identical fields is therefore never equal to a PurchaseSettle, which keeps equals
        // symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchaseSettle other = (PurchaseSettle) that;
        // Each field is compared null-safely: two nulls match, and null against a value does not.
        // Dates compare by their millisecond time.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getCbillcode() == null ? other.getCbillcode() == null : this.getCbillcode().equals(other.getCbillcode()))
            && (this.getDdate() == null ? other.getDdate() == null : this.getDdate().equals(other.getDdate()))
            && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
            && (this.getCcreator() == null ? other.getCcreator() == null : this.getCcreator().equals(other.getCcreator()))
            && (this.getDcreatetime() == null ? other.getDcreatetime() == null : this.getDcreatetime().equals(other.getDcreatetime()))
            && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()));
    }

    @Override
    public int hashCode() {
        // With every field null, each step adds 0, so the result is 31^7. In int arithmetic this
        // wraps silently to 1742810335.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCbillcode() == null) ? 0 : getCbillcode().hashCode());
        result = prime * result + ((getDdate() == null) ? 0 : getDdate().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getCcreator() == null) ? 0 : getCcreator().hashCode());
        result = prime * result + ((getDcreatetime() == null) ? 0 : getDcreatetime().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        // The hash uses the same seven fields as equals, so equal objects always hash alike. An
        // instance changed while it is a HashMap key or HashSet member stays filed under its old
        // hash, and lookups then miss it.
        return result;
    }
}
