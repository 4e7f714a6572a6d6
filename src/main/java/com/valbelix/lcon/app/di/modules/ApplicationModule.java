/*
 * Dagger module that hands out one ProjectLevelApp object under three types: Application, Context
 * and ProjectLevelApp. It also builds the default SharedPreferences and the FirebaseAnalytics
 * instance from an injected Application, which resolves back to that same object. The application
 * must be passed to the constructor before the graph asks for anything, because the first three
 * providers only return the stored field.
 */
package com.valbelix.lcon.app.di.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.projectlevellib.ProjectLevelApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private ProjectLevelApp application;

    public ApplicationModule(ProjectLevelApp application) {
        this.application = application;
    }

    @Provides
    public Application provideApplication() {
        return application;
    }

    /**
     * Singleton scope on the Context binding means the component keeps the first result. Since it
     * is the same stored object, every caller sees one identity anyway.
     */
    @Singleton
    @Provides
    public Context providesApplicationContext(){
        return application;
    }

    @Provides
    public ProjectLevelApp provideElecApp() {
        return application;
    }

    @Provides
    SharedPreferences providesSharedPreferences(Application application) {
        // Reads the package's default preferences file through the injected Application rather
        // than the field. With this module, both are the same object.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    ApplicationModule provideApplicationModule(ProjectLevelApp application) {
        return new ApplicationModule(application);
    }

    @Provides
    @Singleton
    FirebaseAnalytics providesFirebaseAnalyticsInstance(Application application) {
        // FirebaseAnalytics.getInstance returns one process-wide instance, so the @Singleton scope
        // only saves repeated lookups.
        return FirebaseAnalytics.getInstance(application);
    }
}
