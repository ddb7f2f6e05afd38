/*
 * Supplies a PrivacyPolicyStore that StorageModule.providePolicyStore builds from
 * SharedPreferences and a Gson. get() fetches the preferences first and the Gson second, then
 * passes both through the static providePreferencesStore, which throws NullPointerException if the
 * module returns null.
 */
package app.di;

import android.content.SharedPreferences;

import app.userdata.PrivacyPolicyStore;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Provider<PrivacyPolicyStore> {
    private final Provider<Gson> gsonProvider;
    private final StorageModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * The SharedPreferences provider comes before the Gson provider, the same order in which
     * providePolicyStore takes its arguments.
     */
    public PreferencesStoreFactory(StorageModule storageModule, Provider<SharedPreferences> provider, Provider<Gson> provider2) {
        this.module = storageModule;
        this.preferencesProvider = provider;
        this.gsonProvider = provider2;
    }

    public static PreferencesStoreFactory create(StorageModule storageModule, Provider<SharedPreferences> provider, Provider<Gson> provider2) {
        return new PreferencesStoreFactory(storageModule, provider, provider2);
    }

    public static PrivacyPolicyStore providePreferencesStore(StorageModule storageModule, SharedPreferences sharedPreferences, Gson gson) {
        return Preconditions.checkNotNullFromProvides(storageModule.providePolicyStore(sharedPreferences, gson));
    }

    @Override // javax.inject.Provider
    public PrivacyPolicyStore get() {
        return providePreferencesStore(this.module, this.preferencesProvider.get(), this.gsonProvider.get());
    }
}
