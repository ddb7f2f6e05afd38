/*
 * Supplies an HttpLoggingInterceptor from AuthModule.createLoggingInterceptor on each request, and
 * throws a NullPointerException if the module returns null.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Provider<HttpLoggingInterceptor> {
    private final AuthModule module;

    public ServiceFactory(final AuthModule module) {
        this.module = module;
    }

    public static ServiceFactory create(final AuthModule module) {
        return new ServiceFactory(module);
    }

    /**
     * PairedServiceFactory accepts a value of this type as the first dependency of the HTTP client
     * it builds.
     */
    public static HttpLoggingInterceptor provide(final AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.createLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provide(this.module);
    }
}
