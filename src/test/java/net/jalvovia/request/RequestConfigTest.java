/*
 * Pins RequestConfig's defaults and its builder through toString, which prints every setting in a
 * fixed order, and checks that clone gives a separate object with the same values.
 */
package net.jalvovia.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import http.ProxyHost;

import java.net.InetAddress;
import java.util.List;

import org.junit.Test;

public class RequestConfigTest {

    @Test
    public void defaultsAreThoseTheCommentLists() {
        // Defaults: redirects on with up to 50, circular ones refused, authentication and
        // decompression on, no proxy, address or cookie spec, and -1 for all three timeouts.
        assertEquals("[expectContinueEnabled=false, proxy=null, localAddress=null, cookieSpec=null, redirectsEnabled=true, "
                + "relativeRedirectsAllowed=true, maxRedirects=50, circularRedirectsAllowed=false, authenticationEnabled=true, "
                + "targetPreferredAuthSchemes=null, proxyPreferredAuthSchemes=null, connectionRequestTimeout=-1, "
                + "connectTimeout=-1, socketTimeout=-1, decompressionEnabled=true]", RequestConfig.DEFAULT.toString());
    }

    @Test
    public void builtValuesReachTheConfigAndItsClone() throws Exception {
        ProxyHost proxy = new ProxyHost();
        InetAddress local = InetAddress.getLoopbackAddress();
        List<String> target = List.of("Digest");
        List<String> viaProxy = List.of("Basic");
        // The stale connection check is set too, but toString has no entry for it, and
        // decompression keeps its default since no setter is called for it.
        RequestConfig config = RequestConfig.newBuilder()
                .setExpectContinueEnabled(true).setProxy(proxy).setLocalAddress(local).setCookieSpec("strict")
                .setRedirectsEnabled(false).setRelativeRedirectsAllowed(false).setMaxRedirects(3)
                .setCircularRedirectsAllowed(true).setAuthenticationEnabled(false)
                .setTargetPreferredAuthSchemes(target).setProxyPreferredAuthSchemes(viaProxy)
                .setConnectionRequestTimeout(100).setConnectTimeout(200).setSocketTimeout(300)
                .setStaleConnectionCheckEnabled(true).build();

        String expected = "[expectContinueEnabled=true, proxy=" + proxy + ", localAddress=" + local + ", cookieSpec=strict, "
                + "redirectsEnabled=false, relativeRedirectsAllowed=false, maxRedirects=3, circularRedirectsAllowed=true, "
                + "authenticationEnabled=false, targetPreferredAuthSchemes=[Digest], proxyPreferredAuthSchemes=[Basic], "
                + "connectionRequestTimeout=100, connectTimeout=200, socketTimeout=300, decompressionEnabled=true]";
        assertEquals(expected, config.toString());
        // The builder keeps the caller's list instance rather than a copy.
        assertSame(target, config.getTargetPreferredAuthSchemes());

        RequestConfig copy = config.clone();
        assertNotSame(config, copy);
        assertEquals(expected, copy.toString());
        // The clone is shallow: it shares the same auth-scheme list.
        assertSame(viaProxy, copy.getProxyPreferredAuthSchemes());
    }
}
