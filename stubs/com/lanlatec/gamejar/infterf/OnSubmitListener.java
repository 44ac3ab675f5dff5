/* Stand-in for the host SDK jar's role-submission listener, implemented by the game. */
package com.lanlatec.gamejar.infterf;

import com.lanlatec.gamejar.bean.PBErrorInfo;

public interface OnSubmitListener {

    void onSubmitSuccess();

    void onSubmitFail(PBErrorInfo errorInfo);
}
