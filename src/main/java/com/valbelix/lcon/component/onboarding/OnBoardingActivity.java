/*
 * Shows a three-page swipeable onboarding carousel with a page indicator, and moves to the login
 * screen when the arrow is tapped or when the user swipes past the last page. initPresenter wires
 * the adapter, the indicator and this activity as page listener. Both exits go through
 * navigateToLogin, which leaves only once all mandatory permissions are granted; otherwise it
 * requests them and keeps the user here. The scroll counter and last-page flag carry state between
 * onPageScrolled calls, so the swipe exit fires once.
 */
package com.valbelix.lcon.component.onboarding;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelix.datamodellib.model.DataObject;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.PermissionUtils;

import it.xabaras.android.viewpagerindicator.widget.ViewPagerIndicator;

import java.util.ArrayList;

import javax.inject.Inject;

public class OnBoardingActivity extends BaseActivity implements OnBoardView, ViewPager.OnPageChangeListener {

    @Inject
    OnBoardPresenter presenter;

    @BindView(R.id.swipeViePager)
    ViewPager swipeViePager;

    /**
     * Counts consecutive settled scroll callbacks on the last page; any other callback resets it
     * to zero.
     */
    private int counterPageScroll;
    /**
     * Set when the swipe exit fires and never cleared, so later swipes on the last page do
     * nothing.
     */
    private boolean isLastPageSwiped;


    @Override
    protected boolean canDisplayBackButton()
    {
        return false;
    }

    @Override
    protected void initPresenter()
    {
        presenter.attachView(this);
        // Page order follows list order, and onPageScrolled's fixed position 2 relies on this list
        // holding exactly three items.
        ArrayList<DataObject> dataArrayList = getList();
        CustomPageAdapter customPageAdapter = new CustomPageAdapter(this,dataArrayList);
        swipeViePager.setAdapter(customPageAdapter);
        ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        pagerIndicator.initWithViewPager(swipeViePager);
        swipeViePager.addOnPageChangeListener(this);
    }

    private ArrayList<DataObject> getList()
    {
        /**
         * creating arraylist
         */
        ArrayList<DataObject> items = new ArrayList<>();
        items.add(new DataObject(R.drawable.illustration_onboarding_1, getString(R.string.onboarding1)));
        items.add(new DataObject(R.drawable.illustration_onboarding_2, getString(R.string.onboarding2)));
        items.add(new DataObject(R.drawable.illustration_onboarding_4, getString(R.string.onboarding4)));

        return items;
    }

    @Override
    protected void initDagger()
    {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    @OnClick(R.id.ivRightArrow)
    void register() {
        navigateToLogin();
    }

    private void navigateToLogin()
    {
        // Without the permissions the user stays on the carousel after the request and the toast.
        if(PermissionUtils.validatePermissions(this))
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }else
        {
            PermissionUtils permissionUtils = new PermissionUtils(this);
            permissionUtils.requestForAllMandatoryPermissions();
            ApplicationUtils.toast(this,"Please allow all the permissions to continue");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // a second settled scroll event on the last page counts as a swipe past it
        if(position == 2 && positionOffset == 0.0 && !isLastPageSwiped)
        {
            // The first settled callback at position 2 only raises the counter to 1; a second one
            // with no other callback in between starts navigation.
            if(counterPageScroll != 0)
            {
                isLastPageSwiped = true;
                navigateToLogin();
            }

            counterPageScroll++;

        }else
        {
            counterPageScroll = 0;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ApplicationUtils.hideKeyboard(this);

    }
}
