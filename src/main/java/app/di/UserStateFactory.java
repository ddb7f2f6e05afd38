/*
 * Supplies a SchedulerFactory from NetworkModule.provideSchedulerFactory, which takes no inputs,
 * through get() or the static provideUserState.
 */
package app.di;

import app.network.SchedulerFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserStateFactory implements Provider<SchedulerFactory> {
    private final NetworkModule module;

    public UserStateFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static UserStateFactory create(NetworkModule networkModule) {
        return new UserStateFactory(networkModule);
    }

    public static SchedulerFactory provideUserState(NetworkModule networkModule) {
        // A null SchedulerFactory from the module is turned into a NullPointerException rather
        // than returned.
        return Preconditions.checkNotNullFromProvides(networkModule.provideSchedulerFactory());
    }

    @Override // javax.inject.Provider
    public SchedulerFactory get() {
        // Nothing is cached, so each call reaches the module.
        return provideUserState(this.module);
    }
}
