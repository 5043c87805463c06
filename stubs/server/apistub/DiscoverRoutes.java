/* The API stand-in server: the Discover area's routes. */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DiscoverRoutes {
    DiscoverRoutes(ApiServer server) {
        server.route("/api/User/GetBindingCharacter", req -> {
            Store.User user = req.user();
            return user == null ? ApiServer.notSignedIn() : ApiServer.ok(server.store.boundCharacters.get(user.UserId));
        });
        server.route("/api/Discovery/GetWebTabs", req -> {
            JsonArray tabs = server.data.getAsJsonArray("webTabs").deepCopy();
            for (JsonElement tab : tabs) {
                JsonObject t = tab.getAsJsonObject();
                if (!t.get("IsLocal").getAsBoolean()) {
                    t.addProperty("Url", server.url() + t.get("Url").getAsString());
                    t.addProperty("IconUrl", server.url() + t.get("IconUrl").getAsString());
                }
            }
            return ApiServer.ok(tabs);
        });
    }
}
