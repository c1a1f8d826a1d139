/*
 * Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses,
 * which no registry here serves): a plain screen titled with the "title" extra. The licence list
 * itself is made by a Gradle plugin at build time and is not rebuilt.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String title = getIntent().getStringExtra("title");
    if (title != null) {
      setTitle(title);
    }
  }
}
