// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.bd.entity.bo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Stand-in for MIRIFEN-BD's material: the id and the three attributes the purchasing service sets.
 */
public class MaterialEntityBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cguid;
    private BigDecimal iexpirydays;
    private BigDecimal iwarningdays;
    private BigDecimal idailyused;

    public String getCguid() { return cguid; }
    public void setCguid(String cguid) { this.cguid = cguid; }
    public BigDecimal getIexpirydays() { return iexpirydays; }
    public void setIexpirydays(BigDecimal iexpirydays) { this.iexpirydays = iexpirydays; }
    public BigDecimal getIwarningdays() { return iwarningdays; }
    public void setIwarningdays(BigDecimal iwarningdays) { this.iwarningdays = iwarningdays; }
    public BigDecimal getIdailyused() { return idailyused; }
    public void setIdailyused(BigDecimal idailyused) { this.idailyused = idailyused; }
}
