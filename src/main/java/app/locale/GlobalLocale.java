/*
 * Locales named by holiday providers, each carrying the language code that getLanguage returns.
 */
package app.locale;

/**
 * The locales that holiday providers name.
 */
public enum GlobalLocale
{
    UK_EN("en");

    private final String language;

    GlobalLocale(String language)
    {
        this.language = language;
    }

    public String getLanguage()
    {
        return language;
    }
}
