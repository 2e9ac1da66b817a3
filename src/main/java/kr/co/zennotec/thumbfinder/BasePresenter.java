/*
 * Presenter contract with a single no-argument start hook.
 */
package kr.co.zennotec.thumbfinder;

public interface BasePresenter {

    void start();

}
