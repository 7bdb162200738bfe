package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server stand-in's paths for the app's home screens.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer server) {
        // The notifications for everyone (no userId) or for the asking user, created after the
        // newest one the app holds (lastDate).
        server.on("/app/send_notification.php", request -> {
            String userId = request.str("userId");
            long lastDate = request.json.has("lastDate") ? request.json.get("lastDate").getAsLong() : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.table("notifications")) {
                JsonObject row = e.getAsJsonObject();
                String rowUser = row.has("userId") ? row.get("userId").getAsString() : "";
                if ((rowUser.isEmpty() || rowUser.equals(userId)) && row.get("createDate").getAsLong() > lastDate) {
                    list.add(row);
                }
            }
            return Collections.singletonMap("notificationList", list);
        });
    }
}
