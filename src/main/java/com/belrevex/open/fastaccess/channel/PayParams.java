package com.belrevex.open.fastaccess.channel;

public class PayParams {
    private final String itemName;
    private final int amount;

    /** @param amount in cents */
    public PayParams(String itemName, int amount) {
        this.itemName = itemName;
        this.amount = amount;
    }

    public String getItemName() {
        return itemName;
    }

    public int getAmount() {
        return amount;
    }
}
