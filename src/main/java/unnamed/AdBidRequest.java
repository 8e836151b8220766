package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdBidRequest {

    @JSONField(name = "sdk_version")
    public String sdkVersion;

    @JSONField(name = "ad_info_list")
    public List<String> adInfoList;
}
