/* Keeps the app set ID and its last-used time in the "app_set_id_storage" preferences. */
package app.appset;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetIdClient {
    public final Context context;

    public AppSetIdClient(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
