// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.wms.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for mirifen-wms's stock-ledger row: one line of a source bill (csmainid, cslineid),
 * with signed quantities.
 */
public class StockDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cguid;
    private String csmainid;
    private String cslineid;
    private String csbilltype;
    private String matId;
    private String storeId;
    private String unitId;
    private BigDecimal iqty;
    private BigDecimal iunitqty;
    private String ctenantid;
    private String cbatchname;
    private Date dcreatetime;
    private Date dexpiretime;
    private Integer dqualityday;
    private Date ddate;

    public String getCguid() { return cguid; }
    public void setCguid(String cguid) { this.cguid = cguid; }
    public String getCsmainid() { return csmainid; }
    public void setCsmainid(String csmainid) { this.csmainid = csmainid; }
    public String getCslineid() { return cslineid; }
    public void setCslineid(String cslineid) { this.cslineid = cslineid; }
    public String getCsbilltype() { return csbilltype; }
    public void setCsbilltype(String csbilltype) { this.csbilltype = csbilltype; }
    public String getMatId() { return matId; }
    public void setMatId(String matId) { this.matId = matId; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public BigDecimal getIqty() { return iqty; }
    public void setIqty(BigDecimal iqty) { this.iqty = iqty; }
    public BigDecimal getIunitqty() { return iunitqty; }
    public void setIunitqty(BigDecimal iunitqty) { this.iunitqty = iunitqty; }
    public String getCtenantid() { return ctenantid; }
    public void setCtenantid(String ctenantid) { this.ctenantid = ctenantid; }
    public String getCbatchname() { return cbatchname; }
    public void setCbatchname(String cbatchname) { this.cbatchname = cbatchname; }
    public Date getDcreatetime() { return dcreatetime; }
    public void setDcreatetime(Date dcreatetime) { this.dcreatetime = dcreatetime; }
    public Date getDexpiretime() { return dexpiretime; }
    public void setDexpiretime(Date dexpiretime) { this.dexpiretime = dexpiretime; }
    public Integer getDqualityday() { return dqualityday; }
    public void setDqualityday(Integer dqualityday) { this.dqualityday = dqualityday; }
    public Date getDdate() { return ddate; }
    public void setDdate(Date ddate) { this.ddate = ddate; }
}
