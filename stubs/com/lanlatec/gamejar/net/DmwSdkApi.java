/* Stand-in for the host SDK jar's API constants: the SDK server's success code. */
package com.lanlatec.gamejar.net;

public class DmwSdkApi {

    public static final String RESPONSE_SUCCESS = "100";
}
