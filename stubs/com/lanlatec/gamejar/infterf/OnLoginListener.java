/* Stand-in for the host SDK jar's login listener, implemented by the game. */
package com.lanlatec.gamejar.infterf;

import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.bean.PBPayUserInfo;

public interface OnLoginListener {

    void onLoginSuccess(PBPayUserInfo userInfo);

    void onLoginCancel(PBErrorInfo errorInfo);

    void onLogOut(PBErrorInfo errorInfo);
}
