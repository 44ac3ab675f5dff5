/*
 * Actions a floating window exposes for its presenter to trigger.
 */
package com.lanlatec.gamedmw.mvp.view;

public interface IFloatWindow {
    void goToAuthenticationActivity();

    void goToEventActivity();

    void setIsHasNews();
}
