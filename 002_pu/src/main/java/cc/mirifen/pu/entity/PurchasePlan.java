/*
 * Holds one purchase plan header: thirteen stored columns (ids, bill code, dates, remark, status,
 * tenant, and who created, checked and last modified it and when) plus four display names for the
 * department and those three users. The String setters of the stored id, code and remark columns
 * trim surrounding whitespace and keep null as null, while the four name setters store their value
 * untouched. equals, hashCode and toString read only the thirteen stored columns, so the display
 * names never affect identity, hashing or the printed form.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality is value-based over the stored columns, and the setters can change those columns, so a
 * plan that changes while held in a HashSet or as a HashMap key is no longer found under its old
 * hash.
 */
public class PurchasePlan implements Serializable {

    private String cguid;

    private String cbillcode;

    private Date ddate;

    private String deptId;

    private String cremark;

    private String ccreator;

    private Date dcreatetime;

    private String cchecker;

    private Date dchecktime;

    private String cmodifier;

    private Date dmodifytime;

    /**
     * A nullable Integer: equals treats null and 0 as different, and hashCode gives null 0 but 0
     * also 0, so both can land in the same bucket without being equal.
     */
    private Integer istatus;

    private String ctenantid;

    // 部门名称
    private String deptName;
    // 创建人名称
    private String cCreatorName;
    // 修改人名称
    private String cModifierName;
    // 检查人名称
    private String cCheckerName;

    /**
     * A fixed stream id: changing it makes serialized plans written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    /**
     * This name and the three below are left out of equals, hashCode and toString, so two plans
     * that differ only in these names compare equal.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * The lowercase c after get matters: JavaBeans introspection derives the property cCreatorName
     * from this getter, whereas getCCreatorName would give CCreatorName, so renaming changes the
     * property name that bean-based tools see.
     */
    public String getcCreatorName() {
        return cCreatorName;
    }

    public void setcCreatorName(String cCreatorName) {
        this.cCreatorName = cCreatorName;
    }

    public String getcModifierName() {
        return cModifierName;
    }

    public void setcModifierName(String cModifierName) {
        this.cModifierName = cModifierName;
    }

    public String getcCheckerName() {
        return cCheckerName;
    }

    public void setcCheckerName(String cCheckerName) {
        this.cCheckerName = cCheckerName;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Trims but never turns blank into null: " A1 " is stored as "A1", "   " becomes "", and
        // null stays null.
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
     * The Date is kept by reference, not copied, so a caller that later mutates it also changes
     * this plan's ddate and its hash.
     */
    public void setDdate(Date ddate) {
        this.ddate = ddate;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId == null ? null : deptId.trim();
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        // The remark is trimmed like the ids, so leading or trailing spaces in the text are not
        // stored.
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

    public Integer getIstatus() {
        return istatus;
    }

    public void setIstatus(Integer istatus) {
        this.istatus = istatus;
    }

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid == null ? null : ctenantid.trim();
    }

    /**
     * Prints the thirteen stored columns and the serialVersionUID constant, and leaves out the
     * four display names.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // This is the field-based hashCode below, so two equal plans print the same hash.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cbillcode=").append(cbillcode);
        sb.append(", ddate=").append(ddate);
        sb.append(", deptId=").append(deptId);
        sb.append(", cremark=").append(cremark);
        sb.append(", ccreator=").append(ccreator);
        sb.append(", dcreatetime=").append(dcreatetime);
        sb.append(", cchecker=").append(cchecker);
        sb.append(", dchecktime=").append(dchecktime);
        sb.append(", cmodifier=").append(cmodifier);
        sb.append(", dmodifytime=").append(dmodifytime);
        sb.append(", istatus=").append(istatus);
        sb.append(", ctenantid=").append(ctenantid);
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
        // Exact class match, so an instance of any subclass never equals a PurchasePlan.
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchasePlan other = (PurchasePlan) that;
        // Each column is compared null-safely in the same order hashCode uses. Both null counts as
        // a match, and one null against a value counts as a mismatch; Dates compare by their
        // equals.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
                && (this.getCbillcode() == null ? other.getCbillcode() == null : this.getCbillcode().equals(other.getCbillcode()))
                && (this.getDdate() == null ? other.getDdate() == null : this.getDdate().equals(other.getDdate()))
                && (this.getDeptId() == null ? other.getDeptId() == null : this.getDeptId().equals(other.getDeptId()))
                && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
                && (this.getCcreator() == null ? other.getCcreator() == null : this.getCcreator().equals(other.getCcreator()))
                && (this.getDcreatetime() == null ? other.getDcreatetime() == null : this.getDcreatetime().equals(other.getDcreatetime()))
                && (this.getCchecker() == null ? other.getCchecker() == null : this.getCchecker().equals(other.getCchecker()))
                && (this.getDchecktime() == null ? other.getDchecktime() == null : this.getDchecktime().equals(other.getDchecktime()))
                && (this.getCmodifier() == null ? other.getCmodifier() == null : this.getCmodifier().equals(other.getCmodifier()))
                && (this.getDmodifytime() == null ? other.getDmodifytime() == null : this.getDmodifytime().equals(other.getDmodifytime()))
                && (this.getIstatus() == null ? other.getIstatus() == null : this.getIstatus().equals(other.getIstatus()))
                && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()));
    }

    /**
     * Reads the same thirteen getters in the same order as equals. Any column added to one method
     * must be added to the other, or equal plans could hash differently. With every column null,
     * each step is result * 31 + 0, so the result is 31 to the 13th power, wrapped to int.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The first step gives 31 + hash(cguid), or 31 when cguid is null.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCbillcode() == null) ? 0 : getCbillcode().hashCode());
        result = prime * result + ((getDdate() == null) ? 0 : getDdate().hashCode());
        result = prime * result + ((getDeptId() == null) ? 0 : getDeptId().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getCcreator() == null) ? 0 : getCcreator().hashCode());
        result = prime * result + ((getDcreatetime() == null) ? 0 : getDcreatetime().hashCode());
        result = prime * result + ((getCchecker() == null) ? 0 : getCchecker().hashCode());
        result = prime * result + ((getDchecktime() == null) ? 0 : getDchecktime().hashCode());
        result = prime * result + ((getCmodifier() == null) ? 0 : getCmodifier().hashCode());
        result = prime * result + ((getDmodifytime() == null) ? 0 : getDmodifytime().hashCode());
        result = prime * result + ((getIstatus() == null) ? 0 : getIstatus().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        return result;
    }

}
