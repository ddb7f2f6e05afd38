package app.di;

import o9.b_2;

import oa.a_2;

public final class ServiceFactory implements a_2 {
    private final AuthModule module;

    public ServiceFactory(final AuthModule module) {
        this.module = module;
    }

    public static ServiceFactory create(final AuthModule module) {
        return new ServiceFactory(module);
    }

    /**
     * The module alone builds the result; no other dependency is needed.
     */
    public static ne.a_2 provide(final AuthModule module) {
        return b_2.c(module.createLoggingInterceptor());
    }

    @Override
    public ne.a_2 get() {
        return provide(this.module);
    }
}
