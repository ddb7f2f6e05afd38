/*
 * Exposes StorageModule's DownloadManager as a javax.inject Provider. A static provideDispatcher
 * is also available for code that already holds a module.
 */
package app.di;

import dagger.internal.Preconditions;

import download.DownloadManager;

import javax.inject.Provider;

/**
 * Supplies the DownloadManager from provideDownloadManager, which takes no inputs. Each get() calls
 * the module again.
 */
public final class DispatcherFactory implements Provider<DownloadManager> {
    private final StorageModule module;

    public DispatcherFactory(StorageModule storageModule) {
        this.module = storageModule;
    }

    public static DispatcherFactory create(StorageModule storageModule) {
        return new DispatcherFactory(storageModule);
    }

    public static DownloadManager provideDispatcher(StorageModule storageModule) {
        // checkNotNullFromProvides makes a null DownloadManager from the module fail at once with
        // NullPointerException, rather than later where it is used.
        return Preconditions.checkNotNullFromProvides(storageModule.provideDownloadManager());
    }

    @Override // javax.inject.Provider
    public DownloadManager get() {
        return provideDispatcher(this.module);
    }
}
