/*
 * Plain holder for one recharge record, all values kept as the raw strings given, with no parsing
 * or checks. Each field stays null until its setter runs, and DataAdapter reads the six fields
 * that have getters to fill a card.
 */
package com.mobile.androidapprecharge;

/**
 * One of the last recharges.
 */
public class GridItem2 {
    /**
     * Amount holds no currency sign; DataAdapter adds it when showing the card.
     */
    private String servicetype, image, rechargeid, opname, number, cost, amount, status, rechargedate, operatorid;

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRechargeid(String rechargeid) {
        this.rechargeid = rechargeid;
    }

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRechargedate() {
        return rechargedate;
    }

    public void setRechargedate(String rechargedate) {
        this.rechargedate = rechargedate;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }
}
