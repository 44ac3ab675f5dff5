/* Stand-in for the host SDK jar's order bean: what the game fills in to pay. */
package com.lanlatec.gamejar.bean;

import java.io.Serializable;

public class PBPayOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String gameName;
    public String serverId;
    public String itemName;
    public int itemNum;
    public int itemMoney;
    public String itemDescription;
    public String time;
    public String gameOrderNumber;
    public String platformName;
}
