/*
 * Holds one compile-time int constant, inlined by javac into classes that read it.
 */
package hik.common.sight.uicommon;

public final class LayoutIds {

    public static final int DIALOG_RES_ID = 0x7f010019;


}
