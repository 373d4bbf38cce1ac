// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.wms.entity.bo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for mirifen-wms's current-stock change: store, material, batch and unit, the batch
 * dates, and the quantities to add or take (iunitqty is the line's quantity, not a new balance).
 */
public class CurrentStockEntityBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storeId;
    private String matId;
    private String unitId;
    private BigDecimal iunitqty;
    private String cbatchname;
    private Date dcreatetime;
    private Date dexpiretime;
    private Integer dqualityday;
    private BigDecimal iqtyadd;
    private BigDecimal iunitqtyadd;
    private BigDecimal iqtysub;
    private BigDecimal iunitqtysub;

    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getMatId() { return matId; }
    public void setMatId(String matId) { this.matId = matId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public BigDecimal getIunitqty() { return iunitqty; }
    public void setIunitqty(BigDecimal iunitqty) { this.iunitqty = iunitqty; }
    public String getCbatchname() { return cbatchname; }
    public void setCbatchname(String cbatchname) { this.cbatchname = cbatchname; }
    public Date getDcreatetime() { return dcreatetime; }
    public void setDcreatetime(Date dcreatetime) { this.dcreatetime = dcreatetime; }
    public Date getDexpiretime() { return dexpiretime; }
    public void setDexpiretime(Date dexpiretime) { this.dexpiretime = dexpiretime; }
    public Integer getDqualityday() { return dqualityday; }
    public void setDqualityday(Integer dqualityday) { this.dqualityday = dqualityday; }
    public BigDecimal getIqtyadd() { return iqtyadd; }
    public void setIqtyadd(BigDecimal iqtyadd) { this.iqtyadd = iqtyadd; }
    public BigDecimal getIunitqtyadd() { return iunitqtyadd; }
    public void setIunitqtyadd(BigDecimal iunitqtyadd) { this.iunitqtyadd = iunitqtyadd; }
    public BigDecimal getIqtysub() { return iqtysub; }
    public void setIqtysub(BigDecimal iqtysub) { this.iqtysub = iqtysub; }
    public BigDecimal getIunitqtysub() { return iunitqtysub; }
    public void setIunitqtysub(BigDecimal iunitqtysub) { this.iunitqtysub = iunitqtysub; }
}
