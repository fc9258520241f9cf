/*
 * Jackson type token for reading a non-200 reply body as a ResponseBean.
 */
package app.network.request;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.network.bean.ResponseBean;

public class FailureResponseType extends TypeReference<ResponseBean> {
    public FailureResponseType(ApiRequest request) {}
}
