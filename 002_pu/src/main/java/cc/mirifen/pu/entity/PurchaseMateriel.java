/*
 * Holds one item's purchasing parameters as a mutable bean: a supplier and warehouse pair,
 * purchase and check cycles, batch size, safety stock, reorder point, and who created the record
 * and when. String setters trim their input and let null through. equals, hashCode and toString
 * all cover the same ten fields in the same order, so they stay consistent with one another.
 */
package cc.mirifen.pu.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The class holds no links to other objects. The supplier, warehouse and creator appear only as
 * strings, so resolving them is left to the caller.
 */
public class PurchaseMateriel implements Serializable {
    /**
     * 物料采购信息表主键GUID
     */
    private String cguid;

    /**
     * 供应商ID
     */
    private String ccode;

    /**
     * 仓库ID
     */
    private String deptId;

    /**
     * 采购周期（参考值）
     */
    private BigDecimal ipurchasecycle;

    /**
     * 盘点周期
     */
    private BigDecimal icheckcycle;

    /**
     * 采购批量
     */
    private BigDecimal ipurchasebatch;

    /**
     * 安全库存量
     */
    private BigDecimal isafetystock;

    /**
     * 再次请购点
     */
    private BigDecimal iorderpoint;

    /**
     * 创建人ID
     */
    private String ccreatorid;

    /**
     * 创建日期
     */
    private Date dcreatedate;

    /**
     * This carries the same number as PurchaseInvoiceDetail, which is harmless because Java
     * matches the UID per class. Pinning it keeps older serialized forms readable after fields are
     * added.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        // Trimming means " S01 " and "S01" are stored alike, so records built from padded input
        // still compare equal on ccode. Null stays null.
        this.ccode = ccode == null ? null : ccode.trim();
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId == null ? null : deptId.trim();
    }

    public BigDecimal getIpurchasecycle() {
        return ipurchasecycle;
    }

    public void setIpurchasecycle(BigDecimal ipurchasecycle) {
        this.ipurchasecycle = ipurchasecycle;
    }

    public BigDecimal getIcheckcycle() {
        return icheckcycle;
    }

    public void setIcheckcycle(BigDecimal icheckcycle) {
        this.icheckcycle = icheckcycle;
    }

    public BigDecimal getIpurchasebatch() {
        return ipurchasebatch;
    }

    public void setIpurchasebatch(BigDecimal ipurchasebatch) {
        this.ipurchasebatch = ipurchasebatch;
    }

    public BigDecimal getIsafetystock() {
        return isafetystock;
    }

    /**
     * The stock and cycle values are stored as given, with no check that the safety stock lies
     * below the reorder point or that any value is positive.
     */
    public void setIsafetystock(BigDecimal isafetystock) {
        this.isafetystock = isafetystock;
    }

    public BigDecimal getIorderpoint() {
        return iorderpoint;
    }

    public void setIorderpoint(BigDecimal iorderpoint) {
        this.iorderpoint = iorderpoint;
    }

    public String getCcreatorid() {
        return ccreatorid;
    }

    public void setCcreatorid(String ccreatorid) {
        this.ccreatorid = ccreatorid == null ? null : ccreatorid.trim();
    }

    public Date getDcreatedate() {
        return dcreatedate;
    }

    /**
     * The Date reference is kept as given, so mutating it afterwards changes this record's
     * equality and hash.
     */
    public void setDcreatedate(Date dcreatedate) {
        this.dcreatedate = dcreatedate;
    }

    /**
     * The output starts with hashCode(), which reads all ten fields. It then prints each field,
     * with "null" for unset ones, and the constant serialVersionUID.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", ccode=").append(ccode);
        sb.append(", deptId=").append(deptId);
        sb.append(", ipurchasecycle=").append(ipurchasecycle);
        sb.append(", icheckcycle=").append(icheckcycle);
        sb.append(", ipurchasebatch=").append(ipurchasebatch);
        sb.append(", isafetystock=").append(isafetystock);
        sb.append(", iorderpoint=").append(iorderpoint);
        sb.append(", ccreatorid=").append(ccreatorid);
        sb.append(", dcreatedate=").append(dcreatedate);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Using getClass instead of instanceof keeps equals symmetric: a subclass instance never
     * equals a plain PurchaseMateriel.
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
        PurchaseMateriel other = (PurchaseMateriel) that;
        // Two nulls count as equal. BigDecimal comparison is scale-sensitive, so an isafetystock
        // of 5 against 5.0 makes the records unequal.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getCcode() == null ? other.getCcode() == null : this.getCcode().equals(other.getCcode()))
            && (this.getDeptId() == null ? other.getDeptId() == null : this.getDeptId().equals(other.getDeptId()))
            && (this.getIpurchasecycle() == null ? other.getIpurchasecycle() == null : this.getIpurchasecycle().equals(other.getIpurchasecycle()))
            && (this.getIcheckcycle() == null ? other.getIcheckcycle() == null : this.getIcheckcycle().equals(other.getIcheckcycle()))
            && (this.getIpurchasebatch() == null ? other.getIpurchasebatch() == null : this.getIpurchasebatch().equals(other.getIpurchasebatch()))
            && (this.getIsafetystock() == null ? other.getIsafetystock() == null : this.getIsafetystock().equals(other.getIsafetystock()))
            && (this.getIorderpoint() == null ? other.getIorderpoint() == null : this.getIorderpoint().equals(other.getIorderpoint()))
            && (this.getCcreatorid() == null ? other.getCcreatorid() == null : this.getCcreatorid().equals(other.getCcreatorid()))
            && (this.getDcreatedate() == null ? other.getDcreatedate() == null : this.getDcreatedate().equals(other.getDcreatedate()));
    }

    /**
     * The hash uses the running value 31×result + field hash, with null counting as 0. For
     * example, only cguid set to "A" gives 96 after the first step.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getCcode() == null) ? 0 : getCcode().hashCode());
        result = prime * result + ((getDeptId() == null) ? 0 : getDeptId().hashCode());
        result = prime * result + ((getIpurchasecycle() == null) ? 0 : getIpurchasecycle().hashCode());
        result = prime * result + ((getIcheckcycle() == null) ? 0 : getIcheckcycle().hashCode());
        result = prime * result + ((getIpurchasebatch() == null) ? 0 : getIpurchasebatch().hashCode());
        result = prime * result + ((getIsafetystock() == null) ? 0 : getIsafetystock().hashCode());
        result = prime * result + ((getIorderpoint() == null) ? 0 : getIorderpoint().hashCode());
        result = prime * result + ((getCcreatorid() == null) ? 0 : getCcreatorid().hashCode());
        result = prime * result + ((getDcreatedate() == null) ? 0 : getDcreatedate().hashCode());
        return result;
    }
}
