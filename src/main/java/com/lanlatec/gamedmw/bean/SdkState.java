/*
 * Singleton listing SDK lifecycle state constants; its private state starts at -2, which equals
 * STATE_NOT_INIT.
 */
package com.lanlatec.gamedmw.bean;

public   class   SdkState{
    public  static final int  STATE_NOT_INIT = -2;
    public  static final int  STATE_INITED = 2;
    public  static final int  STATE_LOGGING = 4;
    public  static final int  STATE_LOGIN_SUCCESS= 5;
    private int state = -2;
    public static SdkState getInstance(){
        return sdkState;
    }
    private static SdkState sdkState = new SdkState();

}
