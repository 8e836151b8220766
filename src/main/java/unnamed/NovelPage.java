package unnamed;

import android.app.Activity;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;

/**
 * A loaded Xiaoman novel page: the activity it belongs to, its load parameters and its
 * position's configuration.
 */
public class NovelPage {

    private final Activity activity;
    private final NovelParams novelParams;
    private final ContentConfig contentConfig;

    public NovelPage(Activity activity, NovelParams novelParams, ContentConfig contentConfig) {
        this.activity = activity;
        this.novelParams = novelParams;
        this.contentConfig = contentConfig;
    }
}
