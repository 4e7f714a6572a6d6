/*
 * Callbacks the presenter uses to show and hide progress, show a toast message and refresh the
 * button text after a successful load.
 */
package com.valbelix.lcon.component.configstatus;

import com.valbelix.lcon.batten.base.Presenter;

public interface ConfigStatusView extends Presenter.View {
    void showProgress();

    void hideProgress();

    void showToast(String message);

    void updateBtnText();
}
