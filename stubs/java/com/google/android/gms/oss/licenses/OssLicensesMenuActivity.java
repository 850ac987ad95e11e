/*
 * Stand-in for Google Play services' open-source licences screen
 * (com.google.android.gms:play-services-oss-licenses, not served, nor its Gradle plugin that
 * writes the list): a titled list of the libraries the app ships, the names of the notices in the
 * app's res/raw/open_source_software.xml (which the launcher's about settings also show).
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("Open source licenses");
    List<String> libraries = new ArrayList<>();
    int notices = getResources().getIdentifier("open_source_software", "raw", getPackageName());
    try (InputStream in = getResources().openRawResource(notices)) {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(in, "UTF-8");
      for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG && parser.getName().equals("name")) {
          libraries.add(parser.nextText());
        }
      }
    } catch (Exception e) {
      // an unreadable list shows as empty
    }
    ListView view = new ListView(this);
    // Rows open nothing here; the Play services screen opens a library's licence text when its row
    // is tapped.
    view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries));
    setContentView(view);
  }
}
