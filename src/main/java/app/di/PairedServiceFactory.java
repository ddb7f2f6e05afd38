package app.di;

import oa.a_2;

public final class PairedServiceFactory implements a_2 {
    private final a_2<ne.a_2> firstProvider;
    private final a_2<zd.b_2> secondProvider;
    private final AuthModule module;

    public PairedServiceFactory(final AuthModule module, final a_2<ne.a_2> firstProvider, final a_2<zd.b_2> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairedServiceFactory create(final AuthModule module, final a_2<ne.a_2> firstProvider, final a_2<zd.b_2> secondProvider) {
        return new PairedServiceFactory(module, firstProvider, secondProvider);
    }

    public static zd.z_2 provide(final AuthModule module, final ne.a_2 first, final zd.b_2 second) {
        // o9.b_2 is written out in full because zd.b_2 is also used in this file.
        return o9.b_2.c(module.createHttpClient(first, second));
    }

    @Override
    public zd.z_2 get() {
        // The first provider is resolved before the second, since Java evaluates arguments left to
        // right.
        return provide(this.module, this.firstProvider.get(), this.secondProvider.get());
    }
}
