/*
 * Builds the app's shared dialogs: a Bluetooth-or-Internet chooser, a prompt to turn Bluetooth on,
 * a one-button notice, and a help dialog that can open the phone dialer. Each kind is kept in a
 * static field, so a new call first dismisses one still showing, and each dismiss listener clears
 * its field only if the field still points at that dialog. The chooser and the Bluetooth prompt
 * feed one another: picking Bluetooth runs showBTAlertDialog, which can reach isChannelConnected,
 * which may reopen the chooser when the app mode is 1 and there is no network.
 */
package com.valbelix.lcon.component.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.ConnectionUtils;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

public class CommonDialog {

    private static AlertDialog btDialog, alertDialog;
    private static Dialog newDialog;


    public static void DialogChooseBTorInternet(Activity activity, CommonBTOrInternetDialogListener dialogListener, String message){
        //In Bluetooth mode the preference dialog is not shown if Mesh is ready
        boolean isBLEEnabled = ApplicationUtils.isBluetoothEnabled();
        MeshLibraryManager meshLibraryManager = MeshLibraryManager.getInstance();
        if (meshLibraryManager != null && isBLEEnabled && meshLibraryManager.isChannelReady()){
            return;
        }
        // Replaces a chooser still on screen so that two never stack; otherwise the static field
        // would lose track of the older one.
        if (alertDialog != null && !activity.isDestroyed() && alertDialog.isShowing()){
            alertDialog.dismiss();
            alertDialog.cancel();
            alertDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_gateway_bluetooth,null);

        builder.setView(layout);
        alertDialog = builder.create();
        // The identity check stops a late dismissal of an older dialog from clearing the field
        // after a newer dialog has been stored.
        alertDialog.setOnDismissListener(d -> { if (alertDialog == d) alertDialog = null; });
        if (alertDialog!=null && !alertDialog.isShowing() && !activity.isDestroyed()) {
            alertDialog.show();
        }
        // Turns off both the back key and outside touches, so the chooser closes only through its
        // two buttons.
        if(alertDialog!=null) {
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        }

        TextView tv_header  = layout.findViewById(R.id.tv_header);

        tv_header.setText(message);
        TextView btn_bluetooth  = layout.findViewById(R.id.btn_bluetooth);
        TextView btn_internet  = layout.findViewById(R.id.btn_internet);

        // On the Bluetooth path, the code first prompts for or checks Bluetooth, then notifies the
        // listener, then cancels the chooser.
        btn_bluetooth.setOnClickListener((View view) -> {
            showBTAlertDialog(activity, dialogListener);
            if (dialogListener!=null)
                dialogListener.onBleSelect();
            alertDialog.cancel();
        });
        btn_internet.setOnClickListener((View view) -> {
            // Without a network, the chooser stays open and only a toast appears, so the user can
            // pick again.
            boolean isNetworkAvailable = ConnectionUtils.isNetworkAvailable(activity);
            if (!isNetworkAvailable){
                ApplicationUtils.toast(activity, "Please check/enable your Internet Connection & try again");
                return;
            }
            if (dialogListener!=null)
                dialogListener.onInternetSelect();

            alertDialog.cancel();
        });
    }

    /**
     * With Bluetooth already on, nothing is shown: a ready mesh channel ends the call, and
     * otherwise isChannelConnected runs and calls check30secTimer. The enable prompt is built only
     * when Bluetooth is off.
     */
    public static void showBTAlertDialog(Activity activity, CommonBTOrInternetDialogListener dialogListener) {
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            MeshLibraryManager meshLibraryManager = MeshLibraryManager.getInstance();
            if (meshLibraryManager != null && meshLibraryManager.isChannelReady()){
                return;
            }
            isChannelConnected(activity, dialogListener);
            return;
        }

