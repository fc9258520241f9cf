/*
 * Jackson type token for re-reading a typed 200 reply as a plain ResponseBean.
 */
package app.network.request;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.network.bean.ResponseBean;

public class ParsedResponseType extends TypeReference<ResponseBean> {
    public ParsedResponseType(ApiRequest request) {}
}
