package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a title, text and link through the system chooser.
 */
public class ShareUtil {
    public static void share(Context context, String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
