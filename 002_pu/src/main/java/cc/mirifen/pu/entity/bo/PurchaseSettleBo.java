/*
 * Wraps one list of settlement details, which stays null until setSettleDetails is called.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PurchaseSettleDetail;

import java.util.List;

public class PurchaseSettleBo {

    private List<PurchaseSettleDetail> settleDetails;

    public List<PurchaseSettleDetail> getSettleDetails() {
        return settleDetails;
    }

    public void setSettleDetails(List<PurchaseSettleDetail> settleDetails) {
        this.settleDetails = settleDetails;
    }
}
