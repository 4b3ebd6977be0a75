package com.tellevel.live.pay;

import java.io.Serializable;

/** A payment order handed between the pay tasks, PayActivity and the order requests. */
public class Order implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private String money;
    private String type;
    private int member_type;

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getMoney() { return money; }

    public void setMoney(String money) { this.money = money; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public int getMember_type() { return member_type; }

    public void setMember_type(int member_type) { this.member_type = member_type; }
}
