/*
 * Checks that each id constant in the generated R class matches the id aapt gives when it packages
 * the manifest and resources: it builds an APK with aapt, dumps its resource table, and searches
 * the dump for each field's id and qualified name.
 */
package com.solvetro.gametiles.magictiles.btspiano.gameline;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
  @Test
  public void aaptPackagesEachResourceAtItsId() throws Exception {
    // Stderr is merged into the output, so if aapt fails the dump holds only error text and every
    // assertion fails.
    String dump = new String(new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml -S src/main/res"
        + " -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ && aapt dump resources target/app.ap_")
        .redirectErrorStream(true).start().getInputStream().readAllBytes());
    for (Class<?> type : R.class.getClasses()) {
      if (type == R.styleable.class) continue;
      for (Field field : type.getFields()) {
        String name = field.getName();
        // Style field names get dots back, so a style field Theme_App with id 0x7f0a0001 must
        // appear as "0x7f0a0001 <package>:style/Theme.App:".
        assertTrue(name, dump.contains(String.format("0x%08x %s:%s/%s:", field.getInt(null), R.class.getPackageName(),
            type.getSimpleName(), type == R.style.class ? name.replace('_', '.') : name)));
      }
    }
  }
}
