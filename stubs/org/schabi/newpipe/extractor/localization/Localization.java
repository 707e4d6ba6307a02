// stand-in for the NewPipe extractor (not served here): the language and country the extractor asks
// content for, as BaseApplication builds it and AppUtils holds it.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

public class Localization implements Serializable {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        // Drops languageCode, which the library's Localization keeps.
        this.countryCode = countryCode;
    }

    /**
     * Empty, never null, when no country was given.
     */
    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }
}
