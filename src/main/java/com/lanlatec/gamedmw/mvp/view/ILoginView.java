/*
 * Empty view interface for login, declaring no methods.
 */
package com.lanlatec.gamedmw.mvp.view;

public interface ILoginView {

}
