/*
 * Finds ServiceBuilder implementations named in META-INF/services/builder/<service class name>
 * resources and creates them lazily as iteration goes on. load builds the loader, and its
 * constructor calls reload to reset the cache and create a fresh LazyIterator. Each iterator()
 * first replays builders already held in loadedProviders, then pulls new ones from the shared
 * LazyIterator. That iterator locates the resource files, parses them through parseConfigFile and
 * parseLine, then loads, instantiates and caches each named class. Malformed files, missing
 * classes and failed construction all surface as ServiceConfigurationError.
 */
package com.rallatia.serviceproviderbuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.ServiceConfigurationError;

public class ServiceBuilderLoader<S> implements Iterable<ServiceBuilder<S>> {

    private final Class<S> serviceClass;
    private final ClassLoader classLoader;
    /**
     * Instantiated builders keyed by class name, in creation order; every iterator from this
     * loader shares it, and reload clears it.
     */
    private LinkedHashMap<String, ServiceBuilder<S>> loadedProviders;
    /**
     * Shared discovery cursor; iterators read it through the outer instance on each call, so
     * advancing it from one iterator advances it for all of them.
     */
    private ServiceBuilderLoader<S>.LazyIterator lazyIterator;

    private ServiceBuilderLoader(Class<S> service, ClassLoader loader) {
        // The map must exist before reload runs, because reload clears it.
        loadedProviders = new LinkedHashMap<>();
        Objects.requireNonNull(service, "service is null");

        serviceClass = service;
        // A null loader falls back to the system class loader, so LazyIterator always receives a
        // non-null loader from here.
        classLoader = loader == null ? ClassLoader.getSystemClassLoader() : loader;
        reload();
    }

    /**
     * Always throws, prefixing the message with the service class name; since it is declared void,
     * callers still need a return or throw after the call.
     */
    private static void fail(Class<?> service, String msg) throws ServiceConfigurationError {
        throw new ServiceConfigurationError(service.getName() + ": " + msg);
    }

    private static void failWithCause(Class<?> service, String msg, Throwable cause) throws ServiceConfigurationError {
        throw new ServiceConfigurationError(service.getName() + ": " + msg, cause);
    }

    /**
     * Produces messages of the form "<service>: <url>:<line>: <msg>", for example "...: u:3:
     * Illegal configuration-file syntax".
     */
    private static void failAtLine(Class<?> service, URL u, int line, String msg) throws ServiceConfigurationError {
        fail(service, u + ":" + line + ": " + msg);
    }

    public static <S> ServiceBuilderLoader<S> load(Class<S> service, ClassLoader loader) {
        return new ServiceBuilderLoader<>(service, loader);
    }

    /**
     * Reads one line and returns the next line number, or -1 at end of input; each valid name not
     * already seen is appended to names.
     */
    private int parseLine(Class<?> service, URL u, BufferedReader r, int lc, List<String> names) throws IOException, ServiceConfigurationError {
        String ln = r.readLine();
        if (ln == null) {
            return -1;
        } else {
            // Text from '#' onward is a comment, so "a.B # note" becomes "a.B" and a line holding
            // only a comment becomes empty.
            int ci = ln.indexOf('#');
            if (ci >= 0) {
                ln = ln.substring(0, ci);
            }

            ln = ln.trim();
            int n = ln.length();
            if (n != 0) {
                // After trimming, any inner space or tab means the line holds more than one token.
                if (ln.indexOf(' ') >= 0 || ln.indexOf('\t') >= 0) {
                    failAtLine(service, u, lc, "Illegal configuration-file syntax");
                }

                // The first code point must be able to start a Java identifier, and every later
                // one must be an identifier part or a dot; stepping by charCount keeps
                // supplementary characters whole.
                int cp = ln.codePointAt(0);
                if (!Character.isJavaIdentifierStart(cp)) {
                    failAtLine(service, u, lc, "Illegal provider-class name: " + ln);
                }

                for (int ix = Character.charCount(cp); ix < n; ix += Character.charCount(cp)) {
                    cp = ln.codePointAt(ix);
                    if (!Character.isJavaIdentifierPart(cp) && cp != '.') {
                        failAtLine(service, u, lc, "Illegal provider-class name: " + ln);
                    }
                }

                // Skips names already instantiated or already listed from this file, so a name
                // repeated within one file is loaded once.
                if (!loadedProviders.containsKey(ln) && !names.contains(ln)) {
                    names.add(ln);
                }
            }

            // Blank and comment-only lines still advance the count, so error messages cite
            // physical line numbers.
            return lc + 1;
        }
    }

