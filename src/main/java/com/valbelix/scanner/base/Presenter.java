/*
 * Declares the lifecycle calls a screen forwards to its presenter, plus attachView typed by the
 * View marker.
 */
package com.valbelix.scanner.base;

public interface Presenter<T extends Presenter.View> {

  void onCreate();

  void onStart();

  void onStop();

  void attachView(T view);

  void onPause();

  void onResume();

  interface View {
  }
}
