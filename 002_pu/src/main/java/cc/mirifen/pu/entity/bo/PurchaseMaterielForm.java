/*
 * Extends PurchaseMateriel with an id and three BigDecimal values for expiry days, warning days
 * and daily usage. All fields added here are stored exactly as given, with no trimming or range
 * checks. They start as null until set.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PurchaseMateriel;

import java.math.BigDecimal;

public class PurchaseMaterielForm extends PurchaseMateriel {

    private String id;

    /**
     * Nothing here limits the sign or scale of this value, so zero or negative day counts pass
     * through unchanged.
     */
    private BigDecimal iexpirydays;

    private BigDecimal iwarningdays;

    private BigDecimal idailyused;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getIexpirydays() {
        return iexpirydays;
    }

    public void setIexpirydays(BigDecimal iexpirydays) {
        this.iexpirydays = iexpirydays;
    }

    public BigDecimal getIwarningdays() {
        return iwarningdays;
    }

    public void setIwarningdays(BigDecimal iwarningdays) {
        this.iwarningdays = iwarningdays;
    }

    public BigDecimal getIdailyused() {
        return idailyused;
    }

    public void setIdailyused(BigDecimal idailyused) {
        this.idailyused = idailyused;
    }
}
