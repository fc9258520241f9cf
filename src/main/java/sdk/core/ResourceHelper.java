/*
 * Looks up resource ids by name through Resources.getIdentifier in the context's package; the
 * overloads fix the type to id, drawable or string, and getStringId uses LoginManager's context.
 * An unknown name gives 0.
 */
package sdk.core;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String name) {
        return getIdentifier(context, "id", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, "drawable", name);
    }

    public static int getStringId(String name) {
        return getIdentifier(LoginManager.getContext(), "string", name);
    }
}
