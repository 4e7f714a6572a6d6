/*
 * Declares the app-wide Dagger graph, built from the network and application modules and scoped as
 * a singleton. Accessor methods hand graph objects out directly, while each inject overload fills
 * the @Inject fields of one screen, service or helper. A caller passes itself to the matching
 * overload once the component exists, and must do so before reading any injected field, which
 * stays null until then.
 */
package com.valbelix.lcon.app.di.component;

import android.app.Application;

import com.valbelix.lcon.app.di.modules.ApplicationModule;
import com.valbelix.lcon.app.di.modules.NetworkModule;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.alexa.AlexaFragment;
import com.valbelix.lcon.component.authorize.AuthorizeActivity;
import com.valbelix.lcon.component.authorize.ElectricianDetailsOtpFragment;
import com.valbelix.lcon.component.authorize.ElectricianVerifyFragment;
import com.valbelix.lcon.component.care.CareFragment;
import com.valbelix.lcon.component.care.DeviceCareFragment;
import com.valbelix.lcon.component.care.RoomCareFragment;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.component.common.WebViewActivity;
import com.valbelix.lcon.component.config.ConfigurationActivity;
import com.valbelix.lcon.component.configstatus.ConfigStatusActivity;
import com.valbelix.lcon.component.configstatus.ConfigStatusFragment;
import com.valbelix.lcon.component.control.DeviceControlActivity;
import com.valbelix.lcon.component.control.gateway.GatewayControlActivity;
import com.valbelix.lcon.component.control.gateway.wifi.GatewayConfigureWifiActivity;
import com.valbelix.lcon.component.control.wifi.fan.WiFiDeviceReConfigActivity;
import com.valbelix.lcon.component.editProfile.CropPhotoActivity;
import com.valbelix.lcon.component.editProfile.EditProfileActivity;
import com.valbelix.lcon.component.faqs.FaqActivity;
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordActivity;
import com.valbelix.lcon.component.home.HomeFragment;
import com.valbelix.lcon.component.home.SmartSwitchFragment;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDeviceFragment;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.onboarding.OnBoardingActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.component.powerload.PowerLoadActivity;
import com.valbelix.lcon.component.register.RegisterActivity;
import com.valbelix.lcon.component.rename.RenamingActivity;
import com.valbelix.lcon.component.resetpassword.ResetPasswordActivity;
import com.valbelix.lcon.component.settings.SettingsFragment;
import com.valbelix.lcon.component.softwareupdate.SoftwareUpdateActivity;
import com.valbelix.lcon.component.splash.SplashActivity;
import com.valbelix.lcon.component.usage.UsageFragment;
import com.valbelix.lcon.component.usage.UsageViewPagerFragment;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsActivity;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsFragment;
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsFragment;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.component.zone.ZoneFragment;
import com.valbelix.lcon.component.control.gateway.GatewayInstructionFragment;
import com.valbelix.lcon.component.wifi.state.WifiCredentialsFragment;
import com.valbelix.lcon.component.wifi.state.WifiInstructionFragment;
import com.valbelix.lcon.component.wifi.state.WifiScanListFragment;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.schedule.CreateScheduleActivity;
import com.valbelix.lcon.schedule.PlaceDetailsSelectionActivity;
import com.valbelix.lcon.schedule.SchedulesActivity;
import com.valbelix.lcon.service.MyService;
import com.valbelix.projectlevellib.ProjectLevelApp;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, ApplicationModule.class})
public interface ApplicationComponent {

    // Returns the Application bound by the modules, for code that is not an injection target.
    Application application();

    // Returns whatever binding the graph holds for this module type; Dagger fails the build if
    // none exists.
    NetworkModule provideNetworkModule();

    ApplicationModule provideApplicationModule();

    // Resolved from the modules like the accessors above; the result is whatever ProjectLevelApp
    // binding they provide.
    ProjectLevelApp chatApplication();

    // Overloads are chosen by the argument's compile-time type, and Dagger injects only the
    // members of that declared type and its supertypes. A subclass passed as BaseActivity gets
    // only the base class's fields, so a screen that needs fields of its own needs its own
    // overload in this list.
    void inject(BaseActivity baseActivity);

