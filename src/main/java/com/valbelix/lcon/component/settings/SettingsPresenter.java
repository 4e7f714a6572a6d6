/*
 * Serves the settings screen through SettingsView. getProfilePhoto shows the locally stored
 * picture, then decodes the server's image and shows it if FileUtils allows the update. getUser
 * uses the user stored in UserTable and fetches from the server only when none is found.
 * sendLogFileViaMail keeps the MAIL_PACKAGES that have a launch intent and lets the screen offer
 * them; the chosen package later goes to uploadLog, which attaches each entry of the logs folder.
 * Server calls run on io with results on the main thread, and onStop clears the pending calls.
 */
package com.valbelix.lcon.component.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.tables.UserTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.UserUseCase;
import com.valbelix.lcon.utils.Constants;
import com.valbelix.lcon.utils.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the settings screen: the user's name, number and photo, and sending the app's log
 * files through a mail app.
 */
public class SettingsPresenter implements Presenter<SettingsView> {

    /**
     * The mail apps offered for the logs, in the order they are shown.
     */
    static final String[] MAIL_PACKAGES = {Constants.GMAIL_PACKAGE_NAME, Constants.OUTLOOK_PACKAGE_NAME,
            Constants.YAHOO_PACKAGE_NAME, Constants.ZOHO_PACKAGE_NAME};

    @Inject
    ApiRepository apiRepository;
    @Inject
    UserUseCase userUseCase;
    private SettingsView view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public SettingsPresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Disposes pending photo and user requests, so their results do not reach a stopped
        // screen.
        compositeDisposable.clear();
    }

    @Override
    public void attachView(SettingsView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Shows the stored photo at once, then the server's copy when it differs from it.
     */
    void getProfilePhoto() {
        // The stored file is read on the calling thread, before any network check.
        Bitmap stored = FileUtils.getProfilePicAsBitmap(view.getContext());
        if (stored != null)
            view.setProfilePhoto(stored);
        // Without a network, the stored photo, if there is one, is all that is shown.
        if (!view.internetAvailable())
            return;
        compositeDisposable.add(userUseCase.getProfilePhoto()
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    // decodeStream returns null for bytes it cannot read as an image.
                    Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    // RxJava 2 does not accept null from map, so an unreadable image becomes a
                    // plain Object, which the instanceof check below skips.
                    return bitmap == null ? new Object() : bitmap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The server image replaces the stored one only when
                    // FileUtils.canUpdateTheProfilePic returns true.
                    if (result instanceof Bitmap && view.getContext() != null
                            && FileUtils.canUpdateTheProfilePic((Bitmap) result, view.getContext()))
                        view.setProfilePhoto((Bitmap) result);
                }, throwable -> {
                }));
    }

    /**
     * Shows the stored user with that uid; without one, the signed-in user from the server.
     */
    void getUser(String userUid) {
        // A stored user is shown at once, with no network call and no progress indicator.
        User user = UserTable.findByUuid(userUid);
        if (user != null) {
            view.updateUserDetails(user);
            return;
        }
        if (!view.internetAvailable())
            return;
        // Progress covers only the server call, and both outcomes hide it.
        view.showProgress();
        compositeDisposable.add(userUseCase.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remote -> {
                    view.hideProgress();
                    view.updateUserDetails(remote);
                }, throwable -> {
                    view.hideProgress();
                    view.showToast(view.getContext().getString(R.string.error_request_failed));
                }));
    }

    /**
     * Offers the installed mail apps that the logs can go through.
     */
    void sendLogFileViaMail(String userUid) {
        PackageManager packageManager = view.getContext().getPackageManager();
        List<String> installed = new ArrayList<>();
        // Installed apps keep the order of MAIL_PACKAGES.
        for (String packageName : MAIL_PACKAGES) {
            // A null launch intent means the package is not installed or has no launcher activity.
            if (packageManager.getLaunchIntentForPackage(packageName) != null)
                installed.add(packageName);
        }
        if (installed.isEmpty()) {
            view.showToast(view.getContext().getString(R.string.error_no_mail_app));
            return;
        }
        view.displayAppsInBottomSheet(installed);
    }

    /**
     * Hands the log files to the chosen mail app, with the user's uid in the subject.
     */
    void uploadLog(String packageName, String userUid) {
        // Example: an external cache directory of "/x/cache" gives the folder
        // "/x/cache/SSV2/logs".
        File logDir = new File(view.getExternalCacheDirectory(), "SSV2" + File.separator + "logs");
        File[] logs = logDir.listFiles();
        // listFiles returns null when the folder does not exist or is not a directory.
        if (logs == null || logs.length == 0) {
            view.showToast(view.getContext().getString(R.string.error_no_log_files));
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        String authority = view.getContext().getPackageName() + ".provider";
        for (File log : logs)
            uris.add(FileProvider.getUriForFile(view.getContext(), authority, log));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Logs of user " + userUid);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // READ_URI_PERMISSION lets the mail app open the content URIs. NEW_TASK allows the start
        // from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
        }
    }
}
