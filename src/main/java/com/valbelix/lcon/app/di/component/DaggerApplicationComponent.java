/*
 * Builds the app's object graph and hands it out to screens, fragments, a service and a
 * connectivity helper. A Builder collects a NetworkModule and an ApplicationModule, and the
 * constructor then runs initialize once to wire a small set of providers. The inject methods fill
 * each target's fields with presenters, use cases and the shared FirebaseAnalytics instance; a few
 * of them leave the target untouched. Six objects live as long as the component, held by
 * DoubleCheck providers: the values provided for NetworkModule and ApplicationModule, the
 * authentication interceptor, the OAuth interceptor, the application context and
 * FirebaseAnalytics. Everything else is rebuilt on each call. A typical path runs from inject to a
 * presenter getter, then a use case, then getApiRepository, getAPIService, a Retrofit and an
 * OkHttpClient that carries the shared OAuth interceptor.
 */
package com.valbelix.lcon.app.di.component;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.lcon.app.di.modules.ApplicationModule;
import com.valbelix.lcon.app.di.modules.ApplicationModule_ProvideApplicationFactory;
import com.valbelix.lcon.app.di.modules.ApplicationModule_ProvideApplicationModuleFactory;
import com.valbelix.lcon.app.di.modules.ApplicationModule_ProvideElecAppFactory;
import com.valbelix.lcon.app.di.modules.ApplicationModule_ProvidesApplicationContextFactory;
import com.valbelix.lcon.app.di.modules.ApplicationModule_ProvidesFirebaseAnalyticsInstanceFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideApiServiceFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideGsonFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideNetworkModuleFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideOAuth2OkHttpClientFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideOkHttpCacheFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideRegistrationApiServiceFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideRegistrationRetrofitFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.alexa.AlexaFragment;
import com.valbelix.lcon.component.alexa.AlexaFragment_MembersInjector;
import com.valbelix.lcon.component.alexa.AlexaPresenter;
import com.valbelix.lcon.component.alexa.AlexaPresenter_Factory;
import com.valbelix.lcon.component.alexa.AlexaPresenter_MembersInjector;
import com.valbelix.lcon.component.authorize.AuthorizeActivity;
import com.valbelix.lcon.component.authorize.AuthorizeActivity_MembersInjector;
import com.valbelix.lcon.component.authorize.AuthorizeElectricianPresenter_Factory;
import com.valbelix.lcon.component.authorize.AuthorizeOtpPresenter_Factory;
import com.valbelix.lcon.component.authorize.AuthorizePresenter;
import com.valbelix.lcon.component.authorize.ElectricianDetailsOtpFragment;
import com.valbelix.lcon.component.authorize.ElectricianDetailsOtpFragment_MembersInjector;
import com.valbelix.lcon.component.authorize.ElectricianVerifyFragment;
import com.valbelix.lcon.component.authorize.ElectricianVerifyFragment_MembersInjector;
import com.valbelix.lcon.component.care.CareFragment;
import com.valbelix.lcon.component.care.CareFragment_MembersInjector;
import com.valbelix.lcon.component.care.CarePresenter;
import com.valbelix.lcon.component.care.CarePresenter_Factory;
import com.valbelix.lcon.component.care.CarePresenter_MembersInjector;
import com.valbelix.lcon.component.care.DeviceCareFragment;
import com.valbelix.lcon.component.care.DeviceCareFragment_MembersInjector;
import com.valbelix.lcon.component.care.RoomCareFragment;
import com.valbelix.lcon.component.care.RoomCareFragment_MembersInjector;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity_MembersInjector;
import com.valbelix.lcon.component.care.addedtocare.AddedToPresenter;
import com.valbelix.lcon.component.care.addedtocare.AddedToPresenter_Factory;
import com.valbelix.lcon.component.common.WebViewActivity;
import com.valbelix.lcon.component.common.WebViewActivity_MembersInjector;
import com.valbelix.lcon.component.config.ConfigurationActivity;
import com.valbelix.lcon.component.config.ConfigurationActivity_MembersInjector;
import com.valbelix.lcon.component.config.ConfigurationPresenter;
import com.valbelix.lcon.component.configstatus.ConfigStatusActivity;
import com.valbelix.lcon.component.configstatus.ConfigStatusActivity_MembersInjector;
import com.valbelix.lcon.component.configstatus.ConfigStatusFragment;
import com.valbelix.lcon.component.configstatus.ConfigStatusFragment_MembersInjector;
import com.valbelix.lcon.component.configstatus.ConfigStatusPresenter;
import com.valbelix.lcon.component.control.DeviceControlActivity;
import com.valbelix.lcon.component.control.DeviceControlActivity_MembersInjector;
import com.valbelix.lcon.component.control.DeviceControlPresenter;
import com.valbelix.lcon.component.control.gateway.GatewayControlActivity;
import com.valbelix.lcon.component.control.gateway.GatewayControlActivity_MembersInjector;
import com.valbelix.lcon.component.control.gateway.GatewayControlPresenter;
import com.valbelix.lcon.component.control.gateway.GatewayControlPresenter_Factory;
import com.valbelix.lcon.component.control.gateway.GatewayControlPresenter_MembersInjector;
import com.valbelix.lcon.component.control.gateway.wifi.GatewayConfigurePresenter_Factory;
import com.valbelix.lcon.component.control.gateway.wifi.GatewayConfigureWifiActivity;
import com.valbelix.lcon.component.control.gateway.wifi.GatewayConfigureWifiActivity_MembersInjector;
import com.valbelix.lcon.component.control.wifi.fan.WiFiDeviceReConfigActivity;
import com.valbelix.lcon.component.control.wifi.fan.WiFiDeviceReConfigActivity_MembersInjector;
import com.valbelix.lcon.component.control.wifi.fan.WifiDeviceReConfigPresenter;
import com.valbelix.lcon.component.control.wifi.fan.WifiDeviceReConfigPresenter_Factory;
import com.valbelix.lcon.component.control.wifi.fan.WifiDeviceReConfigPresenter_MembersInjector;
import com.valbelix.lcon.component.control.wifi.fan.WifiFanControlPresenter;
import com.valbelix.lcon.component.control.wifi.fan.WifiFanControlPresenter_Factory;
import com.valbelix.lcon.component.control.wifi.fan.WifiFanControlPresenter_MembersInjector;
import com.valbelix.lcon.component.editProfile.CropPhotoActivity;
import com.valbelix.lcon.component.editProfile.EditProfileActivity;
import com.valbelix.lcon.component.editProfile.EditProfileActivity_MembersInjector;
import com.valbelix.lcon.component.editProfile.EditProfilePresenter;
import com.valbelix.lcon.component.faqs.FaqActivity;
import com.valbelix.lcon.component.faqs.FaqActivity_MembersInjector;
import com.valbelix.lcon.component.faqs.FaqPresenter;
import com.valbelix.lcon.component.faqs.FaqPresenter_Factory;
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordActivity;
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordActivity_MembersInjector;
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordPresenter_Factory;
import com.valbelix.lcon.component.home.HomeFragment;
import com.valbelix.lcon.component.home.HomeFragment_MembersInjector;
import com.valbelix.lcon.component.control.gateway.GatewayInstructionFragment;
import com.valbelix.lcon.component.control.gateway.GatewayInstructionFragment_MembersInjector;
import com.valbelix.lcon.component.wifi.state.WifiCredentialsFragment;
import com.valbelix.lcon.component.wifi.state.WifiCredentialsFragment_MembersInjector;
import com.valbelix.lcon.component.wifi.state.WifiInstructionFragment;
import com.valbelix.lcon.component.wifi.state.WifiInstructionFragment_MembersInjector;
import com.valbelix.lcon.component.wifi.state.WifiScanListFragment;
import com.valbelix.lcon.component.wifi.state.WifiScanListFragment_MembersInjector;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.connectivity.ConnectivityManager_MembersInjector;
import com.valbelix.lcon.component.home.HomePresenter;
import com.valbelix.lcon.component.home.HomePresenter_Factory;
import com.valbelix.lcon.component.home.HomePresenter_MembersInjector;
import com.valbelix.lcon.component.home.SmartSwitchFragment;
import com.valbelix.lcon.component.home.SmartSwitchFragment_MembersInjector;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDeviceFragment;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDeviceFragment_MembersInjector;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDevicePresenter;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDevicePresenter_Factory;
import com.valbelix.lcon.component.home.wifismartdevice.SmartDevicePresenter_MembersInjector;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity_MembersInjector;
import com.valbelix.lcon.component.housenaming.HouseNamingPresenter;
import com.valbelix.lcon.component.housenaming.HouseNamingPresenter_Factory;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.login.LoginActivity_MembersInjector;
import com.valbelix.lcon.component.login.LoginPresenter;
import com.valbelix.lcon.component.login.LoginPresenter_Factory;
import com.valbelix.lcon.component.login.LoginPresenter_MembersInjector;
import com.valbelix.lcon.component.onboarding.OnBoardPresenter_Factory;
import com.valbelix.lcon.component.onboarding.OnBoardingActivity;
import com.valbelix.lcon.component.onboarding.OnBoardingActivity_MembersInjector;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.component.otp.OTPActivity_MembersInjector;
import com.valbelix.lcon.component.otp.OTPPresenter;
import com.valbelix.lcon.component.otp.OTPPresenter_Factory;
import com.valbelix.lcon.component.otp.OTPPresenter_MembersInjector;
import com.valbelix.lcon.component.powerload.PowerLoadActivity;
import com.valbelix.lcon.component.powerload.PowerLoadActivity_MembersInjector;
import com.valbelix.lcon.component.powerload.PowerLoadPresenter_Factory;
import com.valbelix.lcon.component.register.RegisterActivity;
import com.valbelix.lcon.component.register.RegisterActivity_MembersInjector;
import com.valbelix.lcon.component.register.RegisterPresenter_Factory;
import com.valbelix.lcon.component.rename.RenamingActivity;
import com.valbelix.lcon.component.rename.RenamingActivity_MembersInjector;
import com.valbelix.lcon.component.rename.RenamingPresenter_Factory;
import com.valbelix.lcon.component.resetpassword.ResetPasswordActivity;
import com.valbelix.lcon.component.resetpassword.ResetPasswordActivity_MembersInjector;
import com.valbelix.lcon.component.resetpassword.ResetPasswordPresenter;
import com.valbelix.lcon.component.resetpassword.ResetPasswordPresenter_Factory;
import com.valbelix.lcon.component.resetpassword.ResetPasswordPresenter_MembersInjector;
import com.valbelix.lcon.component.settings.SettingsFragment;
import com.valbelix.lcon.component.settings.SettingsFragment_MembersInjector;
import com.valbelix.lcon.component.settings.SettingsPresenter;
import com.valbelix.lcon.component.settings.SettingsPresenter_Factory;
import com.valbelix.lcon.component.settings.SettingsPresenter_MembersInjector;
import com.valbelix.lcon.component.softwareupdate.SoftwareUpdateActivity;
import com.valbelix.lcon.component.softwareupdate.SoftwareUpdateActivity_MembersInjector;
import com.valbelix.lcon.component.softwareupdate.SoftwareUpdatePresenter;
import com.valbelix.lcon.component.softwareupdate.SoftwareUpdatePresenter_Factory;
import com.valbelix.lcon.component.splash.SplashActivity;
import com.valbelix.lcon.component.usage.UsageFragment;
import com.valbelix.lcon.component.usage.UsageFragment_MembersInjector;
import com.valbelix.lcon.component.usage.UsagePresenter;
import com.valbelix.lcon.component.usage.UsageViewPagerFragment;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsActivity;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsFragment;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsFragment_MembersInjector;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsPresenter;
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsFragment;
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsFragment_MembersInjector;
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsPresenter;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity_MembersInjector;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigPresenter;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigPresenter_Factory;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigPresenter_MembersInjector;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity_MembersInjector;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingPresenter;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingPresenter_Factory;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingPresenter_MembersInjector;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.component.zone.ZoneActivity_MembersInjector;
import com.valbelix.lcon.component.zone.ZoneFragment;
import com.valbelix.lcon.component.zone.ZoneFragment_MembersInjector;
import com.valbelix.lcon.component.zone.ZonePresenter;
import com.valbelix.lcon.component.zone.ZonePresenter_Factory;
import com.valbelix.lcon.component.zone.ZonePresenter_MembersInjector;
import com.valbelix.lcon.network.APIService;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.network.ApiRepository_Factory;
import com.valbelix.lcon.network.ApiRepository_MembersInjector;
import com.valbelix.lcon.network.AuthenticationInterceptor;
import com.valbelix.lcon.network.AuthenticationInterceptor_Factory;
import com.valbelix.lcon.network.OAuthTwoInterceptor;
import com.valbelix.lcon.network.OAuthTwoInterceptor_Factory;
import com.valbelix.lcon.network.RegistrationApiService;
import com.valbelix.lcon.schedule.CreateScheduleActivity;
import com.valbelix.lcon.schedule.CreateScheduleActivity_MembersInjector;
import com.valbelix.lcon.schedule.CreateSchedulePresenter_Factory;
import com.valbelix.lcon.schedule.PlaceDetailsPresenter_Factory;
import com.valbelix.lcon.schedule.PlaceDetailsSelectionActivity;
import com.valbelix.lcon.schedule.PlaceDetailsSelectionActivity_MembersInjector;
import com.valbelix.lcon.schedule.SchedulePresenter_Factory;
import com.valbelix.lcon.schedule.SchedulesActivity;
import com.valbelix.lcon.schedule.SchedulesActivity_MembersInjector;
import com.valbelix.lcon.service.MyService;
import com.valbelix.lcon.service.MyService_MembersInjector;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase_Factory;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.usecase.UsageUseCase;
import com.valbelix.lcon.usecase.UserUseCase;
import com.valbelix.projectlevellib.ProjectLevelApp;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements ApplicationComponent in two ways. It keeps the two modules so the private getters can
 * call their provide methods directly, and it keeps a set of providers that initialize builds
 * once. The getters create new objects on every call, while the DoubleCheck providers return one
 * object per component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

  /**
   * Set only in the constructor and never reassigned. application(), chatApplication() and
   * getCache() read it to call the module's provide methods directly, bypassing the provider
   * fields.
   */
  private final ApplicationModule applicationModule;

  /**
   * Every network getter reads this, including getCache, getNamedOkHttpClient, getNamedRetrofit
   * and their OAuth counterparts. Builder.build() supplies a default when none was set, so it is
   * never null here.
   */
  private final NetworkModule networkModule;

  /**
   * Wrapped in DoubleCheck, so after the first call provideNetworkModule() keeps returning the
   * same object.
   */
  private Provider<NetworkModule>  provideNetworkModuleProvider;

  /**
   * Memoized like the network module provider. Its factory receives provideElecAppProvider, so
   * that provider has to be built first.
   */
  private Provider<ApplicationModule> provideApplicationModuleProvider;

  /**
   * Not memoized: each get() asks the application module again. Its only reader is the factory
   * behind provideApplicationModuleProvider.
   */
  private Provider<ProjectLevelApp> provideElecAppProvider;

  /**
   * Holds one AuthenticationInterceptor per component. Both the provider chain in initialize and
   * getNamedOkHttpClient() take it from here, so every registration OkHttpClient shares the same
   * interceptor object.
   */
  private Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  /**
   * Not memoized, and read only while building the registration Retrofit provider. The getters
   * call the module's provideGson directly instead.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Not memoized. It feeds the cache provider and the FirebaseAnalytics provider.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Each get() yields a new Cache from the module, as getCache() does. Its only reader is
   * provideOkHttpClientProvider.
   */
  private Provider<Cache> provideOkHttpCacheProvider;

  /**
   * Combines the shared authentication interceptor with a cache from provideOkHttpCacheProvider.
   * Its only reader is the registration Retrofit provider.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The end of the provider-based registration chain (client, Retrofit, service). Its only
   * consumer is fetchAccessTokenUseCaseProvider.
   */
  private Provider<RegistrationApiService> provideRegistrationApiServiceProvider;

  /**
   * Not memoized, so each get() gives a new use case. Its consumer is the factory of the memoized
   * OAuth interceptor.
   */
  private Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  /**
   * Holds one OAuthTwoInterceptor per component, built from the access-token use case and the
   * application context. getNamedOkHttpClient2() puts it into every APIService client, so all
   * ApiRepository instances, however many are created, share this single interceptor.
   */
  private Provider<OAuthTwoInterceptor> oAuthTwoInterceptorProvider;

  /**
   * Memoized application context. Its only reader is the OAuth interceptor factory.
   */
  private Provider<Context> providesApplicationContextProvider;

  /**
   * Builds Retrofit over provideGsonProvider and provideOkHttpClientProvider. Its only reader is
   * provideRegistrationApiServiceProvider.
   */
  private Provider<Retrofit> provideRegistrationRetrofitProvider;

  /**
   * Memoized FirebaseAnalytics. Every injection and presenter getter that takes analytics reads
   * it, so activities, fragments, presenters and ConnectivityManager all receive the same instance
   * from one component.
   */
  private Provider<FirebaseAnalytics> providesFirebaseAnalyticsInstanceProvider;

  /**
   * Private, so a component can only come from Builder.build(). Both modules arrive non-null
   * because the builder either checks each one or supplies a default.
   */
  private DaggerApplicationComponent(
      NetworkModule networkModuleParam, ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    this.networkModule = networkModuleParam;
    // This must stay in the constructor. The provider fields it fills are read by
    // provideNetworkModule(), the network getters and every analytics injection, and all of them
    // would find null if initialize had not run.
    initialize(networkModuleParam, applicationModuleParam);
  }

  /**
   * Entry point. Set the modules on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds every provider field exactly once. Order matters because a field is read at the moment
   * it is passed to another factory. Each assignment must come after the providers it passes;
   * moving the OAuth interceptor above the access-token use case, for example, would hand its
   * factory a still-null field. DoubleCheck.provider wraps a factory so that the first get()
   * creates the value and later gets return that same value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final NetworkModule networkModuleParam, final ApplicationModule applicationModuleParam) {
    // Memoized, so repeated provideNetworkModule() calls return a single object.
    this.provideNetworkModuleProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideNetworkModuleFactory.create(networkModuleParam));
    // Built before the application-module provider because it is passed into that provider's
    // factory.
    this.provideElecAppProvider =
        ApplicationModule_ProvideElecAppFactory.create(applicationModuleParam);
    // Memoized. It depends on provideElecAppProvider, which was assigned just above.
    this.provideApplicationModuleProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationModuleFactory.create(
                applicationModuleParam, provideElecAppProvider));
    // Takes no inputs. The DoubleCheck wrapper makes one interceptor serve every registration
    // client, whether the client is built here or by getNamedOkHttpClient().
    this.authenticationInterceptorProvider =
        DoubleCheck.provider(AuthenticationInterceptor_Factory.create());
    // Start of the registration chain: Gson and Application lead to the cache, then the OkHttp
    // client, then Retrofit, then RegistrationApiService, then FetchAccessTokenUseCase, and
    // finally the OAuth interceptor.
    this.provideGsonProvider = NetworkModule_ProvideGsonFactory.create(networkModuleParam);
    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam);
    // Needs provideApplicationProvider, so it follows that assignment.
    this.provideOkHttpCacheProvider =
        NetworkModule_ProvideOkHttpCacheFactory.create(
            networkModuleParam, provideApplicationProvider);
    // Needs both the interceptor provider and the cache provider, so it comes after them.
    this.provideOkHttpClientProvider =
        NetworkModule_ProvideOkHttpClientFactory.create(
            networkModuleParam, authenticationInterceptorProvider, provideOkHttpCacheProvider);
    // Combines Gson with the authenticated client; both providers already exist at this point.
    this.provideRegistrationRetrofitProvider =
        NetworkModule_ProvideRegistrationRetrofitFactory.create(
            networkModuleParam, provideGsonProvider, provideOkHttpClientProvider);
    // Wraps the registration Retrofit provider into a service provider.
    this.provideRegistrationApiServiceProvider =
        NetworkModule_ProvideRegistrationApiServiceFactory.create(
            networkModuleParam, provideRegistrationRetrofitProvider);
    // Must be assigned before the OAuth interceptor, which receives this provider.
    this.fetchAccessTokenUseCaseProvider =
        FetchAccessTokenUseCase_Factory.create(provideRegistrationApiServiceProvider);
    // Memoized context. It must also exist before the OAuth interceptor is built.
    this.providesApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApplicationContextFactory.create(applicationModuleParam));
    // The deepest point in the graph, since every earlier registration provider leads here.
    // Memoizing it means the token-fetching interceptor is created once, on the first get().
    this.oAuthTwoInterceptorProvider =
        DoubleCheck.provider(
            OAuthTwoInterceptor_Factory.create(
                fetchAccessTokenUseCaseProvider, providesApplicationContextProvider));
    // Needs provideApplicationProvider, assigned earlier. Memoized so all injections share one
    // analytics instance.
    this.providesFirebaseAnalyticsInstanceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesFirebaseAnalyticsInstanceFactory.create(
                applicationModuleParam, provideApplicationProvider));
  }

  /**
   * Calls the module directly on every call instead of using provideApplicationProvider. What
   * comes back depends entirely on ApplicationModule, and nothing is cached here.
   */
  @Override
  public Application application() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  /**
   * Follows the same direct-call pattern. It returns whatever the module's provideElecApp yields,
   * with no caching in this class.
   */
  @Override
  public ProjectLevelApp chatApplication() {
    return ApplicationModule_ProvideElecAppFactory.provideElecApp(applicationModule);
  }

  /**
   * Goes through the memoized provider, so two calls return the same NetworkModule object.
   */
  @Override
  public NetworkModule provideNetworkModule() {
    return provideNetworkModuleProvider.get();
  }

  /**
   * Memoized the same way, so the ApplicationModule returned is identical across calls.
   */
  @Override
  public ApplicationModule provideApplicationModule() {
    return provideApplicationModuleProvider.get();
  }

  /**
   * Each inject overload hands off to a private injectX method that sets the target's fields. Java
   * picks the overload by the argument's static type. A subclass passed as a BaseActivity
   * therefore lands in the empty BaseActivity overload and gets no fields set.
   */
  @Override
  public void inject(OnBoardingActivity onBoardingActivity) {
    injectOnBoardingActivity(onBoardingActivity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(HouseNamingActivity activity) {
    injectHouseNamingActivity(activity);
  }

  /**
   * Empty. A SplashActivity passed here keeps whatever field values it already has.
   */
  @Override
  public void inject(SplashActivity activity) {}

  @Override
  public void inject(AuthorizeActivity activity) {
    injectAuthorizeActivity(activity);
  }

  @Override
  public void inject(ConfigStatusActivity activity) {
    injectConfigStatusActivity(activity);
  }

  @Override
  public void inject(ElectricianVerifyFragment fragment) {
    injectElectricianVerifyFragment(fragment);
  }

  @Override
  public void inject(ElectricianDetailsOtpFragment fragment) {
    injectElectricianDetailsOtpFragment(fragment);
  }

  @Override
  public void inject(MyService myService) {
    injectMyService(myService);
  }

  @Override
  public void inject(ConfigStatusFragment fragment) {
    injectConfigStatusFragment(fragment);
  }

  @Override
  public void inject(DeviceControlActivity activity) {
    injectDeviceControlActivity(activity);
  }

  @Override
  public void inject(ZoneActivity activity) {
    injectZoneActivity(activity);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(CareFragment fragment) {
    injectCareFragment(fragment);
  }

  @Override
  public void inject(AlexaFragment fragment) {
    injectAlexaFragment(fragment);
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(GatewayInstructionFragment fragment) {
    injectGatewayInstructionFragment(fragment);
  }

  @Override
  public void inject(WifiCredentialsFragment fragment) {
    injectWifiCredentialsFragment(fragment);
  }

  @Override
  public void inject(WifiInstructionFragment fragment) {
    injectWifiInstructionFragment(fragment);
  }

  @Override
  public void inject(WifiScanListFragment fragment) {
    injectWifiScanListFragment(fragment);
  }

  @Override
  public void inject(ConnectivityManager connectivityManager) {
    injectConnectivityManager(connectivityManager);
  }

  @Override
  public void inject(RoomCareFragment fragment) {
    injectRoomCareFragment(fragment);
  }

  @Override
  public void inject(DeviceCareFragment fragment) {
    injectDeviceCareFragment(fragment);
  }

  @Override
  public void inject(RenamingActivity activity) {
    injectRenamingActivity(activity);
  }

  @Override
  public void inject(ZoneFragment fragment) {
    injectZoneFragment(fragment);
  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
    injectForgotPasswordActivity(forgotPasswordActivity);
  }

  @Override
  public void inject(PowerLoadActivity powerLoadActivity) {
    injectPowerLoadActivity(powerLoadActivity);
  }

  @Override
  public void inject(PlaceDetailsSelectionActivity placeDetailsSelectionActivity) {
    injectPlaceDetailsSelectionActivity(placeDetailsSelectionActivity);
  }

  @Override
  public void inject(CreateScheduleActivity createScheduleActivity) {
    injectCreateScheduleActivity(createScheduleActivity);
  }

  @Override
  public void inject(SchedulesActivity schedulesActivity) {
    injectSchedulesActivity(schedulesActivity);
  }

  @Override
  public void inject(OTPActivity otpActivity) {
    injectOTPActivity(otpActivity);
  }

  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    injectResetPasswordActivity(resetPasswordActivity);
  }

  @Override
  public void inject(FaqActivity faqActivity) {
    injectFaqActivity(faqActivity);
  }

  @Override
  public void inject(SoftwareUpdateActivity softwareUpdateActivity) {
    injectSoftwareUpdateActivity(softwareUpdateActivity);
  }

  /**
   * Empty. A subclass instance typed as BaseActivity at the call site gets nothing from this
   * overload.
   */
  @Override
  public void inject(BaseActivity baseActivity) {}

  @Override
  public void inject(GatewayControlActivity gatewayControlActivity) {
    injectGatewayControlActivity(gatewayControlActivity);
  }

  @Override
  public void inject(GatewayConfigureWifiActivity gatewayConfigureWifiActivity) {
    injectGatewayConfigureWifiActivity(gatewayConfigureWifiActivity);
  }

  /**
   * Empty, with the same rule as the BaseActivity overload, applied to fragments.
   */
  @Override
  public void inject(BaseFragment baseFragment) {}

  @Override
  public void inject(SmartDeviceFragment smartDeviceFragment) {
    injectSmartDeviceFragment(smartDeviceFragment);
  }

  @Override
  public void inject(SmartSwitchFragment smartSwitchFragment) {
    injectSmartSwitchFragment(smartSwitchFragment);
  }

  @Override
  public void inject(AddedToCareActivity addedToCareActivity) {
    injectAddedToCareActivity(addedToCareActivity);
  }

  @Override
  public void inject(WifiDeviceConfigActivity wifiDeviceConfigActivity) {
    injectWifiDeviceConfigActivity(wifiDeviceConfigActivity);
  }

  @Override
  public void inject(WifiDeviceNamingActivity wifiDeviceNamingActivity) {
    injectWifiDeviceNamingActivity(wifiDeviceNamingActivity);
  }

  @Override
  public void inject(ConfigurationActivity configurationActivity) {
    injectConfigurationActivity(configurationActivity);
  }

  @Override
  public void inject(EditProfileActivity editProfileActivity) {
    injectEditProfileActivity(editProfileActivity);
  }

  /**
   * Empty. The CropPhotoActivity's fields are left untouched.
   */
  @Override
  public void inject(CropPhotoActivity cropPhotoActivity) {}

  @Override
  public void inject(WebViewActivity webViewActivity) {
    injectWebViewActivity(webViewActivity);
  }

  @Override
  public void inject(UsageFragment usageFragment) {
    injectUsageFragment(usageFragment);
  }

  @Override
  public void inject(RoomLoadsFragment roomLoadsFragment) {
    injectRoomLoadsFragment(roomLoadsFragment);
  }

  /**
   * Empty. DeviceLoadsActivity receives nothing, unlike DeviceLoadsFragment, which gets a
   * presenter and analytics.
   */
  @Override
  public void inject(DeviceLoadsActivity deviceLoadsActivity) {}

  /**
   * Empty. Only the fragments it hosts, when passed to their own overloads, receive dependencies.
   */
  @Override
  public void inject(UsageViewPagerFragment usageViewPagerFragment) {}

  @Override
  public void inject(DeviceLoadsFragment deviceLoadsFragment) {
    injectDeviceLoadsFragment(deviceLoadsFragment);
  }

  @Override
  public void inject(WiFiDeviceReConfigActivity wiFiDeviceReConfigActivity) {
    injectWiFiDeviceReConfigActivity(wiFiDeviceReConfigActivity);
  }

  /**
   * The presenter comes from a no-argument factory method. This activity gets no repository and no
   * analytics from the graph.
   */
  private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
    OnBoardingActivity_MembersInjector.injectPresenter(instance, OnBoardPresenter_Factory.newInstance());
    return instance;
  }

  /**
   * Builds a new registration OkHttpClient on every call. Each client pairs the single shared
   * AuthenticationInterceptor with a new Cache from getCache().
   */
  private OkHttpClient getNamedOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, authenticationInterceptorProvider.get(), getCache());
  }

  /**
   * Creates a new Cache object on each call, from the network module and the Application the
   * application module returns. Two clients built during one injection therefore hold two distinct
   * Cache objects.
   */
  private Cache getCache() {
    return NetworkModule_ProvideOkHttpCacheFactory.provideOkHttpCache(this.networkModule, ApplicationModule_ProvideApplicationFactory.provideApplication(this.applicationModule));
  }

  /**
   * Sets the repository's API service after construction. getApiRepository() is its only caller,
   * so every repository gets its own APIService, Retrofit and OkHttpClient.
   */
  private ApiRepository injectApiRepository(ApiRepository instance) {
    ApiRepository_MembersInjector.injectApiService(instance, getAPIService());
    return instance;
  }

  /**
   * Built directly around a fresh RegistrationApiService. Unlike fetchAccessTokenUseCaseProvider,
   * this path goes through getNamedOkHttpClient() rather than the provider fields.
   */
  private FetchAccessTokenUseCase getFetchAccessTokenUseCase() {
    return new FetchAccessTokenUseCase(getRegistrationApiService());
  }

  /**
   * The registration Retrofit. It takes Gson straight from the module and a new
   * authentication-interceptor client.
   */
  private Retrofit getNamedRetrofit() {
    return NetworkModule_ProvideRegistrationRetrofitFactory.provideRegistrationRetrofit(networkModule, NetworkModule_ProvideGsonFactory.provideGson(networkModule), getNamedOkHttpClient());
  }

  /**
   * Wraps the Retrofit above, so one call builds one client, one Cache and one Retrofit.
   */
  private RegistrationApiService getRegistrationApiService() {
    return NetworkModule_ProvideRegistrationApiServiceFactory.provideRegistrationApiService(networkModule, getNamedRetrofit());
  }

  /**
   * The OAuth client. The interceptor is shared, but the Cache is new each time. The first get()
   * on the interceptor provider in a component builds the interceptor from its two providers.
   */
  private OkHttpClient getNamedOkHttpClient2() {
    return NetworkModule_ProvideOAuth2OkHttpClientFactory.provideOAuth2OkHttpClient(networkModule, oAuthTwoInterceptorProvider.get(), getCache());
  }

  /**
   * The Retrofit behind APIService. It uses the module's Gson and the OAuth client from the getter
   * above.
   */
  private Retrofit getNamedRetrofit2() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, NetworkModule_ProvideGsonFactory.provideGson(networkModule), getNamedOkHttpClient2());
  }

  /**
   * End of the OAuth chain. Each call yields a separate APIService over its own Retrofit and
   * client.
   */
  private APIService getAPIService() {
    return NetworkModule_ProvideApiServiceFactory.provideApiService(networkModule, getNamedRetrofit2());
  }

  /**
   * Field injection after construction. The presenter gets a registration-backed access-token use
   * case, a UserUseCase over a fresh ApiRepository, and the shared analytics instance.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectFetchAccessTokenUseCase(instance, getFetchAccessTokenUseCase());
    LoginPresenter_MembersInjector.injectUserUseCase(instance, getUserUseCase());
    LoginPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Worked example: one call builds two OkHttpClients and two Caches. One pair comes from
   * getFetchAccessTokenUseCase (the authentication client), the other from getUserUseCase through
   * getApiRepository (the OAuth client).
   */
  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance());
  }

  /**
   * A new use case over a new repository on each call. Callers never share a UserUseCase.
   */
  private UserUseCase getUserUseCase() {
    return new UserUseCase(getApiRepository());
  }

  /**
   * Constructs the repository without arguments, then sets its APIService through
   * injectApiRepository.
   */
  private ApiRepository getApiRepository() {
    return injectApiRepository(ApiRepository_Factory.newInstance());
  }

  /**
   * The activity receives a freshly built LoginPresenter plus the same analytics object its
   * presenter got.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenter());
    LoginActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Gets a new HouseNamingPresenter and the shared analytics instance.
   */
  private HouseNamingActivity injectHouseNamingActivity(HouseNamingActivity instance) {
    HouseNamingActivity_MembersInjector.injectPresenter(instance, getHouseNamingPresenter());
    HouseNamingActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The repository goes in through the factory's constructor argument, not through field
   * injection.
   */
  private HouseNamingPresenter getHouseNamingPresenter() {
    return HouseNamingPresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * The presenter comes from getAuthorizePresenter(), which is also used for ConfigStatusActivity.
   */
  private AuthorizeActivity injectAuthorizeActivity(AuthorizeActivity instance) {
    AuthorizeActivity_MembersInjector.injectPresenter(instance, getAuthorizePresenter());
    return instance;
  }

  /**
   * Direct construction with a fresh repository, so each caller gets its own presenter.
   */
  private AuthorizePresenter getAuthorizePresenter() {
    return new AuthorizePresenter(getApiRepository());
  }

  /**
   * ConfigStatusActivity receives an AuthorizePresenter, not a ConfigStatusPresenter. Each call
   * builds a new one with its own repository.
   */
  private ConfigStatusActivity injectConfigStatusActivity(ConfigStatusActivity instance) {
    ConfigStatusActivity_MembersInjector.injectPresenter(instance, getAuthorizePresenter());
    return instance;
  }

  /**
   * Gets a presenter built around a new repository, plus the shared analytics instance.
   */
  private ElectricianVerifyFragment injectElectricianVerifyFragment(ElectricianVerifyFragment instance) {
    ElectricianVerifyFragment_MembersInjector.injectPresenter(instance, getAuthorizeElectricianPresenter());
    ElectricianVerifyFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Declared as Object and handed straight to the fragment's injector, with the repository passed
   * at construction.
   */
  private Object getAuthorizeElectricianPresenter() {
    return AuthorizeElectricianPresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * The OTP presenter is built with no arguments. Only analytics comes from the graph for this
   * fragment.
   */
  private ElectricianDetailsOtpFragment injectElectricianDetailsOtpFragment(
      ElectricianDetailsOtpFragment instance) {
    ElectricianDetailsOtpFragment_MembersInjector.injectPresenter(instance, AuthorizeOtpPresenter_Factory.newInstance());
    ElectricianDetailsOtpFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The service gets a fresh ApiRepository. The only network object it shares with repositories
   * given to screens is the OAuth interceptor.
   */
  private MyService injectMyService(MyService instance) {
    MyService_MembersInjector.injectApiRepository(instance, getApiRepository());
    return instance;
  }

  /**
   * The fragment gets a ConfigStatusPresenter, while ConfigStatusActivity gets an
   * AuthorizePresenter.
   */
  private ConfigStatusFragment injectConfigStatusFragment(ConfigStatusFragment instance) {
    ConfigStatusFragment_MembersInjector.injectPresenter(instance, getConfigStatusPresenter());
    ConfigStatusFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Plain construction over a new repository.
   */
  private ConfigStatusPresenter getConfigStatusPresenter() {
    return new ConfigStatusPresenter(getApiRepository());
  }

  /**
   * Injects two presenters. DeviceControlPresenter is created with new and no dependencies;
   * GatewayControlPresenter is wired with its own SmartDeviceUseCase.
   */
  private DeviceControlActivity injectDeviceControlActivity(DeviceControlActivity instance) {
    DeviceControlActivity_MembersInjector.injectPresenter(instance, new DeviceControlPresenter());
    DeviceControlActivity_MembersInjector.injectGatewayControlPresenter(instance, getGatewayControlPresenter());
    DeviceControlActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Constructs with no arguments, then fills the use case through field injection.
   */
  private GatewayControlPresenter getGatewayControlPresenter() {
    return injectGatewayControlPresenter(GatewayControlPresenter_Factory.newInstance());
  }

  /**
   * Sets only the SmartDeviceUseCase. This presenter gets no analytics.
   */
  private GatewayControlPresenter injectGatewayControlPresenter(GatewayControlPresenter instance) {
    GatewayControlPresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    return instance;
  }

  /**
   * A new use case and repository on every call. Presenters that each call this never share a
   * repository.
   */
  private SmartDeviceUseCase getSmartDeviceUseCase() {
    return new SmartDeviceUseCase(getApiRepository());
  }

  /**
   * The activity's presenter also receives analytics, so two fields in this tree point to the same
   * analytics instance.
   */
  private ZoneActivity injectZoneActivity(ZoneActivity instance) {
    ZoneActivity_MembersInjector.injectPresenter(instance, getZonePresenter());
    ZoneActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Worked example: one call creates two ApiRepository objects. One goes in through the
   * constructor; the other sits inside the SmartDeviceUseCase set by injectZonePresenter.
   */
  private ZonePresenter getZonePresenter() {
    return injectZonePresenter(ZonePresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * Field injection runs after construction, so the use case and analytics are not yet set while
   * the constructor runs.
   */
  private ZonePresenter injectZonePresenter(ZonePresenter instance) {
    ZonePresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    ZonePresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The fragment gets a SettingsPresenter plus the shared analytics.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPresenter(instance, getSettingsPresenter());
    SettingsFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Worked example: one call creates three ApiRepository objects. One goes to the constructor, one
   * is field-injected, and one sits inside the UserUseCase.
   */
  private SettingsPresenter getSettingsPresenter() {
   return injectSettingsPresenter(SettingsPresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * The presenter receives one repository through its constructor and a second, separate one
   * through this field.
   */
  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenter_MembersInjector.injectApiRepository(instance, getApiRepository());
    SettingsPresenter_MembersInjector.injectUserUseCase(instance, getUserUseCase());
    return instance;
  }

  /**
   * The presenter is built by getRegisterPresenter(), and the activity also gets analytics.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectPresenter(instance, getRegisterPresenter());
    RegisterActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Declared as Object and given a new repository at construction.
   */
  private Object getRegisterPresenter() {
    return RegisterPresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * Sets only the presenter. CareFragment gets no analytics, unlike RoomCareFragment and
   * DeviceCareFragment.
   */
  private CareFragment injectCareFragment(CareFragment instance) {
    CareFragment_MembersInjector.injectPresenter(instance, getCarePresenter());
    return instance;
  }

  /**
   * Repository by constructor, SmartDeviceUseCase by field, so each call builds two repositories.
   */
  private CarePresenter getCarePresenter() {
    return injectCarePresenter(CarePresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * Sets only the use case. This presenter gets no analytics.
   */
  private CarePresenter injectCarePresenter(CarePresenter instance) {
    CarePresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    return instance;
  }

  /**
   * The fragment and its presenter both end up with the same analytics object.
   */
  private AlexaFragment injectAlexaFragment(AlexaFragment instance) {
    AlexaFragment_MembersInjector.injectPresenter(instance, getAlexaPresenter());
    AlexaFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The repository goes in through the constructor; the UserUseCase and analytics come afterwards
   * through fields.
   */
  private AlexaPresenter getAlexaPresenter() {
    return injectAlexaPresenter(AlexaPresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * The UserUseCase carries its own repository, separate from the constructor's.
   */
  private AlexaPresenter injectAlexaPresenter(AlexaPresenter instance) {
    AlexaPresenter_MembersInjector.injectUserUseCase(instance, getUserUseCase());
    AlexaPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Only analytics is injected. HomeFragment gets no presenter from this component.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Only analytics is injected.
   */
  private GatewayInstructionFragment injectGatewayInstructionFragment(GatewayInstructionFragment instance) {
    GatewayInstructionFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Only analytics is injected.
   */
  private WifiCredentialsFragment injectWifiCredentialsFragment(WifiCredentialsFragment instance) {
    WifiCredentialsFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Only analytics is injected.
   */
  private WifiInstructionFragment injectWifiInstructionFragment(WifiInstructionFragment instance) {
    WifiInstructionFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Only analytics is injected.
   */
  private WifiScanListFragment injectWifiScanListFragment(WifiScanListFragment instance) {
    WifiScanListFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The caller creates the ConnectivityManager; this method only sets its analytics field.
   */
  private ConnectivityManager injectConnectivityManager(ConnectivityManager instance) {
    ConnectivityManager_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Each care fragment calls getCarePresenter() separately. A CareFragment, RoomCareFragment and
   * DeviceCareFragment injected together hold three distinct presenters.
   */
  private RoomCareFragment injectRoomCareFragment(RoomCareFragment instance) {
    RoomCareFragment_MembersInjector.injectPresenter(instance, getCarePresenter());
    RoomCareFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Its presenter is separate from the RoomCareFragment's even though both come from the same
   * getter.
   */
  private DeviceCareFragment injectDeviceCareFragment(DeviceCareFragment instance) {
    DeviceCareFragment_MembersInjector.injectPresenter(instance, getCarePresenter());
    DeviceCareFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The presenter has no arguments, so renaming gets no repository from the graph.
   */
  private RenamingActivity injectRenamingActivity(RenamingActivity instance) {
    RenamingActivity_MembersInjector.injectPresenter(instance, RenamingPresenter_Factory.newInstance());
    RenamingActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Gets its own ZonePresenter, separate from ZoneActivity's. The fragment itself gets no
   * analytics field, but its presenter does.
   */
  private ZoneFragment injectZoneFragment(ZoneFragment instance) {
    ZoneFragment_MembersInjector.injectPresenter(instance, getZonePresenter());
    return instance;
  }

  /**
   * The presenter comes from getForgotPasswordPresenter(), and the activity also gets analytics.
   */
  private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
    ForgotPasswordActivity_MembersInjector.injectPresenter(instance, getForgotPasswordPresenter());
    ForgotPasswordActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Declared as Object and given a new repository at construction.
   */
  private Object getForgotPasswordPresenter() {
    return ForgotPasswordPresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * A no-argument presenter and no analytics.
   */
  private PowerLoadActivity injectPowerLoadActivity(PowerLoadActivity instance) {
    PowerLoadActivity_MembersInjector.injectPresenter(instance, PowerLoadPresenter_Factory.newInstance());
    return instance;
  }

  /**
   * A no-argument presenter and no analytics.
   */
  private PlaceDetailsSelectionActivity injectPlaceDetailsSelectionActivity(
      PlaceDetailsSelectionActivity instance) {
    PlaceDetailsSelectionActivity_MembersInjector.injectPresenter(instance, PlaceDetailsPresenter_Factory.newInstance());
    return instance;
  }

  /**
   * Sets only the presenter.
   */
  private CreateScheduleActivity injectCreateScheduleActivity(CreateScheduleActivity instance) {
    CreateScheduleActivity_MembersInjector.injectPresenter(instance, getCreateSchedulePresenter());
    return instance;
  }

  /**
   * Declared as Object, with a new repository at construction.
   */
  private Object getCreateSchedulePresenter() {
    return CreateSchedulePresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * Builds the presenter inline around a fresh repository, with no separate getter.
   */
  private SchedulesActivity injectSchedulesActivity(SchedulesActivity instance) {
    SchedulesActivity_MembersInjector.injectPresenter(instance, SchedulePresenter_Factory.newInstance(getApiRepository()));
    return instance;
  }

  /**
   * Adds an access-token use case on the registration path and the shared analytics after
   * construction.
   */
  private OTPPresenter injectOTPPresenter(OTPPresenter instance) {
    OTPPresenter_MembersInjector.injectFetchAccessTokenUseCase(instance, getFetchAccessTokenUseCase());
    OTPPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The activity and its presenter receive the same analytics object.
   */
  private OTPActivity injectOTPActivity(OTPActivity instance) {
    OTPActivity_MembersInjector.injectPresenter(instance, getOTPPresenter());
    OTPActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Worked example: one call builds three OkHttpClients. Two OAuth clients come from the
   * constructor's repository and the UserUseCase's repository; one authentication client comes
   * from getFetchAccessTokenUseCase.
   */
  private OTPPresenter getOTPPresenter() {
    return injectOTPPresenter(OTPPresenter_Factory.newInstance(getApiRepository(), getUserUseCase()));
  }

  /**
   * Sets only analytics. The repository was already given at construction.
   */
  private ResetPasswordPresenter injectResetPasswordPresenter(ResetPasswordPresenter instance) {
    ResetPasswordPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Presenter first, then analytics on the activity; neither step depends on the other.
   */
  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    ResetPasswordActivity_MembersInjector.injectPresenter(instance, getResetPasswordPresenter());
    ResetPasswordActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Constructor injection of a fresh repository, followed by field injection of analytics.
   */
  private ResetPasswordPresenter getResetPasswordPresenter() {
    return injectResetPasswordPresenter(ResetPasswordPresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * Sets only the presenter.
   */
  private FaqActivity injectFaqActivity(FaqActivity instance) {
    FaqActivity_MembersInjector.injectPresenter(instance, getFaqPresenter());
    return instance;
  }

  /**
   * Plain factory construction with a new repository.
   */
  private FaqPresenter getFaqPresenter() {
    return FaqPresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * Gets a presenter over a new repository, plus analytics.
   */
  private SoftwareUpdateActivity injectSoftwareUpdateActivity(SoftwareUpdateActivity instance) {
    SoftwareUpdateActivity_MembersInjector.injectPresenter(instance, getSoftwareUpdatePresenter());
    SoftwareUpdateActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * No field injection after construction.
   */
  private SoftwareUpdatePresenter getSoftwareUpdatePresenter() {
    return SoftwareUpdatePresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * Gets a new GatewayControlPresenter, separate from the one DeviceControlActivity receives.
   */
  private GatewayControlActivity injectGatewayControlActivity(GatewayControlActivity instance) {
    GatewayControlActivity_MembersInjector.injectPresenter(instance, getGatewayControlPresenter());
    return instance;
  }

  /**
   * A no-argument presenter and no analytics.
   */
  private GatewayConfigureWifiActivity injectGatewayConfigureWifiActivity(
      GatewayConfigureWifiActivity instance) {
    GatewayConfigureWifiActivity_MembersInjector.injectGatewayConfigurePresenter(instance, GatewayConfigurePresenter_Factory.newInstance());
    return instance;
  }

  /**
   * Worked example: two presenters, each with its own SmartDeviceUseCase, so one call creates two
   * repositories and two OAuth clients.
   */
  private SmartDeviceFragment injectSmartDeviceFragment(SmartDeviceFragment instance) {
    SmartDeviceFragment_MembersInjector.injectPresenter(instance, getSmartDevicePresenter());
    SmartDeviceFragment_MembersInjector.injectWifiFanControlPresenter(instance, getWifiFanControlPresenter());
    SmartDeviceFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * No-argument construction, with both dependencies set by field afterwards.
   */
  private SmartDevicePresenter getSmartDevicePresenter() {
    return injectSmartDevicePresenter(SmartDevicePresenter_Factory.newInstance());
  }

  /**
   * Sets the use case and the shared analytics.
   */
  private SmartDevicePresenter injectSmartDevicePresenter(SmartDevicePresenter instance) {
    SmartDevicePresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    SmartDevicePresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * No-argument construction, with fields filled by injectWifiFanControlPresenter.
   */
  private WifiFanControlPresenter getWifiFanControlPresenter() {
   return injectWifiFanControlPresenter(WifiFanControlPresenter_Factory.newInstance());
  }

  /**
   * Its use case is separate from SmartDevicePresenter's, even when both are injected into one
   * fragment.
   */
  private WifiFanControlPresenter injectWifiFanControlPresenter(WifiFanControlPresenter instance) {
    WifiFanControlPresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    WifiFanControlPresenter_MembersInjector.injectFirebaseAnalytics(instance,
        providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The fragment's presenter is a HomePresenter, built by getHomePresenter().
   */
  private SmartSwitchFragment injectSmartSwitchFragment(SmartSwitchFragment instance) {
    SmartSwitchFragment_MembersInjector.injectPresenter(instance, getHomePresenter());
    SmartSwitchFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Repository by constructor, SmartDeviceUseCase by field: two repositories per call.
   */
  private HomePresenter getHomePresenter() {
    return injectHomePresenter(HomePresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * Sets only the use case. This presenter gets no analytics.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
    HomePresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    return instance;
  }

  /**
   * Sets only the presenter.
   */
  private AddedToCareActivity injectAddedToCareActivity(AddedToCareActivity instance) {
    AddedToCareActivity_MembersInjector.injectPresenter(instance, getAddedToPresenter());
    return instance;
  }

  /**
   * Plain factory construction with a new repository.
   */
  private AddedToPresenter getAddedToPresenter() {
    return AddedToPresenter_Factory.newInstance(getApiRepository());
  }

  /**
   * Gets a presenter over two new repositories, plus analytics.
   */
  private WifiDeviceConfigActivity injectWifiDeviceConfigActivity(WifiDeviceConfigActivity instance) {
    WifiDeviceConfigActivity_MembersInjector.injectPresenter(instance, getWifiDeviceConfigPresenter());
    WifiDeviceConfigActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The repository goes to the constructor, then use case and analytics are set by
   * injectWifiDeviceConfigPresenter.
   */
  private WifiDeviceConfigPresenter getWifiDeviceConfigPresenter() {
    return injectWifiDeviceConfigPresenter(WifiDeviceConfigPresenter_Factory.newInstance(getApiRepository()));
  }

  /**
   * The use case holds a second repository, separate from the constructor's.
   */
  private WifiDeviceConfigPresenter injectWifiDeviceConfigPresenter(WifiDeviceConfigPresenter instance) {
    WifiDeviceConfigPresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    WifiDeviceConfigPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The activity and its presenter share one analytics instance.
   */
  private WifiDeviceNamingActivity injectWifiDeviceNamingActivity(WifiDeviceNamingActivity instance) {
    WifiDeviceNamingActivity_MembersInjector.injectPresenter(instance, getWifiDeviceNamingPresenter());
    WifiDeviceNamingActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * No-argument construction. The only repository comes through the use case.
   */
  private WifiDeviceNamingPresenter getWifiDeviceNamingPresenter() {
    return injectWifiDeviceNamingPresenter(WifiDeviceNamingPresenter_Factory.newInstance());
  }

  /**
   * Sets the use case and analytics after construction.
   */
  private WifiDeviceNamingPresenter injectWifiDeviceNamingPresenter(WifiDeviceNamingPresenter instance) {
    WifiDeviceNamingPresenter_MembersInjector.injectSmartDeviceUseCase(instance, getSmartDeviceUseCase());
    WifiDeviceNamingPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Sets only the presenter. The activity itself gets no analytics field.
   */
  private ConfigurationActivity injectConfigurationActivity(ConfigurationActivity instance) {
    ConfigurationActivity_MembersInjector.injectPresenter(instance, getConfigurationPresenter());
    return instance;
  }

  /**
   * Analytics goes in through the constructor here, whereas most presenters in this class receive
   * it by field injection.
   */
  private ConfigurationPresenter getConfigurationPresenter() {
    return new ConfigurationPresenter(getApiRepository(), providesFirebaseAnalyticsInstanceProvider.get());
  }

  /**
   * Gets a presenter built over a UserUseCase, plus analytics.
   */
  private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
    EditProfileActivity_MembersInjector.injectPresenter(instance, getEditProfilePresenter());
    EditProfileActivity_MembersInjector.injectFirebaseAnalytics(instance,
        providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Constructor injection of a new UserUseCase and the shared analytics.
   */
  private EditProfilePresenter getEditProfilePresenter() {
    return new EditProfilePresenter(getUserUseCase(), providesFirebaseAnalyticsInstanceProvider.get());
  }

  /**
   * Only analytics is injected.
   */
  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    WebViewActivity_MembersInjector.injectFirebaseAnalytics(instance,
        providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * The fragment gets a UsagePresenter and analytics.
   */
  private UsageFragment injectUsageFragment(UsageFragment instance) {
    UsageFragment_MembersInjector.injectPresenter(instance, getUsagePresenter());
    UsageFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * A new use case and repository per call, shared by the usage, room and device loads presenters'
   * getters as a pattern but never as an instance.
   */
  private UsageUseCase getUsageUseCase() {
    return new UsageUseCase(getApiRepository());
  }

  /**
   * Built over a fresh UsageUseCase, so it shares no repository with RoomLoadsPresenter or
   * DeviceLoadsPresenter.
   */
  private UsagePresenter getUsagePresenter() {
    return new UsagePresenter(getUsageUseCase());
  }

  /**
   * The fragment gets a RoomLoadsPresenter and analytics.
   */
  private RoomLoadsFragment injectRoomLoadsFragment(RoomLoadsFragment instance) {
    RoomLoadsFragment_MembersInjector.injectPresenter(instance, getRoomLoadsPresenter());
    RoomLoadsFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Plain construction over a new UsageUseCase.
   */
  private RoomLoadsPresenter getRoomLoadsPresenter() {
    return new RoomLoadsPresenter(getUsageUseCase());
  }

  /**
   * The fragment gets a DeviceLoadsPresenter and analytics.
   */
  private DeviceLoadsFragment injectDeviceLoadsFragment(DeviceLoadsFragment instance) {
    DeviceLoadsFragment_MembersInjector.injectPresenter(instance, getDeviceLoadsPresenter());
    DeviceLoadsFragment_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Plain construction over a new UsageUseCase.
   */
  private DeviceLoadsPresenter getDeviceLoadsPresenter() {
    return new DeviceLoadsPresenter(getUsageUseCase());
  }

  /**
   * A SmartDeviceUseCase goes in at construction, then injectWifiDeviceReConfigPresenter sets two
   * more fields.
   */
  private WifiDeviceReConfigPresenter getWifiDeviceReConfigPresenter() {
    return injectWifiDeviceReConfigPresenter(WifiDeviceReConfigPresenter_Factory.newInstance(getSmartDeviceUseCase()));
  }

  /**
   * The injector method named injectWifiDeviceReConfigPresenter receives an ApiRepository. That
   * repository is a second one, separate from the repository inside the constructor's use case.
   */
  private WifiDeviceReConfigPresenter injectWifiDeviceReConfigPresenter(WifiDeviceReConfigPresenter instance) {
    WifiDeviceReConfigPresenter_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    WifiDeviceReConfigPresenter_MembersInjector.injectWifiDeviceReConfigPresenter(instance, getApiRepository());
    return instance;
  }

  /**
   * Presenter first, then the activity's own analytics field.
   */
  private WiFiDeviceReConfigActivity injectWiFiDeviceReConfigActivity(
      WiFiDeviceReConfigActivity instance) {
    WiFiDeviceReConfigActivity_MembersInjector.injectPresenter(instance, getWifiDeviceReConfigPresenter());
    WiFiDeviceReConfigActivity_MembersInjector.injectFirebaseAnalytics(instance, providesFirebaseAnalyticsInstanceProvider.get());
    return instance;
  }

  /**
   * Gathers the modules before the component exists. build() can be called more than once, and
   * each call makes a separate component with its own memoized providers.
   */
  public static final class Builder {
    /**
     * Optional. It stays null until set, and build() then replaces it with a new NetworkModule.
     */
    private NetworkModule networkModule;

    /**
     * Required. No default exists, and build() rejects a missing value.
     */
    private ApplicationModule applicationModule;

    /**
     * Private, so builders come only from DaggerApplicationComponent.builder().
     */
    private Builder() {}

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than in
     * build(). Returns this for chaining.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * The same null check as networkModule. Calling it twice keeps the last module given.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Fills in defaults, checks requirements, then constructs the component. The return type is
     * the interface, so callers see only ApplicationComponent.
     */
    public ApplicationComponent build() {
      // For example, builder().applicationModule(m).build() uses a new NetworkModule. The default
      // is stored in the builder, so a second build() reuses that same NetworkModule.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Throws IllegalStateException when applicationModule was never set, because unlike the
      // network module it has no fallback.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Both arguments are non-null at this point, which the constructor and initialize depend on.
      return new DaggerApplicationComponent(networkModule, applicationModule);
    }
  }
}
