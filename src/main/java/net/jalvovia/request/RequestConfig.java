/*
 * Immutable set of HTTP request options built through a nested Builder. Each setter stores one
 * value and returns the builder for chaining, and build passes all current values into a new
 * RequestConfig through the package-private constructor. DEFAULT is a config built from the
 * builder's initial values. Only a few fields have getters, while toString reports the rest, and
 * clone gives a field-by-field copy.
 */
package net.jalvovia.request;

import http.ProxyHost;

import java.net.InetAddress;
import java.util.Collection;

public class RequestConfig implements Cloneable {
    /**
     * Built from an untouched Builder: redirects enabled with a limit of 50, relative redirects
     * allowed, authentication and decompression enabled, all three timeouts -1, every other
     * boolean false and every reference null.
     */
    public static final RequestConfig DEFAULT = (new Builder()).build();
    private final boolean expectContinueEnabled;
    private final ProxyHost proxy;
    private final InetAddress localAddress;
    private final boolean staleConnectionCheckEnabled;
    private final String cookieSpec;
    private final boolean redirectsEnabled;
    private final boolean relativeRedirectsAllowed;
    private final boolean circularRedirectsAllowed;
    private final int maxRedirects;
    private final boolean authenticationEnabled;
    /**
     * Holds the very collection handed to the builder, so later changes to the caller's collection
     * show up in this config and in any clone.
     */
    private final Collection<String> targetPreferredAuthSchemes;
    private final Collection<String> proxyPreferredAuthSchemes;
    private final int connectionRequestTimeout;
    private final int connectTimeout;
    private final int socketTimeout;
    private final boolean decompressionEnabled;

