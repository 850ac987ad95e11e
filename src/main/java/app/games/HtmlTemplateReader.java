/*
 * Reads a whole asset into a String using the platform's default charset; an IOException is logged
 * and an empty string is returned.
 */
package app.games;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class HtmlTemplateReader {

  private static final String TAG = "rh2";


  public static String readAssetFile(Context context, String fileName) {
    String result = "";
    try {
      InputStream inputStream = context.getAssets().open(fileName);
      // The buffer is sized from available() and filled by a single read call.
      int size = inputStream.available();
      byte[] buffer = new byte[size];
      inputStream.read(buffer);
      inputStream.close();
      result = new String(buffer);
      if(TextUtils.isEmpty(result)){
        return "";
      }
    } catch (IOException e) {
      AppLogger.error(TAG + ": " + "getHtmlTemplateFileContent :: error opening template file " + e.toString());
    }

    return result;
  }

}
