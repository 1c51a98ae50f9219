package sybeto.huozhu.core;

/**
 * What a screen's initPresenter() returns; screens without a presenter return null.
 */
public interface BasePresenter {
}
