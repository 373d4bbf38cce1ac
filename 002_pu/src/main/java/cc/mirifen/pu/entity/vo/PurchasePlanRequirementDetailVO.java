/*
 * Adds two quantities, stockUse and transitUse, to the plan requirement detail entity. Both start
 * as null and are only stored and returned through their accessors, with no arithmetic in this
 * class.
 */
package cc.mirifen.pu.entity.vo;

import cc.mirifen.pu.entity.calculate.PurchasePlanRequirementDetailEntity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchasePlanRequirementDetailVO extends PurchasePlanRequirementDetailEntity implements Serializable,Cloneable {

    private BigDecimal stockUse;

    private BigDecimal transitUse;

    public BigDecimal getStockUse() {
        return stockUse;
    }

    public void setStockUse(BigDecimal stockUse) {
        this.stockUse = stockUse;
    }

    public BigDecimal getTransitUse() {
        return transitUse;
    }

    public void setTransitUse(BigDecimal transitUse) {
        this.transitUse = transitUse;
    }
}
