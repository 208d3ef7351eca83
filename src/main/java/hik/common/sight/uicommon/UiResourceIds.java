/*
 * Groups three compile-time int constants; javac inlines each into any class reading it.
 */
package hik.common.sight.uicommon;

/**
 * UI资源文件常量类。
 *
 */

public final class UiResourceIds {
    public static final int FIRST_RES_ID = 0x7f0600d8;

    public static final int SECOND_RES_ID = 0x7f06033d;
    public static final int THIRD_RES_ID = 0x7f06034b;
}
