package hik.common.sight.uicommon;

public final class UiFlags {
    /**
     * This is a boxed Boolean that is never null, so unboxing it always gives false.
     */
    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;

    /**
     * Picks the rotating refresh icon over the frame animation in the refresh header and footer.
     */
    public static boolean isAgm = false;
}
