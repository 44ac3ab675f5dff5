/* Stand-in for the host SDK jar's error bean handed to the game's listeners. */
package com.lanlatec.gamejar.bean;

public class PBErrorInfo {

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
