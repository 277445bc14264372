package app.holiday;

/**
 * Key of a holiday's description; the two names are the same key.
 */
public class DescriptionKeys
{
    public static final String DESCRIPTION = "description";
    public static final String description = DESCRIPTION;
}
