/*
 * Empty presenter class for login, with no fields or methods.
 */
package com.lanlatec.gamedmw.mvp.presenter;

public class LoginPresenter {

}
