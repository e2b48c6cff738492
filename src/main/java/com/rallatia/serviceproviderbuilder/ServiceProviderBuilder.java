/*
 * Static entry point that returns an implementation for an interface annotated with
 * ServiceProvider. loadService checks the annotation's policy, then getIterator takes builders
 * from CACHE, otherwise from ServiceBuilderRegistry, otherwise from ServiceBuilderLoader through
 * loadBuilders. checkPolicy rejects a SINGLE service that has several builders, and non-empty sets
 * are cached for later calls. The returned iterator calls build on each builder only as it is
 * reached, so every request obtains its object from build.
 */
package com.rallatia.serviceproviderbuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ServiceProviderBuilder {

    /**
     * Plain HashMap without synchronisation; empty sets are never stored, so a service with no
     * builders is looked up again on every request.
     */
    private static final Map<Class<?>, Set<? extends ServiceBuilder>> CACHE = new HashMap<>();

    private ServiceProviderBuilder() {
        throw new AssertionError("No instances.");
    }

    @Nullable
    public static <S> S getService(@NonNull Class<S> service) {
        // Uses the current thread's context class loader for discovery.
        return loadService(service, Thread.currentThread().getContextClassLoader());
    }

    @Nullable
    public static <S> S loadService(@NonNull Class<S> service, ClassLoader loader) {
        ServiceProviderPolicy policy = getPolicy(service);
        // Only SINGLE-policy services are accepted; any other policy throws before any lookup.
        if (policy != ServiceProviderPolicy.SINGLE) {
            throw new IllegalArgumentException(String.format("%s not single policy", service.getSimpleName()));
        }
        Iterator<S> iterator = getIterator(service, policy, loader);
        // Returns the product of the first builder, or null when the service has no builder.
        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            return null;
        }
    }

    /**
     * For builders whose classes are named Foo_Builder and Bar_Builder, the message lists "[Foo,
     * Bar]"; a simple name without '_' makes substring throw StringIndexOutOfBoundsException.
     */
    private static <S> void checkPolicy(@NonNull Class<S> service, ServiceProviderPolicy policy, Set<ServiceBuilder> builders) {
        if (policy == ServiceProviderPolicy.SINGLE && builders.size() > 1) {
            StringBuilder names = new StringBuilder();
            names.append("[");
            for (ServiceBuilder builder : builders) {
                String name = builder.getClass().getSimpleName();
                names.append(name.substring(0, name.lastIndexOf("_")));
                names.append(", ");
            }
            // Replaces the trailing ", " with "]".
            names.replace(names.length() - 2, names.length(), "]");
            throw new BuilderInstantiationException(String.format("%s policy is single, but service achieve not single : %s ",
                    service.getSimpleName(), names.toString()));
        }
    }

    @NonNull
    private static <S> Iterator<S> newIterator(Class<S> serviceClass, Set<? extends ServiceBuilder> builders) {
        return new Iterator<S>() {

            Iterator<? extends ServiceBuilder> builderIterator;

            {
                // A null set produces an iterator that is empty from the start.
                builderIterator = builders != null ? builders.iterator() : null;
            }

            @Override
            public boolean hasNext() {
                return builderIterator != null && builderIterator.hasNext();
            }

            @Override
            public S next() {
                // cast throws ClassCastException if the built object is not an S.
                return builderIterator != null ? serviceClass.cast(builderIterator.next().build()) : null;
            }
        };
    }

    @NonNull
    private static <S> ServiceProviderPolicy getPolicy(Class<S> service) {
        Objects.requireNonNull(service, "service is null");
        ServiceProvider provider = service.getAnnotation(ServiceProvider.class);
        if (provider != null) {
            return provider.value();
        }
        // A service without the ServiceProvider annotation is rejected outright.
        throw new IllegalArgumentException(String.format("%s not annotation present by %s", service.getSimpleName(), ServiceProvider.class.getSimpleName()));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <S> Iterator<S> getIterator(@NonNull Class<S> service, ServiceProviderPolicy policy, ClassLoader loader) {
        if (CACHE.containsKey(service)) {
            Set<ServiceBuilder> serviceBuilders = (Set<ServiceBuilder>) CACHE.get(service);
            // A cached entry that is null or empty is removed, and the lookup falls through to a
            // fresh load.
            if (serviceBuilders == null || serviceBuilders.isEmpty()) {
                CACHE.remove(service);
            } else {
                return newIterator(service, serviceBuilders);
            }
        }
        // Registered builders take precedence; resource discovery runs only when nothing is
        // registered for the service.
        Set<ServiceBuilder> serviceBuilders = ServiceBuilderRegistry.getBuilders(service);
        if (serviceBuilders == null) {
            serviceBuilders = loadBuilders(service, loader);
        }
        // The check runs before caching, so a rejected set is never cached and the same error
        // recurs on every call.
        checkPolicy(service, policy, serviceBuilders);
        if (!serviceBuilders.isEmpty()) CACHE.put(service, serviceBuilders);
        return newIterator(service, serviceBuilders);
    }

    private static <S> Set<ServiceBuilder> loadBuilders(@NonNull Class<S> service, ClassLoader loader) {
        // A null loader falls back to the service interface's own class loader.
        Iterator<ServiceBuilder<S>> iterator = ServiceBuilderLoader.load(service, loader == null ? service.getClassLoader() : loader).iterator();
        // A HashSet drops the discovery order and removes builders that compare as equal.
        Set<ServiceBuilder> builders = new HashSet<>();
        while (iterator.hasNext()) {
            ServiceBuilder builder = iterator.next();
            builders.add(builder);
        }
        return builders;
    }

}
