package app.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonHelper {

    // Fields the beans do not have are ignored.
    public static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * @return null when the body does not parse as the given type
     */
    public static <T> T fromJson(String body, TypeReference<T> type) {
        try {
            // The mapper is shared by every call, so configure it only where it is declared.
            return mapper.readValue(body, type);
        } catch (Exception e) {
            // Any failure, including a null or malformed body, ends here, so callers must handle
            // null.
            return null;
        }
    }
}
