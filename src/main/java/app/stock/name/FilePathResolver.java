/*
 * Resolves a filesystem path from the Uri carried by an Intent. File Uris give their path
 * directly, and Google Photos content Uris give their last path segment. Other content Uris are
 * queried for the media DATA column. A null input, an unhandled scheme or any exception yields an
 * empty string, and any cursor opened is closed in finally.
 */
package app.stock.name;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 依据Android中的uri 获取文件的路径
 */

public class FilePathResolver {

  public static  String getFilePath(Intent data, Activity activity) {
    String path = "";
    if ((data == null) || (activity == null)) {
      return path;
    }
    Uri uncertainUri = data.getData();
    if (uncertainUri == null) {
      return path;
    }
    Cursor cursor = null;
    try {
      if ("content".equalsIgnoreCase(uncertainUri.getScheme())) {
        if (isGooglePhotosUri(uncertainUri)) {
          path = uncertainUri.getLastPathSegment();
        } else {
          String[] projection = {MediaStore.Images.Media.DATA};
          cursor =
              activity.getContentResolver().query(uncertainUri, projection, null, null, null);
          if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            // On an empty result moveToFirst returns false and getString then throws; the catch
            // turns that into an empty path.
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
          }
        }
      } else if ("file".equalsIgnoreCase(uncertainUri.getScheme())) {
        path = uncertainUri.getPath();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      path = "";
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return path;
  }

  public static boolean isGooglePhotosUri(Uri uri) {
    if (uri == null) {
      return false;
    }
    return "com.google.android.apps.photos.content".equals(uri.getAuthority());
  }
}
