/*
 * Runs the shared startup for every screen activity. onCreate inflates the subclass layout, binds
 * its views, builds the application dependency graph, and sets up DBFlow with an SQLCipher open
 * helper plus Paper storage. It then injects this activity, runs the subclass's injection and
 * presenter hooks in that order, and finally requests runtime permissions. The class also closes
 * the screen on the toolbar home button and hides the soft keyboard on request. When registered on
 * EventBus, it forwards Bluetooth and internet state events to the ConnectivityManager singleton
 * on a background thread.
 */
package com.valbelix.lcon.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseLibGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.eventlib.NetworkChange;
import com.valbelix.eventlib.bt.BtStateEvent;
import com.valbelix.lcon.app.di.component.ApplicationComponent;
import com.valbelix.lcon.app.di.component.DaggerApplicationComponent;
import com.valbelix.lcon.app.di.modules.ApplicationModule;
import com.valbelix.lcon.app.di.modules.NetworkModule;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.utils.PermissionUtils;
import com.valbelix.lcon.utils.SQLCipherHelperImpl;
import com.valbelix.projectlevellib.ProjectLevelApp;

import io.paperdb.Paper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * This is an instance field, so each new activity reaches onCreate with it null. The graph build
   * and database setup therefore run once per activity instance, unless a subclass assigns the
   * field before calling super.onCreate.
   */
  protected ApplicationComponent mApplicationComponent;

  /**
   * The result goes straight to setContentView. That layout must contain every view the subclass
   * binds, because binding happens right after inflation.
   */
  protected abstract int getLayoutId();

  /**
   * Called after this class injects itself, so mApplicationComponent is already non-null when the
   * subclass injects its own fields.
   */
  protected abstract void initDagger();

  /**
   * Called after initDagger, so any presenter the subclass obtains by injection already exists
   * when it attaches its view here.
   */
  protected abstract void initPresenter();

  protected abstract boolean canDisplayBackButton();

  static {
    // Runs once when the class loads. It lets AppCompat load vector drawables from resources for
    // every activity in the process.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be inflated before ButterKnife.bind, which looks the views up in it.
    setContentView(getLayoutId());
    ButterKnife.bind(this);

    if (mApplicationComponent == null) {
      mApplicationComponent = DaggerApplicationComponent.builder()
          .networkModule(new NetworkModule())
          .applicationModule(new ApplicationModule((ProjectLevelApp) getApplication()))
          .build();
      // DBFlow gets the database holder and a config for DatabaseManager whose open helper is
      // built by SQLCipherHelperImpl's constructor.
      FlowConfig flowConfig = new FlowConfig.Builder(this)
          .addDatabaseHolder(DatabaseLibGeneratedDatabaseHolder.class)
          .addDatabaseConfig(new DatabaseConfig.Builder(DatabaseManager.class)
              .openHelper(SQLCipherHelperImpl::new).build())
          .build();

      FlowManager.init(flowConfig);
      Paper.init(this);
    }
    // Injection must happen before initDagger and initPresenter, which may rely on the injected
    // members.
    mApplicationComponent.inject(this);
    initDagger();
    initPresenter();
    // Permissions are requested last, after the screen and its presenter are ready.
    askRuntimePermissions();
  }

  private void askRuntimePermissions() {
    // Runtime permissions exist only from API 23. On older versions they are granted at install,
    // so nothing is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try{
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.requestForAllMandatoryPermissions();
      }catch (Exception e){
        // failures while requesting permissions are ignored
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * method to hide keyboard if a view currently has focus
   */
  protected void hideKeyboard() {
    View view = this.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // The focused view's window token identifies which window's keyboard to close. Flag 0 means
      // no extra hide options.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The up/home arrow finishes the activity instead of navigating to a parent. The item is still
    // passed to super, whose result is returned.
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * With BACKGROUND mode, an event posted from the main thread is delivered on a background
   * thread; otherwise it arrives on the posting thread. States other than BT_ON and BT_OFF fall
   * through the switch and are ignored.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onBleOnOff(BtStateEvent event) {
    switch (event.what) {
      case BT_ON:
        ConnectivityManager.Companion.getInstance().onBleEnable();
        break;
      case BT_OFF:
        ConnectivityManager.Companion.getInstance().onBleDisable();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onInterChange(NetworkChange event) {
    // isConnected alone decides whether the connectivity manager is told internet is enabled or
    // disabled.
    if (event.isConnected) {
      ConnectivityManager.Companion.getInstance().onInternetEnable();
    } else {
      ConnectivityManager.Companion.getInstance().onInternetDisable();
    }
  }
}
