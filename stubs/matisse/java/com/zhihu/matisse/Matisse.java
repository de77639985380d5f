// Stand-in for Matisse (com.zhihu.matisse), not served here: only what LuckGo calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picks images through the system picker (ACTION_GET_CONTENT) instead of Matisse's own screen.
 */
public final class Matisse {

    /**
     * Result extra: ArrayList&lt;Uri&gt; of the selected items (read before data and clip data).
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The Uris the result intent carries: EXTRA_RESULT_SELECTION, else clip data, else data.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> selected = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (selected != null) {
            return selected;
        }
        // Matisse reads only the extra; these fallbacks cover the system picker's result.
        selected = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                selected.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            selected.add(data.getData());
        }
        return selected;
    }
}
