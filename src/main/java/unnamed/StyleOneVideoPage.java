package unnamed;

import com.obraren.content.model.ContentConfig;

/**
 * The Kuaishou video page of style "1".
 */
public class StyleOneVideoPage extends VideoPage {

    public StyleOneVideoPage(ContentConfig contentConfig) {
        super(contentConfig);
    }
}
