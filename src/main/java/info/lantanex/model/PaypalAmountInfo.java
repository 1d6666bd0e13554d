/*
 * Holds one payment amount as plain strings: a payable amount and a display amount, each with its
 * own currency, plus a service tax percent. Nothing is computed or converted here; callers set
 * each value and read it back unchanged, and any value never set reads back as null.
 */
package info.lantanex.model;

// to set and get amount detail
public class PaypalAmountInfo {

    /**
     * All five values are kept as text, so parsing, rounding and checking that the two currencies
     * match are left to whoever reads them.
     */
    private String payableAmount,displayAmount,
            serviceTaxPercent,payableAmountCurrency,displayAmountCurrency;

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPayableAmountCurrency(String payableAmountCurrency) {
        this.payableAmountCurrency = payableAmountCurrency;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setDisplayAmountCurrency(String displayAmountCurrency) {
        this.displayAmountCurrency = displayAmountCurrency;
    }

    public void setServiceTaxPercent(String serviceTaxPercent) {
        this.serviceTaxPercent = serviceTaxPercent;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getPayableAmountCurrency() {
        return payableAmountCurrency;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getDisplayAmountCurrency() {
        return displayAmountCurrency;
    }

    public String getServiceTaxPercent() {
        return serviceTaxPercent;
    }
}
