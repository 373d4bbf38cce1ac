/*
 * Holds one item with its amounts as BigDecimal and its quantity and receive date as text, and
 * converts a PurchaseOrderDetail into that shape. The conversion copies the material code into
 * barCode, turns the quantity into a string, rewrites the arrival date as yyyy-MM-dd HH:mm:ss text
 * through DateUtils, and copies the amount fields across; ProductInfo carries a list of these
 * items.
 */
package cc.mirifen.pu.entity.edb;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pu.entity.PurchaseOrderDetail;

import java.math.BigDecimal;

public class Product_item {

    private String barCode;
    /**
     * Quantity is kept as text; the converter fills it by concatenating the detail's quantity with
     * an empty string.
     */
    private String qty;
    /**
     * The converter sets this only in yyyy-MM-dd HH:mm:ss form, or leaves it null when no pattern
     * parses.
     */
    private String receive_date;
    private BigDecimal price_tax;
    private BigDecimal amt_tax;
    private BigDecimal tax_amt;
    private BigDecimal tax_rate;
    private BigDecimal discount_amt;
    private String remark;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getReceive_date() {
        return receive_date;
    }

    public void setReceive_date(String receive_date) {
        this.receive_date = receive_date;
    }

    public BigDecimal getPrice_tax() {
        return price_tax;
    }

    public void setPrice_tax(BigDecimal price_tax) {
        this.price_tax = price_tax;
    }

    public BigDecimal getAmt_tax() {
        return amt_tax;
    }

    public void setAmt_tax(BigDecimal amt_tax) {
        this.amt_tax = amt_tax;
    }

    public BigDecimal getTax_amt() {
        return tax_amt;
    }

    public void setTax_amt(BigDecimal tax_amt) {
        this.tax_amt = tax_amt;
    }

    public BigDecimal getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(BigDecimal tax_rate) {
        this.tax_rate = tax_rate;
    }

    public BigDecimal getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(BigDecimal discount_amt) {
        this.discount_amt = discount_amt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Builds and returns a new instance from the detail without reading or changing this object's
     * fields, so any instance, even an empty one, can serve as the converter.
     */
    public Product_item purchaseOrderDetailToEdbData(PurchaseOrderDetail purchaseOrderDetail){
        Product_item product_item = new Product_item();
        product_item.setBarCode(purchaseOrderDetail.getMatCode());
        product_item.setQty(purchaseOrderDetail.getIqty()+"");
        // Try each known arrival date format in turn until one parses
        try {
            // The first pattern that parses wins, and every branch writes the same output format,
            // so whichever pattern matched, the stored text has one form.
            product_item.setReceive_date(DateUtils.formatDate(DateUtils.getDateFromString(purchaseOrderDetail.getDarrivaldate(), "yyyy-MM-dd"), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            try {
                product_item.setReceive_date(DateUtils.formatDate(DateUtils.getDateFromString(purchaseOrderDetail.getDarrivaldate(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e2) {
                try {
                    product_item.setReceive_date(DateUtils.formatDate(DateUtils.getDateFromString(purchaseOrderDetail.getDarrivaldate(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss"));
                } catch (Exception e3) {
                    try {
                        product_item.setReceive_date(DateUtils.formatDate(DateUtils.getDateFromString(purchaseOrderDetail.getDarrivaldate(), "yyyy-MM-dd HH"), "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e4) {
                        try {
                            product_item.setReceive_date(DateUtils.formatDate(DateUtils.getDateFromString(purchaseOrderDetail.getDarrivaldate(), "yyyyMMdd"), "yyyy-MM-dd HH:mm:ss"));
                        } catch (Exception e5) {
                            // When all five patterns fail, the stack trace is printed,
                            // receive_date stays null and conversion goes on with the remaining
                            // fields.
                            e5.printStackTrace();
                        }
                    }
                }
            }
        }
        // Amounts, the tax amount among them, are passed through unchanged.
        product_item.setPrice_tax(purchaseOrderDetail.getItaxprice());
        product_item.setAmt_tax(purchaseOrderDetail.getItotal());
        product_item.setTax_amt(purchaseOrderDetail.getItax());
        // intValue drops any fraction, so a rate of 13.5 becomes 13; a null rate throws
        // NullPointerException here and aborts the conversion.
        product_item.setTax_rate(BigDecimal.valueOf(purchaseOrderDetail.getItaxrate().intValue()));
        product_item.setDiscount_amt(purchaseOrderDetail.getiDeductions());
        product_item.setRemark(purchaseOrderDetail.getCremark());
        return product_item;
    }
}
