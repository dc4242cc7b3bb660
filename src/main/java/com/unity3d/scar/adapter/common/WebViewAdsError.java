/*
 * Holds an error's GMAEvent code, description and argument array exactly as given, with a getter
 * for each; subclasses such as GMAAdsError supply the domain. The varargs array is stored and
 * returned without copying, so the constructor's caller and every reader share it.
 */
package com.unity3d.scar.adapter.common;

/**
 * An ad error: its code, description and format arguments, reported under a domain.
 */
public abstract class WebViewAdsError {
    private final GMAEvent code;
    private final String description;
    private final Object[] errorArguments;

    public WebViewAdsError(GMAEvent code, String description, Object... errorArguments) {
        this.code = code;
        this.description = description;
        this.errorArguments = errorArguments;
    }

    public GMAEvent getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Object[] getErrorArguments() {
        return errorArguments;
    }

    public abstract String getDomain();
}
