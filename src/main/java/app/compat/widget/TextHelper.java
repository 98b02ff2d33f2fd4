/*
 * Holds a typeface callback type that adds nothing to PlayerHelpers but its own name.
 */
package app.compat.widget;

import app.drawable.PlayerHelpers;

public class TextHelper {

    /**
     * The typeface callbacks whose failure check in PlayerHelpers.postNullCheck passes.
     */
    public abstract static class TypefaceCallback extends PlayerHelpers {
    }
}
