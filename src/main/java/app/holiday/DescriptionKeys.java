/*
 * Names the one key under which holiday and observance maps store their display text.
 */
package app.holiday;

/**
 * Key of a holiday's description.
 */
public class DescriptionKeys
{
    public static final String DESCRIPTION = "description";
}
