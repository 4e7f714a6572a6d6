/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the databases. init may be called again (each activity and the service do): holders
 * already loaded are kept; a new application context (a new process, or a new test) starts over.
 */
public final class FlowManager {
    private static Context context;
    private static final Set<Class<?>> loadedHolders = new HashSet<>();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        if (context != config.context) {
            context = config.context;
            for (DatabaseDefinition definition : databases.values()) {
                definition.close();
            }
            loadedHolders.clear();
            databases.clear();
            databaseForTable.clear();
        }
        for (Class<? extends DatabaseHolder> holderClass : config.databaseHolders) {
            if (!loadedHolders.add(holderClass)) {
                continue;
            }
            DatabaseHolder holder;
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load database holder " + holderClass, e);
            }
            databaseForTable.putAll(holder.databaseForTable);
            for (DatabaseDefinition definition : holder.databaseForTable.values()) {
                databases.put(definition.getAssociatedDatabaseClassFile(), definition);
            }
        }
        for (DatabaseDefinition definition : databases.values()) {
            DatabaseConfig databaseConfig = config.databaseConfigs.get(definition.getAssociatedDatabaseClassFile());
            if (databaseConfig != null) {
                definition.setDatabaseConfig(databaseConfig);
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseClass + " is not registered; call FlowManager.init first");
        }
        return definition;
    }

    /** The model class itself, or its nearest superclass, that a database stores. */
    private static Class<?> storedClass(Class<?> table) {
        for (Class<?> type = table; type != null; type = type.getSuperclass()) {
            if (databaseForTable.containsKey(type)) {
                return type;
            }
        }
        throw new IllegalStateException("Model " + table + " is not registered; call FlowManager.init first");
    }

    /** The database of a model class, or of its nearest stored superclass. */
    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(storedClass(table));
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        Class<?> type = storedClass(table);
        return (ModelAdapter<T>) databaseForTable.get(type).getModelAdapterForTable(type);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
