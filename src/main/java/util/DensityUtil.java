/*
 * Stateless helper for converting dp to pixels at a given density.
 */
package util;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp 转像素，四舍五入 */
    public static int dpToPx(float density, float dp) {
        // Truncation after adding 0.5: density 1.5 and 3 dp give 4.5 + 0.5, so 5 px.
        return (int) (dp * density + 0.5f);
    }
}
