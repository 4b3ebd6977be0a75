/*
 * Serializable data holder for an income summary: a balance, a call count, a cashable figure and a
 * list of cash records, keyed by an _id that carries the ORM @Id annotation.
 */
package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Transient;

import java.io.Serializable;
import java.util.List;

public class MyIncomeDo implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;

    @Id
    Long _id;

    /**
     * 主播，当前总收入
     */
    Integer balance;

    /**
     * 总通话次数
     */
    Integer call_times;

    /**
     * 可提现度, -1 代表支付宝未授权
     */
    Integer cashable;
    
    /**
     * Holds the list the setter receives as is, not a copy, so changes the caller makes to that
     * list later show here.
     */
    List<CashRecordDo> cash_list;

    /**
     * The number fields are boxed Integer and Long, so each getter returns null unless a value has
     * been stored.
     */
    public Integer getCall_times() {
        return call_times;
    }

    public void setCall_times(Integer call_times) {
        this.call_times = call_times;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getCashable() {
        return cashable;
    }

    public void setCashable(Integer cashable) {
        this.cashable = cashable;
    }

    public List<CashRecordDo> getCash_list() {
        return cash_list;
    }

    public void setCash_list(List<CashRecordDo> cash_list) {
        this.cash_list = cash_list;
    }
    
}
