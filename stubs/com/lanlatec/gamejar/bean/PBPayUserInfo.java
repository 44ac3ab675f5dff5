/* Stand-in for the host SDK jar's user bean: the logged-in user that the plug-in hands to the host. */
package com.lanlatec.gamejar.bean;

import java.io.Serializable;

public class PBPayUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int uid;
    public String userName;
    public String loginToken;
}
