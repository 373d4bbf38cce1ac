/*
 * Holds one line of a purchase plan as a serializable bean. The stored line fields are keys,
 * material and unit ids, quantities, two dates kept as text, a tenant id, a remark, an ordered
 * quantity and a line number. Extra fields carry display data such as names, barcode, units,
 * conversion ratio, group and flags. The setters for the string key fields and the remark trim
 * their input, and the other setters store values as given. The equals, hashCode and toString
 * methods all use the same twelve stored fields, from cguid through linenumber, and ignore every
 * display field and iguarantee.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchasePlanDetail implements Serializable {
    /**
     * Its setter trims the value, and it is the first field compared in equals and mixed into
     * hashCode.
     */
    private String cguid;

    private String cheadguid;

    private String matId;

    private String unitId;

    /**
     * BigDecimal.equals also compares scale, so an iqty of 1.0 and one of 1.00 make two details
     * unequal.
     */
    private BigDecimal iqty;

    private BigDecimal iunitqty;

    /**
     * Kept as a String and never trimmed or parsed, so equals compares the exact text, including
     * any spaces.
     */
    private String dpurchasedate;

    private String darrivaldate;

    private String ctenantid;

    private String cremark;

    /**
     * Takes part in equals and hashCode like iqty, so its scale matters in the same way.
     */
    private BigDecimal iorderqty;

    /**
     * This field and lineNumber below are separate fields with separate accessors, and only this
     * one takes part in equals, hashCode and toString.
     */
    private Integer linenumber;

    // 物料名称
    private String matName;
    // 条码
    private String barCode;
    // 属性名称
    private String attrName;
    // 单位
    private String measureUnit;
    // 辅助单位
    private String auxiliaryUnit;
    // 换算关系
    private BigDecimal reductionRatio;
    // 分组名称
    private String groupName;
    // 选择标识
    private Integer ichoose;
    // 行号
    private Integer lineNumber;
    // 担保标识
    private Integer iguarantee;

    /**
     * Shares its value with PurchasePlan. Each class is serialized independently, so this does
     * not link them.
     */
    private static final long serialVersionUID = 1607024355L;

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

    public BigDecimal getReductionRatio() {
        return reductionRatio;
    }

    public void setReductionRatio(BigDecimal reductionRatio) {
        this.reductionRatio = reductionRatio;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getIchoose() {
        return ichoose;
    }

    public void setIchoose(Integer ichoose) {
        this.ichoose = ichoose;
    }

    /**
     * Reads lineNumber, not linenumber, and setting one leaves the other unchanged.
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // A null stays null, and otherwise leading and trailing whitespace is removed, so " A1 "
        // is stored as "A1" and then equals a detail set with "A1".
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

    public String getDpurchasedate() {
        return dpurchasedate;
    }

    public void setDpurchasedate(String dpurchasedate) {
        // Unlike the key setters, this stores the text untrimmed.
        this.dpurchasedate = dpurchasedate;
    }

    public String getDarrivaldate() {
        return darrivaldate;
    }

    public void setDarrivaldate(String darrivaldate) {
        this.darrivaldate = darrivaldate;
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
        // The remark is trimmed like the keys, so remarks that differ only in outer spaces compare
        // equal.
        this.cremark = cremark == null ? null : cremark.trim();
    }

    public BigDecimal getIorderqty() {
        return iorderqty;
    }

    public void setIorderqty(BigDecimal iorderqty) {
        this.iorderqty = iorderqty;
    }

    public Integer getLinenumber() {
        return linenumber;
    }

    public void setLinenumber(Integer linenumber) {
        this.linenumber = linenumber;
    }

    @Override
    public String toString() {
        // Prints only the twelve stored fields plus the hash and serialVersionUID, so display
        // fields such as matName never appear.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The hash comes from field values, so two equal details print the same Hash.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", cheadguid=").append(cheadguid);
        sb.append(", matId=").append(matId);
        sb.append(", unitId=").append(unitId);
        sb.append(", iqty=").append(iqty);
        sb.append(", iunitqty=").append(iunitqty);
        sb.append(", dpurchasedate=").append(dpurchasedate);
        sb.append(", darrivaldate=").append(darrivaldate);
        sb.append(", ctenantid=").append(ctenantid);
        sb.append(", cremark=").append(cremark);
        sb.append(", iorderqty=").append(iorderqty);
        sb.append(", linenumber=").append(linenumber);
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
        // Comparing runtime classes means an instance of any subclass is never equal to a plain
        // PurchasePlanDetail, even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        PurchasePlanDetail other = (PurchasePlanDetail) that;
        // Each field must be null on both sides or equal by its own equals, and all twelve must
        // match for the result to be true.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
                && (this.getCheadguid() == null ? other.getCheadguid() == null : this.getCheadguid().equals(other.getCheadguid()))
                && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
                && (this.getUnitId() == null ? other.getUnitId() == null : this.getUnitId().equals(other.getUnitId()))
                && (this.getIqty() == null ? other.getIqty() == null : this.getIqty().equals(other.getIqty()))
                && (this.getIunitqty() == null ? other.getIunitqty() == null : this.getIunitqty().equals(other.getIunitqty()))
                && (this.getDpurchasedate() == null ? other.getDpurchasedate() == null : this.getDpurchasedate().equals(other.getDpurchasedate()))
                && (this.getDarrivaldate() == null ? other.getDarrivaldate() == null : this.getDarrivaldate().equals(other.getDarrivaldate()))
                && (this.getCtenantid() == null ? other.getCtenantid() == null : this.getCtenantid().equals(other.getCtenantid()))
                && (this.getCremark() == null ? other.getCremark() == null : this.getCremark().equals(other.getCremark()))
                && (this.getIorderqty() == null ? other.getIorderqty() == null : this.getIorderqty().equals(other.getIorderqty()))
                && (this.getLinenumber() == null ? other.getLinenumber() == null : this.getLinenumber().equals(other.getLinenumber()));
    }

    @Override
    public int hashCode() {
        // It folds the same twelve fields as equals, in the same order, which keeps equal objects
        // at equal hashes, so a field added to one method must be added to the other. A null field
        // adds 0, and int overflow during the repeated multiply by 31 wraps silently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCheadguid() == null) ? 0 : getCheadguid().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getUnitId() == null) ? 0 : getUnitId().hashCode());
        result = prime * result + ((getIqty() == null) ? 0 : getIqty().hashCode());
        result = prime * result + ((getIunitqty() == null) ? 0 : getIunitqty().hashCode());
        result = prime * result + ((getDpurchasedate() == null) ? 0 : getDpurchasedate().hashCode());
        result = prime * result + ((getDarrivaldate() == null) ? 0 : getDarrivaldate().hashCode());
        result = prime * result + ((getCtenantid() == null) ? 0 : getCtenantid().hashCode());
        result = prime * result + ((getCremark() == null) ? 0 : getCremark().hashCode());
        result = prime * result + ((getIorderqty() == null) ? 0 : getIorderqty().hashCode());
        result = prime * result + ((getLinenumber() == null) ? 0 : getLinenumber().hashCode());
        return result;
    }

    /**
     * The guarantee flag is not part of equals, hashCode or toString.
     */
    public Integer getIguarantee() {
        return iguarantee;
    }

    public void setIguarantee(Integer iguarantee) {
        this.iguarantee = iguarantee;
    }
}
