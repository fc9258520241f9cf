package common.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import sdk.core.CodeSendCallback;
import sdk.core.SmsRequest;

public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a code to the phone; once sent, the text view counts down until another may be asked.
     */
    public static void sendVerifyCode(TextView textView, String phone) {
        SmsRequest request = new SmsRequest();
        // CodeSendCallback keeps the text view that SendCodeTimer counts down on.
        request.callback = new CodeSendCallback(textView);
        Map<String, Object> map = new HashMap<>();
        // Only the phone is sent; nothing here checks it, so an empty one goes out too.
        map.put("phone", phone);
        request.send(map);
    }
}
