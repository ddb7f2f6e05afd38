/*
 * Supplies a FeedbackPromptScheduler that StorageModule builds from a Context and a
 * ManualRepository, each from its own provider. get() resolves the Context first and the
 * repository second, then passes both to the static provideStorage, which rejects a null scheduler
 * with NullPointerException.
 */
package app.di;

import account.ManualRepository;

import android.content.Context;

import app.userdata.FeedbackPromptScheduler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a FeedbackPromptScheduler through provideFeedbackPromptScheduler.
 */
public final class StorageFactory implements Provider<FeedbackPromptScheduler> {
    private final Provider<Context> contextProvider;
    private final StorageModule module;
    private final Provider<ManualRepository> manualRepositoryProvider;

    public StorageFactory(StorageModule storageModule, Provider<Context> provider, Provider<ManualRepository> provider2) {
        this.module = storageModule;
        this.contextProvider = provider;
        this.manualRepositoryProvider = provider2;
    }

    public static StorageFactory create(StorageModule storageModule, Provider<Context> provider, Provider<ManualRepository> provider2) {
        return new StorageFactory(storageModule, provider, provider2);
    }

    public static FeedbackPromptScheduler provideStorage(StorageModule storageModule, Context context, ManualRepository manualRepository) {
        return Preconditions.checkNotNullFromProvides(storageModule.provideFeedbackPromptScheduler(context, manualRepository));
    }

    @Override // javax.inject.Provider
    public FeedbackPromptScheduler get() {
        // Both providers are queried on every call and nothing is stored, so each get() repeats
        // the module call with whatever the providers return.
        return provideStorage(this.module, this.contextProvider.get(), this.manualRepositoryProvider.get());
    }
}
