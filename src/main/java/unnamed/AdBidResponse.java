/*
 * Holds a bid response parsed by fastjson, mapping the snake_case keys of the response JSON onto
 * public fields such as the price, ad markup and win notice URLs.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdBidResponse {

    @JSONField(name = "status_code")
    public String statusCode;

    @JSONField(name = "price")
    public String price;

    @JSONField(name = "adm")
    public String adMarkup;

    @JSONField(name = "win_notice_url")
    public List<String> winNoticeUrls;

    @JSONField(name = "desc")
    public String description;

    @JSONField(name = "reason")
    public String reason;
}
