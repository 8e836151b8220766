package unnamed;

import com.obraren.content.model.ContentConfig;

/**
 * The Kuaishou video page of style "3".
 */
public class StyleThreeVideoPage extends VideoPage {

    public StyleThreeVideoPage(ContentConfig contentConfig) {
        super(contentConfig);
    }
}
