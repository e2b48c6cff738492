/*
 * Static table that maps a service interface to the builders registered for it, filled once during
 * class initialisation. A service with no registration yields null, which ServiceProviderBuilder
 * treats as the cue to fall back to resource-based discovery.
 */
package com.rallatia.serviceproviderbuilder;

import com.solvafen.novel.share.module.AppSkip_Builder;
import com.elvivex.base.app.AppService;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
public final class ServiceBuilderRegistry {

    private static final Map<Class<?>, Set<ServiceBuilder>> BUILDERS = new LinkedHashMap<>();

    static {
        register(AppService.class, new AppSkip_Builder());
    }

    /**
     * Returns the stored set itself, or null if nothing was registered for the service.
     */
    public static Set<ServiceBuilder> getBuilders(Class<?> service) {
        return BUILDERS.get(service);
    }

    private static void register(Class<?> service, ServiceBuilder<?> builder) {
        Set<ServiceBuilder> builders = BUILDERS.get(service);
        if (builders == null) {
            builders = new LinkedHashSet<>();
            BUILDERS.put(service, builders);
        }
        builders.add(builder);
    }
}
