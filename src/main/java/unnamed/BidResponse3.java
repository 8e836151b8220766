/*
 * Holds a bid response read with fastjson, where each JSONField name maps a wire key (bidid, nbr,
 * seatbid) onto a field. Each seat holds a list of bids, and each bid carries a price plus win and
 * loss notice URLs.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

// 竞价 - 返回结果
public class BidResponse3 {

    @JSONField(name = "bidid")
    public String bidId;

    @JSONField(name = "nbr")
    public String noBidReason;

    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    public static class SeatBid {

        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {

            /**
             * The price is kept as a String exactly as received, so any numeric use has to parse
             * it first.
             */
            @JSONField(name = "price")
            public String price;

            @JSONField(name = "nurl")
            public String winNoticeUrl;

            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }
    }
}