        if (btDialog != null && !activity.isDestroyed() && btDialog.isShowing()){
            btDialog.dismiss();
            btDialog.cancel();
            btDialog = null;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(R.string.enable_bt);
        // If Bluetooth is still off when OK is pressed, the code asks the adapter to enable. After
        // 2000 ms it asks again and reruns isChannelConnected, by which time Bluetooth may report
        // on and start the timer check.
        alert.setPositiveButton("Ok", (dialog, whichButton) -> {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    mBluetoothAdapter.enable();
                    mBluetoothAdapter.enable();
                        isChannelConnected(activity, dialogListener);
                    }, 2000);
            }  else {
                dialog.cancel();
            }
        });



        btDialog = alert.create();
        btDialog.setOnDismissListener(d -> { if (btDialog == d) btDialog = null; });
        btDialog.setCanceledOnTouchOutside(false);
        btDialog.setCancelable(false);
        if (!activity.isDestroyed() && !btDialog.isShowing())
            btDialog.show();
    }

    /**
     * Shows a title, a message and a single button labelled b1; the label also decides what the
     * button does.
     */
    public static void showDialogWithOneButton(Activity activity, String title, String msg, String b1){

        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (newDialog != null && newDialog.isShowing()){
            newDialog.dismiss();
            newDialog.cancel();
            newDialog = null;
        }
        newDialog = new Dialog(activity);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // A 55-pixel transparent inset on every side keeps the full-width window away from the
        // screen edges.
        InsetDrawable inset = new InsetDrawable(back, 55);
        newDialog.getWindow().setBackgroundDrawable(inset);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);

        newDialog.setOnDismissListener(d -> { if (newDialog == d) newDialog = null; });
        newDialog.setContentView(R.layout.layout_dialog_one_button);

        TextView tvTitle = (TextView) newDialog.findViewById(R.id.dialog_tv_title);
        TextView tvMessage = (TextView) newDialog.findViewById(R.id.dialog_tv_message);
        TextView tvButton = (TextView) newDialog.findViewById(R.id.dialog_tv_button);

        tvTitle.setText(title);
        tvMessage.setText(msg);
        tvButton.setText(b1);

        newDialog.show();
        newDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Only the exact labels "Enable Bluetooth" and "OK" attach a click listener; the match is
        // case-sensitive.
        switch (b1) {
            case "Enable Bluetooth":
                // When Bluetooth is off, this requests enable now and twice more after 2000 ms,
                // and it closes the dialog right away in either case.
                tvButton.setOnClickListener(v -> {
                    if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            mBluetoothAdapter.enable();
                            mBluetoothAdapter.enable();
                        }, 2000);
                    }
                    newDialog.cancel();
                });
                break;
            case "OK":
                tvButton.setOnClickListener(v -> newDialog.cancel());
                break;
        }
    }

    /**
     * Shares newDialog with showDialogWithOneButton, so opening either one closes the other if it
     * is showing.
     */
    public static void showDialogForHelp(Context context, String title, String msg){
        if (newDialog != null && newDialog.isShowing()){
            newDialog.dismiss();
            newDialog.cancel();
            newDialog = null;
        }
        newDialog = new Dialog(context);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 55);
        newDialog.getWindow().setBackgroundDrawable(inset);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);

        newDialog.setOnDismissListener(d -> { if (newDialog == d) newDialog = null; });
        newDialog.setContentView(R.layout.layout_dialog_two_button);

        TextView tvTitle = (TextView) newDialog.findViewById(R.id.dialog_tv_title);
        TextView tvMessage = (TextView) newDialog.findViewById(R.id.dialog_tv_message);
        TextView tvButton1 = (TextView) newDialog.findViewById(R.id.dialog_tv_button1);
        TextView tvButton2 = (TextView) newDialog.findViewById(R.id.dialog_tv_button2);

        tvTitle.setText(title);
        tvMessage.setText(msg);
        tvButton1.setText(R.string.cancel);
        tvButton2.setText(R.string.lbl_call);

        newDialog.show();
        newDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvButton1.setOnClickListener(v -> newDialog.cancel());
        tvButton2.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the contact1 string filled in as the number; it
            // does not place the call.
            intent.setData(Uri.parse("tel:" + context.getString(R.string.contact1)));
            // When no app handles the dial intent, the failure is only logged and the dialog still
            // closes.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("CommonDialog", "No app to dial " + e);
            }
            newDialog.cancel();
        });
    }

    /**
     * Decides the next step from the Bluetooth state, the network state and the saved app mode.
     * The listener is used without a null check when Bluetooth is on, so callers must pass a
     * non-null listener in that case.
     */
    public static void isChannelConnected(Activity activity, CommonBTOrInternetDialogListener dialogListener) {

        boolean isBLEEnabled = ApplicationUtils.isBluetoothEnabled();
        boolean isNetworkEnabled = ApplicationUtils.isNetworkAvailable(activity);
        PrefUtils prefUtils=new PrefUtils(activity);
        if (isBLEEnabled) {
            dialogListener.check30secTimer();
        } else {
            // Reopens the chooser only when Bluetooth is off, the stored app mode is 1 and there
            // is no network; any other combination does nothing.
            if(prefUtils.getAppMode() == 1) {
                if (!isNetworkEnabled) {
                    DialogChooseBTorInternet(activity, dialogListener, "Choose your preference to connect to SmartSwitch");
                }
            }
        }
    }
}
