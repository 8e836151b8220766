package unnamed;

import com.obraren.content.model.ContentConfig;

/**
 * The Kuaishou video page of style "2".
 */
public class StyleTwoVideoPage extends VideoPage {

    public StyleTwoVideoPage(ContentConfig contentConfig) {
        super(contentConfig);
    }
}
