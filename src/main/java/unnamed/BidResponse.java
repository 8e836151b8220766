/*
 * Holds a bid response parsed by fastjson, each field bound to a short JSON key through
 * @JSONField: a bid id, seat bids each holding a list of bids, and a no-bid reason.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse
{
    /**
     * 竞价的ID
     */
    @JSONField(name = "bidid")
    public String bidId;
    /**
     * 竞价结构体集合
     */
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    @JSONField(name = "nbr")
    public String noBidReason;

    public static class SeatBid
    {
        /**
         * 每个广告信息的竞价结构体
         */
        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid
        {
            /**
             * 出价
             */
            @JSONField(name = "price")
            public String price;

            /**
             * Price and both notice URLs are kept as strings, just as read from JSON.
             */
            @JSONField(name = "nurl")
            public String winNoticeUrl;

            @JSONField(name = "lurl")
            public String lossNoticeUrl;

        }
    }

}
