// stand-in for the NewPipe extractor (not served here): the language and country the extractor asks
// content for, as BaseApplication builds it and ViewGroupUtilsApi14 holds it.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

public class Localization implements Serializable {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public Localization(String languageCode) {
        this(languageCode, null);
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Empty, never null, when no country was given.
     */
    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /**
     * Language and country joined by a dash, e.g. "en-GB", or the language alone.
     */
    public String getLocalizationCode() {
        return languageCode + (countryCode == null || countryCode.isEmpty() ? "" : "-" + countryCode);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Localization)) {
            return false;
        }
        Localization other = (Localization) o;
        return languageCode.equals(other.languageCode) && getCountryCode().equals(other.getCountryCode());
    }

    @Override
    public int hashCode() {
        return languageCode.hashCode() * 31 + getCountryCode().hashCode();
    }

    @Override
    public String toString() {
        return "Localization[" + getLocalizationCode() + "]";
    }
}
