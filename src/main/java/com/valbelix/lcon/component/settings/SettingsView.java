package com.valbelix.lcon.component.settings;

import android.content.Context;
import android.graphics.Bitmap;

import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.base.Presenter;

import java.util.List;

/**
 * What SettingsPresenter may ask of the settings screen.
 */
public interface SettingsView extends Presenter.View {

    void showProgress();

    void hideProgress();

    void showToast(String message);

    void navigateToHomeNaming();

    void updateLastSaved(String modifiedOn);

    void updateUserDetails(User user);

    Context getContext();

    void setProfilePhoto(Bitmap bitmap);

    String getExternalCacheDirectory();

    boolean internetAvailable();

    void navigateToElectricianFlow();

    /**
     * Offers the mail apps, by package name, through which the log file can be sent.
     */
    void displayAppsInBottomSheet(List<String> availableAppPackages);
}
