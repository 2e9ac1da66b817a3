/*
 * View contract typed by its presenter, which a view receives through setPresenter.
 */
package kr.co.zennotec.thumbfinder;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
