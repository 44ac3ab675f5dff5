/*
 * Stand-in for the maker's host SDK jar (com.lanlatec.gamejar): the game's listeners, handed in
 * through the setters, that the plug-in calls back.
 */
package com.lanlatec.gamejar;

import com.lanlatec.gamejar.infterf.OnLoginListener;
import com.lanlatec.gamejar.infterf.OnPayListener;
import com.lanlatec.gamejar.infterf.OnSubmitListener;

public class HostInterfaceManager {

    private static final HostInterfaceManager instance = new HostInterfaceManager();

    private OnLoginListener onLoginListener;
    private OnPayListener onPayListener;
    private OnSubmitListener onSubmitListener;

    public static HostInterfaceManager getInstance() {
        return instance;
    }

    public OnLoginListener getOnLoginListener() {
        return onLoginListener;
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public OnSubmitListener getOnSubmitListener() {
        return onSubmitListener;
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }
}
