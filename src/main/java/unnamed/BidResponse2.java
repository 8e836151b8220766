/*
 * Holds a bid response parsed by fastjson, with each field bound by its JSONField name: a token, a
 * list of seat results that each hold bids with a price and win and loss notice URLs, and a reason
 * when no bid was made.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse2 {
    @JSONField(name = "token")
    public String token;

    /**
     * 拍卖结果
     */
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    /**
     * 无出价存在的情况下，给出无出价的原因信息
     */
    @JSONField(name = "nbr")
    public String noBidReason;


    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * Price is kept as a string, so callers must parse it before comparing.
         */
        public static class Bid {
            /**
             * 出价
             */
            @JSONField(name = "price")
            public String price;
            /**
             * 竞价失败的回传
             */
            @JSONField(name = "lurl")
            public String lossUrl;
            /**
             * 竞价成功的回传
             */
            @JSONField(name = "nurl")
            public String noticeUrl;
        }
    }
}
