/*
 * Runs the OTP verification screen: it reads phone, email, name, password, entity id and origin
 * screen from the launching intent, shows a masked header, collects a four-digit code in four
 * boxes and hands it to OTPPresenter, with a 30-second resend timer. The OTPView callbacks clear
 * the boxes, store the login in preferences and Paper, save place auth data, log in, or route on
 * to zone, house-naming, reset-password or forgot-password screens. fromScreen decides the back
 * target and whether doLogin hashes the password. showTime restarts the timer and onDestroy
 * cancels it.
 */
package com.valbelix.lcon.component.otp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordActivity;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.register.RegisterActivity;
import com.valbelix.lcon.component.resetpassword.ResetPasswordActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.TextChangerUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.paperdb.Paper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OTPActivity extends BaseActivity implements OTPView {

    @Inject
    OTPPresenter presenter;

    @BindView(R.id.tv_header)
    TextView tv_header;

    @BindView(R.id.et1)
    EditText et1;

    @BindView(R.id.et2)
    EditText et2;

    @BindView(R.id.et3)
    EditText et3;

    @BindView(R.id.et4)
    EditText et4;

    @BindView(R.id.ll_resend)
    LinearLayout ll_resend;

    @BindView(R.id.btn_verify_OTP)
    Button btn_verify_OTP;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.tvResend1)
    TextView tvResend1;

    @BindView(R.id.tvResend2)
    TextView tvResend2;

    @BindView(R.id.tvTimer)
    TextView tvTimer;

    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in initPresenter; setPreferences, checkPlaceAuthConfig and setPassword depend on it
     * being set first.
     */
    private PrefUtils prefUtils;

    private String phoneNumber;
    private String email;
    private String name;
    private String password;
    private String entityUID;
    /**
     * Origin screen from the intent; onBackState picks the back target from it, and "signUP" also
     * makes doLogin hash the password.
     */
    private String fromScreen;
    /**
     * Holds the EditProfile extra, forwarded to the reset-password screen only when it equals
     * "EditProfile".
     */
    private String fromEditProfileScreen;
    /**
     * The single live resend timer; showTime cancels the previous one before creating another.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        presenter.onCreate();
        prefUtils = new PrefUtils(this);

        Bundle extras = getIntent().getExtras();
        // Without extras every intent-derived field stays null and the header keeps its layout
        // text.
        if (extras != null) {
            phoneNumber = extras.getString("phone_number");
            email = extras.getString("EMAIL");
            name = extras.getString("NAME");
            password = extras.getString("PASSWORD");
            // Expects a phone number of at least ten characters; substring(6, 10) takes indices 6
            // to 9, the last four digits of a ten-digit number.
            String mobileNumber = getString(R.string.enter_the_otp_sent_to_your_number_ending_with) + phoneNumber.substring(6, 10);
            if (!TextUtils.isEmpty(email)) {
                // Keeps the first three characters and everything from the last dot, e.g. an
                // address ending in .org shows its first three characters, eight asterisks and
                // .org; the email needs a dot and three characters.
                String extension = email.substring(email.lastIndexOf("."));
                mobileNumber += " or to your email id " + email.substring(0, 3) + "********" + extension;
            }
            tv_header.setText(mobileNumber);
            entityUID = extras.getString("ENTITY_UID");

            // Falls back to the stored password when the intent carries none, so verifyOTP still
            // receives one.
            if (TextUtils.isEmpty(password))
                password = prefUtils.getPassword();

            fromScreen = extras.getString("FROM_SCREEN");
            fromEditProfileScreen = extras.getString("EditProfile");
        }

        // Starts the resend countdown on every creation, even without extras.
        showTime();

        enterOTP();
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_otp_v2;
    }

    @Override
    public void showProgress() {
        Utils.getInstance().showLoading(getContext());
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void hideProgress() {
        Utils.getInstance().hideLoading();
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public void showToast(String msg) {
        ApplicationUtils.toast(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each box's listener restyles its own border (grey when empty, blue when filled) and
     * refreshes the button's dimming; the first three also move focus to the next box so digits
     * flow left to right. Clearing a box does not move focus back.
     */
    private void enterOTP() {
        et1.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    enableButton();
                    et1.setBackground(setDrawable(R.drawable.rect_grey_border_line));
                } else {
                    enableButton();
                    et2.requestFocus();
                    et1.setBackground(setDrawable(R.drawable.rect_blue_border_line));
                }
            }
        });

        et2.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    enableButton();
                    et2.setBackground(setDrawable(R.drawable.rect_grey_border_line));
                } else {
                    enableButton();
                    et3.requestFocus();
                    et2.setBackground(setDrawable(R.drawable.rect_blue_border_line));
                }
            }
        });

        et3.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    enableButton();
                    et3.setBackground(setDrawable(R.drawable.rect_grey_border_line));
                } else {
                    enableButton();
                    et4.requestFocus();
                    et3.setBackground(setDrawable(R.drawable.rect_blue_border_line));
                }
            }
        });

        et4.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    enableButton();
                    et4.setBackground(setDrawable(R.drawable.rect_grey_border_line));
                } else {
                    enableButton();
                    et4.setBackground(setDrawable(R.drawable.rect_blue_border_line));
                }
            }
        });
    }

    private Drawable setDrawable(int drawable) {
        return ContextCompat.getDrawable(this, drawable);
    }

    /**
     * Only changes alpha: at 0.5 the button stays clickable, which is why verifyOTP repeats the
     * emptiness checks.
     */
    private void enableButton() {
        if (!et1.getText().toString().trim().isEmpty()
                && !et2.getText().toString().trim().isEmpty()
                && !et3.getText().toString().trim().isEmpty()
                && !et4.getText().toString().trim().isEmpty()) {
            btn_verify_OTP.setAlpha(1f);
        } else {
            btn_verify_OTP.setAlpha(0.5f);

        }
    }

    @OnClick(R.id.btn_verify_OTP)
    void verifyOTP() {

        // Hides any earlier error first; each empty box below then turns red and they all share
        // one message.
        tv_error.setVisibility(View.GONE);
        String firstNumber = et1.getText().toString().trim();
        String secondNumber = et2.getText().toString().trim();
        String thirdNumber = et3.getText().toString().trim();
        String fourthNumber = et4.getText().toString().trim();
        if (firstNumber.isEmpty()) {
            tv_error.setText(getString(R.string.enter_otp));
            tv_error.setVisibility(View.VISIBLE);
            et1.setBackground(setDrawable(R.drawable.rect_red_border_line));
        }
        if (secondNumber.isEmpty()) {
            tv_error.setText(getString(R.string.enter_otp));
            tv_error.setVisibility(View.VISIBLE);
            et2.setBackground(setDrawable(R.drawable.rect_red_border_line));
        }
        if (thirdNumber.isEmpty()) {
            tv_error.setText(getString(R.string.enter_otp));
            tv_error.setVisibility(View.VISIBLE);
            et3.setBackground(setDrawable(R.drawable.rect_red_border_line));
        }
        if (fourthNumber.isEmpty()) {
            tv_error.setText(getString(R.string.enter_otp));
            tv_error.setVisibility(View.VISIBLE);
            et4.setBackground(setDrawable(R.drawable.rect_red_border_line));
        }

        // Sends only when all four boxes hold text; the code is their concatenation, e.g. 1, 2, 3
        // and 4 give "1234".
        if (!et1.getText().toString().trim().isEmpty()
                && !et2.getText().toString().trim().isEmpty()
                && !et3.getText().toString().trim().isEmpty()
                && !et4.getText().toString().trim().isEmpty()) {
            User user = new User();
            user.setUuid(entityUID);
            user.setOtp(firstNumber + secondNumber + thirdNumber + fourthNumber);

            ApplicationUtils.hideKeyboard(this);

            boolean isInternetConnected = ApplicationUtils.
                    isNetworkAvailable(getContext());

            // With no network nothing is sent and the boxes keep their digits.
            if (isInternetConnected) {
                presenter.verifyOTP(user, phoneNumber, password,fromScreen);
            } else {
                showToast(getString(R.string.error_network));
            }
        }

    }

    /**
     * Shows the timer, hides the resend link and starts a fresh countdown; also reachable through
     * OTPView to restart after a resend.
     */
    @Override
    public void showTime() {
        tvResend1.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.VISIBLE);
        tvResend2.setVisibility(View.GONE);
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Counts 30000 ms down with a tick every 1000 ms; the resend link appears only in
        // onFinish.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remainder into minutes and leftover seconds, e.g. 25400 ms gives 0
                // and 25, shown as "00 : 25 "; the fixed leading 0 only fits values under ten
                // minutes.
                String hms = "" + String.format("0%d : %02d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                tvTimer.setText(hms);
            }

            @Override
            public void onFinish() {
                tvResend1.setVisibility(View.GONE);
                tvTimer.setVisibility(View.GONE);
                tvResend2.setVisibility(View.VISIBLE);

            }

        }.start();
    }

    @OnClick(R.id.tvResend2)
    void resendOTP() {
        // The visibility check limits resends to after onFinish has shown the link.
        if (tvResend2.getVisibility() == View.VISIBLE) {
            User user = new User();
            user.setUuid(entityUID);

            boolean isInternetConnected = ApplicationUtils.
                    isNetworkAvailable(getContext());

            if (isInternetConnected) {
                presenter.resendOTP(user);
            } else {
                showToast(getString(R.string.error_network));
            }
        }
    }

    @OnClick(R.id.tvChangeNumber)
    void changeNumber()
    {
        // Goes through onBackPressed, so it reaches the same origin-based navigation as the back
        // arrow.
        onBackPressed();
    }

    @Override
    public void clearOTP() {
        et1.setText("");
        et1.setBackground(setDrawable(R.drawable.rect_grey_border_line));
        et2.setText("");
        et2.setBackground(setDrawable(R.drawable.rect_grey_border_line));
        et3.setText("");
        et3.setBackground(setDrawable(R.drawable.rect_grey_border_line));
        et4.setText("");
        et4.setBackground(setDrawable(R.drawable.rect_grey_border_line));
        // setText("") also fires the listeners, which grey the boxes and dim the button; focus
        // returns to the first box so a new code starts there.
        et1.requestFocus();
    }

    @Override
    public void gotoSetPassWordScreen(String uuid) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("UUID", uuid);

        // Otherwise the reset screen receives only the UUID.
        if ((!TextUtils.isEmpty(fromEditProfileScreen)) && fromEditProfileScreen.equals("EditProfile"))
            intent.putExtra("EditProfile", fromEditProfileScreen);

        startActivity(intent);
        finish();
    }

    @Override
    public void setPreferences(User user)
    {
        // Marks the session as logged in and keeps the whole user in Paper under "consumer", which
        // navigateHome reads back.
        prefUtils.save("mobile_number", user.getContactNumber());
        prefUtils.save("is_logged_in", true);
        prefUtils.save("_user_uid", user.getUuid());

        Paper.book().write("consumer", user);
    }

    @Override
    public void navigateHome()
    {
        // Reads the user saved by setPreferences, with a fresh User as the default when none is
        // stored.
        User consumer = Paper.book().read("consumer", new User());

        List<Place> places = PlaceTable.getByUser(consumer.getUuid());
        Intent intent;
        // With places, the last one in the list opens the zone screen; with none, the user goes to
        // house naming.
        if(!places.isEmpty())
        {
            Place place = places.get(places.size()-1);
            intent = new Intent(this, ZoneActivity.class);
            intent.putExtra("place_uid", place.getUuid());
        }else
        {
            intent = new Intent(this,HouseNamingActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void checkPlaceAuthConfig(User user)
    {
        PlaceAuthConfig placeAuthConfig = user.getPlaceAuthConfig();

        // A user without a place auth config stays on this screen; nothing is saved and no
        // navigation happens.
        if(placeAuthConfig != null)
        {
            prefUtils.setPlaceAuthConfigUid(placeAuthConfig.getUuid());
            Integer status = placeAuthConfig.getStatus();

            prefUtils.setPlaceUid(placeAuthConfig.getPlaceUid());
            // A missing status counts as 0 and is written back so the saved config and
            // switchToScreen see the same value.
            if(status == null)
            {
                status = 0;
                placeAuthConfig.setStatus(status);
            }

            prefUtils.setConfigStatus(status);

            // Deletes any stored row with the same UUID before saving, so the new copy takes the
            // old one's place.
            PlaceAuthConfig consumerPlaceAuth = PlaceAuthConfigTable.findByUuid(placeAuthConfig.getUuid());
            if(consumerPlaceAuth != null)
                consumerPlaceAuth.delete();
            placeAuthConfig.save();
            User userDet = placeAuthConfig.getUserDet();
            if(userDet != null)
                userDet.save();

            // Status 3 or higher goes straight to the user's own place when one is attached;
            // otherwise switchToScreen decides, e.g. status 3 without a place opens ZoneActivity
            // with the config's place UID.
            if(status >= 3 && user.getPlace() != null)
            {
                navigateZoneActivity(user.getPlace());
            }else
            {
                switchToScreen(placeAuthConfig);
            }

        }
    }

    /**
     * Opens the zone screen for the given place and closes this one.
     */
    public void navigateZoneActivity(Place place)
    {
        Intent intent = new Intent(this, ZoneActivity.class);
        intent.putExtra("place_uid",place.getUuid());
        startActivity(intent);
        finish();
    }

    private void switchToScreen(PlaceAuthConfig placeAuthConfig)
    {
        String placeUID = placeAuthConfig.getPlaceUid();

        int status = placeAuthConfig.getStatus();
        Intent intent;

        // Statuses 0 to 4 open the zone screen; any other value opens it only when the config has
        // a place UID, otherwise house naming. The place UID is attached on every path.
        switch (status)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:{
                intent = new Intent(this, ZoneActivity.class);
                break;
            }
            default:{
                if(placeUID.isEmpty())
                    intent = new Intent(this,HouseNamingActivity.class);
                else
                    intent = new Intent(this, ZoneActivity.class);
            }
        }

        intent.putExtra("place_uid",placeUID);
        startActivity(intent);
        finish();
    }

    @Override
    public void doLogin(String phoneNumber, String password) {
        // Only the sign-up path passes the password through Utils.getSHA512String; other origins
        // send it as held.
        presenter.doLogin(phoneNumber, "signUP".equals(fromScreen) ? Utils.getSHA512String(password) : password);
    }

    @OnClick(R.id.ivBack)
    void back() {
        onBackState();
    }

    private void onBackState() {
        Intent intent = null;
        // Sign-up returns to registration, refilled with the entered details when a name was
        // passed; "LOGIN" returns to login; any other origin goes to forgot password. Each path
        // finishes this screen.
        switch (fromScreen) {
            case "signUP": {
                intent = new Intent(this, RegisterActivity.class);
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("EMAIL", email);
                    intent.putExtra("PASSWORD", password);
                    intent.putExtra("NAME", name);
                }
                break;
            }

            case "LOGIN": {
                intent = new Intent(this, LoginActivity.class);
                break;
            }

            default: {
                intent = new Intent(this, ForgotPasswordActivity.class);
            }
        }

        startActivity(intent);
        finish();

    }

    @Override
    public void navigateToForgotPassword() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPassword(String password)
    {
        prefUtils.setPassword(password);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back starts the origin screen anew instead of
        // simply popping this one.
        onBackState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen-view event each time the screen resumes.
        ApplicationUtils.logFirebaseEvent(this, this.firebaseAnalytics, "Verify_otp_Screen");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls on views of a destroyed activity;
        // presenter.onStop runs after super.onDestroy.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
        presenter.onStop();
    }

}
