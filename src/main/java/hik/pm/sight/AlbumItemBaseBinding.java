/*
 * Gathers the album screens' string resource ids under role names, so the select toggle, the album
 * title and subtitles, the picture and video labels and the success message each read their text
 * through one constant.
 */
package hik.pm.sight;

/** The album bindings' string resources, as R names them. */
public final class AlbumItemBaseBinding {
  public static final int toggleOnText = R.string.pmsight_UnselectAll;
  public static final int toggleOffText = R.string.pmsight_SelectAll;
  public static final int activeTitle = R.string.pmsight_LocalAlbum;
  public static final int activeSubtitle = R.string.pmsight_DeviceAlbum;
  public static final int inactiveSubtitle = R.string.pmsight_DeviceAlbum;
  public static final int pictureLabel = R.string.Image;
  public static final int videoLabel = R.string.Video;
  public static final int successMessage = R.string.MediaActionSuccess;
}
