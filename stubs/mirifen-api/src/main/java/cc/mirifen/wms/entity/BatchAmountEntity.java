// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.wms.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for mirifen-wms's batch balance: identity (material, warehouse, batch name, tenant),
 * dates, balance (iqty, iunitqty) and, on save, the quantities to add or take.
 */
public class BatchAmountEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cmatid;
    private String cmunitid;
    private String cunitid;
    private String cwarehouseid;
    private String cbatchname;
    private String ctenantid;
    private BigDecimal iguaranteedays;
    private Date doverdate;
    private Date dproductdate;
    private BigDecimal iqty;
    private BigDecimal iunitqty;
    private BigDecimal iqtyadd;
    private BigDecimal iunitqtyadd;
    private BigDecimal iqtysub;
    private BigDecimal iunitqtysub;

    public String getCmatid() { return cmatid; }
    public void setCmatid(String cmatid) { this.cmatid = cmatid; }
    public String getCmunitid() { return cmunitid; }
    public void setCmunitid(String cmunitid) { this.cmunitid = cmunitid; }
    public String getCunitid() { return cunitid; }
    public void setCunitid(String cunitid) { this.cunitid = cunitid; }
    public String getCwarehouseid() { return cwarehouseid; }
    public void setCwarehouseid(String cwarehouseid) { this.cwarehouseid = cwarehouseid; }
    public String getCbatchname() { return cbatchname; }
    public void setCbatchname(String cbatchname) { this.cbatchname = cbatchname; }
    public String getCtenantid() { return ctenantid; }
    public void setCtenantid(String ctenantid) { this.ctenantid = ctenantid; }
    public BigDecimal getIguaranteedays() { return iguaranteedays; }
    public void setIguaranteedays(BigDecimal iguaranteedays) { this.iguaranteedays = iguaranteedays; }
    public Date getDoverdate() { return doverdate; }
    public void setDoverdate(Date doverdate) { this.doverdate = doverdate; }
    public Date getDproductdate() { return dproductdate; }
    public void setDproductdate(Date dproductdate) { this.dproductdate = dproductdate; }
    public BigDecimal getIqty() { return iqty; }
    public void setIqty(BigDecimal iqty) { this.iqty = iqty; }
    public BigDecimal getIunitqty() { return iunitqty; }
    public void setIunitqty(BigDecimal iunitqty) { this.iunitqty = iunitqty; }
    public BigDecimal getIqtyadd() { return iqtyadd; }
    public void setIqtyadd(BigDecimal iqtyadd) { this.iqtyadd = iqtyadd; }
    public BigDecimal getIunitqtyadd() { return iunitqtyadd; }
    public void setIunitqtyadd(BigDecimal iunitqtyadd) { this.iunitqtyadd = iunitqtyadd; }
    public BigDecimal getIqtysub() { return iqtysub; }
    public void setIqtysub(BigDecimal iqtysub) { this.iqtysub = iqtysub; }
    public BigDecimal getIunitqtysub() { return iunitqtysub; }
    public void setIunitqtysub(BigDecimal iunitqtysub) { this.iunitqtysub = iunitqtysub; }
}
