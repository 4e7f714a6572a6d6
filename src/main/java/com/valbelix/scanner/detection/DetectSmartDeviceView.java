/*
 * Callbacks the presenter uses to drive the scan and association screen: text, device list,
 * spinner and progress updates, messages, navigation, and the flag that pauses list refreshes.
 */
package com.valbelix.scanner.detection;

import android.content.Context;

import com.valbelix.datamodellib.model.devices.ScanDevice;
import com.valbelix.scanner.base.Presenter;

import java.util.ArrayList;

interface DetectSmartDeviceView extends Presenter.View {
    void updateText(String text);


    Context getContext();


    void updateDevices(ArrayList<ScanDevice> devices);


    void showProgressBar();


    void hideProgressBar();


    void updateProgress(int progress);


    /**
     * Read by the presenter to skip list updates; the presenter sets it true when association
     * starts and false on failure.
     */
    boolean isAssociationProcess();


    void setAssociationProcess(boolean isEnable);


    void showMessage(String message);


    void navigateToScanningScreen();


    void finishView();


    void navigateToElectricianFlowScreen();


    void enableElectricianFlow(boolean isEnable);


    void navigateToZoneToCreateFan();


    void canShowConfigButton(boolean isEnable);
}