    /**
     * Package-private, so outside code goes through newBuilder; argument order must match build
     * exactly, because many adjacent parameters share a type and a swap would still compile.
     */
    RequestConfig(boolean expectContinueEnabled, ProxyHost proxy, InetAddress localAddress, boolean staleConnectionCheckEnabled, String cookieSpec, boolean redirectsEnabled, boolean relativeRedirectsAllowed, boolean circularRedirectsAllowed, int maxRedirects, boolean authenticationEnabled, Collection<String> targetPreferredAuthSchemes, Collection<String> proxyPreferredAuthSchemes, int connectionRequestTimeout, int connectTimeout, int socketTimeout, boolean decompressionEnabled) {
        this.expectContinueEnabled = expectContinueEnabled;
        this.proxy = proxy;
        this.localAddress = localAddress;
        this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
        this.cookieSpec = cookieSpec;
        this.redirectsEnabled = redirectsEnabled;
        this.relativeRedirectsAllowed = relativeRedirectsAllowed;
        this.circularRedirectsAllowed = circularRedirectsAllowed;
        this.maxRedirects = maxRedirects;
        this.authenticationEnabled = authenticationEnabled;
        this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
        this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
        this.connectionRequestTimeout = connectionRequestTimeout;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        this.decompressionEnabled = decompressionEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Narrows the return type so callers need no cast; Object.clone copies fields shallowly, so
     * the clone shares the proxy, local address and both collections.
     */
    @Override
    protected RequestConfig clone() {
        RequestConfig clone;
        try {
            clone = (RequestConfig) super.clone();
        } catch (Throwable thrown) {
            // The class implements Cloneable, so super.clone does not throw
            // CloneNotSupportedException here; anything that is thrown passes through unchanged.
            throw rethrow(thrown);
        }

        return clone;
    }

    public String getCookieSpec() {
        return cookieSpec;
    }

    public Collection<String> getProxyPreferredAuthSchemes() {
        return proxyPreferredAuthSchemes;
    }

    public Collection<String> getTargetPreferredAuthSchemes() {
        return targetPreferredAuthSchemes;
    }

    public boolean isCircularRedirectsAllowed() {
        return circularRedirectsAllowed;
    }

    public boolean isRelativeRedirectsAllowed() {
        return relativeRedirectsAllowed;
    }

    @Override
    public String toString() {
        // Covers every field except staleConnectionCheckEnabled, and prints null for any unset
        // reference.
        return "[expectContinueEnabled=" + expectContinueEnabled + ", proxy=" + proxy + ", localAddress=" + localAddress + ", cookieSpec=" + cookieSpec + ", redirectsEnabled=" + redirectsEnabled + ", relativeRedirectsAllowed=" + relativeRedirectsAllowed + ", maxRedirects=" + maxRedirects + ", circularRedirectsAllowed=" + circularRedirectsAllowed + ", authenticationEnabled=" + authenticationEnabled + ", targetPreferredAuthSchemes=" + targetPreferredAuthSchemes + ", proxyPreferredAuthSchemes=" + proxyPreferredAuthSchemes + ", connectionRequestTimeout=" + connectionRequestTimeout + ", connectTimeout=" + connectTimeout + ", socketTimeout=" + socketTimeout + ", decompressionEnabled=" + decompressionEnabled + "]";
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow pattern as the binder proxies: erasure makes the cast a no-op, so
        // the original throwable escapes.
        throw (T) thrown;
    }

    public static class Builder {
        private boolean expectContinueEnabled;
        private ProxyHost proxy;
        private InetAddress localAddress;
        /**
         * These initial values become DEFAULT's values and also apply to any field a caller leaves
         * unset.
         */
        private boolean staleConnectionCheckEnabled = false;
        private String cookieSpec;
        private boolean redirectsEnabled = true;
        private int maxRedirects = 50;
        private boolean relativeRedirectsAllowed = true;
        private boolean circularRedirectsAllowed;
        private boolean authenticationEnabled = true;
        private Collection<String> targetPreferredAuthSchemes;
        private Collection<String> proxyPreferredAuthSchemes;
        /**
         * No setter here checks ranges, so -1, zero or any negative timeout or redirect limit
         * passes to build unchanged.
         */
        private int connectionRequestTimeout = -1;
        private int connectTimeout = -1;
        private int socketTimeout = -1;
        private boolean decompressionEnabled = true;

        /**
         * Package-private; code outside the package gets a builder through newBuilder.
         */
        Builder() {
        }

        /**
         * Each call makes a new config from the current values, so one builder can keep changing
         * and build several configs, which share any collections set on it.
         */
        public RequestConfig build() {
            return new RequestConfig(expectContinueEnabled, proxy, localAddress, staleConnectionCheckEnabled, cookieSpec, redirectsEnabled, relativeRedirectsAllowed, circularRedirectsAllowed, maxRedirects, authenticationEnabled, targetPreferredAuthSchemes, proxyPreferredAuthSchemes, connectionRequestTimeout, connectTimeout, socketTimeout, decompressionEnabled);
        }

        public Builder setAuthenticationEnabled(boolean authenticationEnabled) {
            this.authenticationEnabled = authenticationEnabled;
            return this;
        }

        public Builder setCircularRedirectsAllowed(boolean circularRedirectsAllowed) {
            this.circularRedirectsAllowed = circularRedirectsAllowed;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setConnectionRequestTimeout(int connectionRequestTimeout) {
            this.connectionRequestTimeout = connectionRequestTimeout;
            return this;
        }

        public Builder setCookieSpec(String cookieSpec) {
            this.cookieSpec = cookieSpec;
            return this;
        }

        public Builder setExpectContinueEnabled(boolean expectContinueEnabled) {
            this.expectContinueEnabled = expectContinueEnabled;
            return this;
        }

        public Builder setLocalAddress(InetAddress localAddress) {
            this.localAddress = localAddress;
            return this;
        }

        /**
         * Accepted without a check; the value takes effect only in configs built after this call.
         */
        public Builder setMaxRedirects(int maxRedirects) {
            this.maxRedirects = maxRedirects;
            return this;
        }

        public Builder setProxy(ProxyHost proxy) {
            this.proxy = proxy;
            return this;
        }

        public Builder setProxyPreferredAuthSchemes(Collection<String> proxyPreferredAuthSchemes) {
            this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
            return this;
        }

        public Builder setRedirectsEnabled(boolean redirectsEnabled) {
            this.redirectsEnabled = redirectsEnabled;
            return this;
        }

        public Builder setRelativeRedirectsAllowed(boolean relativeRedirectsAllowed) {
            this.relativeRedirectsAllowed = relativeRedirectsAllowed;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        /**
         * Still stores the value and build still passes it on, though no getter in RequestConfig
         * exposes it.
         */
        @Deprecated
        public Builder setStaleConnectionCheckEnabled(boolean staleConnectionCheckEnabled) {
            this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
            return this;
        }

        public Builder setTargetPreferredAuthSchemes(Collection<String> targetPreferredAuthSchemes) {
            this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
            return this;
        }
    }
}
