package http;

/**
 * The proxy that a request is sent through (RequestConfig's proxy).
 */
public class ProxyHost {
}
