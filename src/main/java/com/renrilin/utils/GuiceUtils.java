/*
 * Gathers one instance from each binding the injector holds for exactly the given type into an
 * immutable set, asking each binding's provider for its instance.
 */
package com.renrilin.utils;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;

public class GuiceUtils {

    public static <B> ImmutableSet<B> getAllInstances(Injector injector, Class<B> clz) {
        // Collections2.transform gives a lazy view, so copyOf walks it and calls each provider
        // once; equal instances collapse into one set element.
        return ImmutableSet.copyOf(Collections2.transform(injector.findBindingsByType(TypeLiteral.get(clz)),
            buildInstanceCreationFunction(clz)));
    }

    private static <T> Function<Binding<T>, T> buildInstanceCreationFunction(final Class<T> clz) {
        return new Function<Binding<T>, T>() {

            @Override
            public T apply(Binding<T> binding) {
                assert binding != null;
                return binding.getProvider().get();
            }

        };
    }

}
