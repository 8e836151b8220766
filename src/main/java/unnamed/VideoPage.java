package unnamed;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoParams;

/**
 * A loaded Kuaishou video page of one display style: its position's configuration and the
 * load parameters.
 */
public abstract class VideoPage {

    protected final ContentConfig contentConfig;
    protected VideoParams videoParams;

    protected VideoPage(ContentConfig contentConfig) {
        this.contentConfig = contentConfig;
    }

    public void setVideoParams(VideoParams videoParams) {
        this.videoParams = videoParams;
    }
}
