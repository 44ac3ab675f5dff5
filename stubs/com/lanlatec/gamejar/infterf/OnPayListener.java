/* Stand-in for the host SDK jar's pay listener, implemented by the game. */
package com.lanlatec.gamejar.infterf;

public interface OnPayListener {

    void onPaySuccess(String msg);

    void onPayFail(String msg);
}
