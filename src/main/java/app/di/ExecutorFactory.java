/*
 * Supplies a Gson instance from StorageModule.provideGson, with no further inputs, through get()
 * or the static provideExecutor.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExecutorFactory implements Provider<Gson> {
    private final StorageModule module;

    public ExecutorFactory(StorageModule storageModule) {
        this.module = storageModule;
    }

    public static ExecutorFactory create(StorageModule storageModule) {
        return new ExecutorFactory(storageModule);
    }

    public static Gson provideExecutor(StorageModule storageModule) {
        // A null Gson from the module is turned into a NullPointerException here, so callers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(storageModule.provideGson());
    }

    @Override // javax.inject.Provider
    public Gson get() {
        return provideExecutor(this.module);
    }
}
