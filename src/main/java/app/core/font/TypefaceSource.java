/*
 * Holds three required strings describing a font request and joins them into one identifier.
 */
package app.core.font;

import java.util.Objects;

/**
 * Names a downloadable font: the provider's authority and package and the query sent to it.
 */
public final class TypefaceSource {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;

    public TypefaceSource(String providerAuthority, String providerPackage, String query) {
        // Each argument is checked here, so a null throws NullPointerException and getIdentifier
        // never sees null.
        this.providerAuthority = Objects.requireNonNull(providerAuthority);
        this.providerPackage = Objects.requireNonNull(providerPackage);
        this.query = Objects.requireNonNull(query);
    }

    /**
     * Joins the parts with hyphens, so authority "a", package "b" and query "c" give "a-b-c".
     */
    public String getIdentifier() {
        return providerAuthority + "-" + providerPackage + "-" + query;
    }
}