    // Same rule for fragments: this overload fills only BaseFragment's fields, and a subclass
    // needing more requires its own overload.
    void inject(BaseFragment baseFragment);

    void inject(AlexaFragment alexaFragment);

    void inject(AuthorizeActivity authorizeActivity);

    void inject(ElectricianDetailsOtpFragment electricianDetailsOtpFragment);

    void inject(ElectricianVerifyFragment electricianVerifyFragment);

    void inject(CareFragment careFragment);

    void inject(DeviceCareFragment deviceCareFragment);

    void inject(RoomCareFragment roomCareFragment);

    void inject(AddedToCareActivity addedToCareActivity);

    void inject(WebViewActivity webViewActivity);

    void inject(ConfigurationActivity configurationActivity);

    void inject(ConfigStatusActivity configStatusActivity);

    void inject(ConfigStatusFragment configStatusFragment);

    void inject(DeviceControlActivity deviceControlActivity);

    void inject(GatewayControlActivity gatewayControlActivity);

    void inject(GatewayConfigureWifiActivity gatewayConfigureWifiActivity);

    // Dagger matches on the parameter type alone, so the parameter name has no effect on what is
    // injected.
    void inject(WiFiDeviceReConfigActivity wifiFanProductActivity);

    void inject(CropPhotoActivity cropPhotoActivity);

    void inject(EditProfileActivity editProfileActivity);

    void inject(FaqActivity faqActivity);

    void inject(ForgotPasswordActivity forgotPasswordActivity);

    void inject(HomeFragment homeFragment);

    // Wi-Fi and gateway set-up steps, and the connectivity singleton: their own analytics fields.
    void inject(GatewayInstructionFragment gatewayInstructionFragment);

    void inject(WifiCredentialsFragment wifiCredentialsFragment);

    void inject(WifiInstructionFragment wifiInstructionFragment);

    void inject(WifiScanListFragment wifiScanListFragment);

    // This is the app's own connectivity class, not android.net.ConnectivityManager; importing the
    // platform class instead would change which overload applies or break the build.
    void inject(ConnectivityManager connectivityManager);

    void inject(SmartSwitchFragment smartSwitchFragment);

    void inject(SmartDeviceFragment smartDeviceFragment);

    void inject(HouseNamingActivity houselNamingFragment);

    void inject(LoginActivity loginActivity);

    void inject(OnBoardingActivity onBoardingFragment);

    void inject(OTPActivity otpActivity);

    void inject(PowerLoadActivity powerLoadActivity);

    void inject(RegisterActivity registerActivity);

    void inject(RenamingActivity renamingActivity);

    void inject(ResetPasswordActivity resetPasswordFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(SoftwareUpdateActivity softwareUpdateActivity);

    void inject(SplashActivity splashActivity);

    // A new screen that needs injection must get an overload here; without it, a call with that
    // type falls back to a supertype overload if one exists, or does not compile.
    void inject(UsageFragment usageFragment);

    void inject(UsageViewPagerFragment usageViewPagerFragment);

    // The activity and the fragment each need their own overload, since neither type's overload
    // covers the other's fields.
    void inject(DeviceLoadsActivity deviceLoadsFragment);

    void inject(DeviceLoadsFragment deviceLoadsAdapter);

    void inject(RoomLoadsFragment roomLoadsFragment);

    void inject(WifiDeviceConfigActivity wifiDeviceConfigActivity);

    void inject(WifiDeviceNamingActivity wifiDeviceNamingActivity);

    void inject(ZoneActivity zoneActivity);

    void inject(ZoneFragment zoneFragment);

    void inject(CreateScheduleActivity createScheduleActivity);

    void inject(PlaceDetailsSelectionActivity placeDetailsSelectionActivity);

    void inject(SchedulesActivity schedulesActivity);

    // Android creates services itself, not through Dagger, so the service has to call this on its
    // own before its injected fields are read.
    void inject(MyService myService);
}
