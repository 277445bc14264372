/*
 * Only a string of digits, optionally led by a minus sign, counts as a colour, so "-65536" is not
 * an image path.
 */
package core.logic.app.util;

/**
 * An event's associator is an image's file path or a colour number.
 */
public class ImageUtils {

    public static boolean isImagePath(String associator) {
        return !associator.matches("-?\\d+");
    }
}
