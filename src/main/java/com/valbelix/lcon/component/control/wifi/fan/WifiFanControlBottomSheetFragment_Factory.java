/*
 * Builds the fan control fragment for Dagger. get() takes a presenter and a context from their
 * providers and constructs the fragment through newInstance. It then sets the FirebaseAnalytics
 * field, which is injected as a field rather than passed to the constructor. Each get() call
 * builds a new fragment and asks every provider again.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiFanControlBottomSheetFragment_Factory implements Factory<WifiFanControlBottomSheetFragment> {
    private final Provider<WifiFanControlPresenter> wifiFanControlPresenterProvider;

    private final Provider<Context> contextProvider;

    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    public WifiFanControlBottomSheetFragment_Factory(
            Provider<WifiFanControlPresenter> wifiFanControlPresenterProvider,
            Provider<Context> contextProvider,
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        this.wifiFanControlPresenterProvider = wifiFanControlPresenterProvider;
        this.contextProvider = contextProvider;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    }

    @Override
    public WifiFanControlBottomSheetFragment get() {
        WifiFanControlBottomSheetFragment instance =
                newInstance(wifiFanControlPresenterProvider.get(), contextProvider.get());
        // Field injection has to follow construction; until this line the fragment's
        // firebaseAnalytics is null.
        WifiFanControlBottomSheetFragment_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
        return instance;
    }

    public static WifiFanControlBottomSheetFragment_Factory create(
            Provider<WifiFanControlPresenter> wifiFanControlPresenterProvider,
            Provider<Context> contextProvider,
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        return new WifiFanControlBottomSheetFragment_Factory(wifiFanControlPresenterProvider, contextProvider, firebaseAnalyticsProvider);
    }

    /**
     * Covers construction only; a fragment made here directly keeps a null analytics field.
     */
    public static WifiFanControlBottomSheetFragment newInstance(
            WifiFanControlPresenter wifiFanControlPresenter, Context context) {
        return new WifiFanControlBottomSheetFragment(wifiFanControlPresenter, context);
    }
}
