/*
 * Sets the FirebaseAnalytics field on a fan control fragment that already exists, taking a value
 * from the provider on each injectMembers call.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiFanControlBottomSheetFragment_MembersInjector implements MembersInjector<WifiFanControlBottomSheetFragment> {
    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    public WifiFanControlBottomSheetFragment_MembersInjector(
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    }

    public static MembersInjector<WifiFanControlBottomSheetFragment> create(
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        return new WifiFanControlBottomSheetFragment_MembersInjector(firebaseAnalyticsProvider);
    }

    @Override
    public void injectMembers(WifiFanControlBottomSheetFragment instance) {
        injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    }

    /**
     * Static so the factory can call it right after constructing the fragment; it assigns the
     * package-visible field directly.
     */
    public static void injectFirebaseAnalytics(WifiFanControlBottomSheetFragment instance,
                                               FirebaseAnalytics firebaseAnalytics) {
        instance.firebaseAnalytics = firebaseAnalytics;
    }
}