    /**
     * Reads the whole file eagerly into a list and returns an iterator over it; read failures
     * become ServiceConfigurationError.
     */
    private Iterator<String> parseConfigFile(Class<?> service, URL u) throws ServiceConfigurationError {

        InputStream in = null;
        BufferedReader r = null;
        ArrayList<String> names = new ArrayList<>();

        try {
            in = u.openStream();
            // Configuration files are decoded as UTF-8.
            r = new BufferedReader(new InputStreamReader(in, "utf-8"));
            int lc = 1;

            // parseLine returns -1 once the end of the file is reached
            while ((lc = parseLine(service, u, r, lc, names)) >= 0) {
            }
        } catch (IOException e) {
            failWithCause(service, "Error reading configuration file", e);
        } finally {
            // Runs even when parsing throws; a failure while closing replaces any error that was
            // already propagating.
            try {
                if (r != null) {
                    r.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                failWithCause(service, "Error closing configuration file", e);
            }

        }

        return names.iterator();
    }

    /**
     * Discards cached builders and starts discovery over, so later iteration re-reads the files
     * and creates new builder instances.
     */
    public void reload() {
        loadedProviders.clear();
        lazyIterator = new LazyIterator(serviceClass, classLoader);
    }

    @Override
    public Iterator<ServiceBuilder<S>> iterator() {
        // Each call returns a new iterator that yields cached builders in insertion order, then
        // continues through the shared lazy cursor, which adds to the cache as it goes.
        return new Iterator<ServiceBuilder<S>>() {
            Iterator<Map.Entry<String, ServiceBuilder<S>>> entryIterator = loadedProviders.entrySet().iterator();

            @Override
            public ServiceBuilder<S> next() {
                if (entryIterator.hasNext()) {
                    return entryIterator.next().getValue();
                }
                ServiceBuilder<S> builder = ServiceBuilderLoader.this.lazyIterator.next();
                return builder;
            }

            @Override
            public boolean hasNext() {
                if (!entryIterator.hasNext()) {
                    return ServiceBuilderLoader.this.lazyIterator.hasNext();
                }
                return true;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public String toString() {
        return "com.rallatia.serviceproviderbuilder.ServiceBuilderLoader[" + this.serviceClass.getName() + "]";
    }

    /**
     * Walks the configuration URLs one file at a time and holds at most one pending class name
     * between hasNext and next.
     */
    private class LazyIterator implements Iterator<ServiceBuilder<S>> {
        Class<S> serviceClass;
        ClassLoader classLoader;
        Class<ServiceBuilder> builderClass = ServiceBuilder.class;
        Enumeration<URL> configUrls = null;
        Iterator<String> providerNames = null;
        String nextProviderName = null;

        private LazyIterator(Class<S> service, ClassLoader loader) {
            this.serviceClass = service;
            this.classLoader = loader;
        }

        /**
         * Returns true without advancing when a name is already pending, so repeated hasNext calls
         * never skip a provider.
         */
        private boolean loadNextName() {
            if (nextProviderName != null) {
                return true;
            }
            // The resource lookup happens only once, on first use.
            if (this.configUrls == null) {
                try {
                    String fullName = "META-INF/services/builder/" + serviceClass.getName();
                    if (this.classLoader == null) {
                        this.configUrls = ClassLoader.getSystemResources(fullName);
                    } else {
                        this.configUrls = this.classLoader.getResources(fullName);
                    }
                } catch (IOException e) {
                    failWithCause(serviceClass, "Error locating configuration files", e);
                }
            }

            // Files that yield no new names, because they are empty or contain only duplicates,
            // are skipped until one yields a name or the URLs run out.
            while ((providerNames == null || !providerNames.hasNext())) {
                if (!configUrls.hasMoreElements()) {
                    return false;
                }
                providerNames = ServiceBuilderLoader.this.parseConfigFile(serviceClass, configUrls.nextElement());
            }

            this.nextProviderName = this.providerNames.next();
            return true;
        }

        /**
         * Takes the pending name and clears it before loading, so a failure moves past that name;
         * it then loads the class, checks that it implements ServiceBuilder, and calls its
         * no-argument constructor.
         */
        private ServiceBuilder<S> createNextBuilder() {
            Class<?> cl = null;
            if (!this.loadNextName()) {
                throw new NoSuchElementException();
            } else {
                String cn = this.nextProviderName;
                this.nextProviderName = null;

                try {
                    // Passing false loads the class without running its static initialisers; these
                    // run at newInstance.
                    cl = Class.forName(cn, false, this.classLoader);
                } catch (ClassNotFoundException e) {
                    failWithCause(this.serviceClass, "Provider " + cn + " not found", e);
                }

                if (!this.builderClass.isAssignableFrom(cl)) {
                    ClassCastException cce = new ClassCastException(this.builderClass.getCanonicalName() + " is not assignable from " + cl.getCanonicalName());
                    failWithCause(this.builderClass, "Provider " + cn + " not a subtype", cce);
                }

                try {
                    // Any Throwable from construction, Errors included, is wrapped in
                    // ServiceConfigurationError.
                    ServiceBuilder<S> p = this.builderClass.cast(cl.newInstance());
                    // Caching by class name lets iterators created later replay this instance
                    // instead of building another.
                    ServiceBuilderLoader.this.loadedProviders.put(cn, p);
                    return p;
                } catch (Throwable e) {
                    failWithCause(this.serviceClass, "Provider " + cn + " could not be instantiated", e);
                    // Never reached, because failWithCause always throws; it only gives this path
                    // a terminating statement.
                    throw new Error();
                }
            }
        }

        @Override
        public ServiceBuilder<S> next() {
            return this.createNextBuilder();
        }

        @Override
        public boolean hasNext() {
            return this.loadNextName();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
