/*
 * Jackson type token for reading a 200 reply as a plain ResponseBean.
 */
package app.network.request;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.network.bean.ResponseBean;

public class DefaultResponseType extends TypeReference<ResponseBean> {
    public DefaultResponseType(ApiRequest request) {}
}
