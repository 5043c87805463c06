/* The API stand-in server: the Message area's routes. */
package apistub;

import java.util.HashMap;
import java.util.Map;

final class MessageRoutes {
    static final String[] MODULES = { "2001", "2002", "2003", "2004" };

    MessageRoutes(ApiServer server) {
        server.route("/api/Message/GetMessageCount", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Integer> counts = new HashMap<>();
            Map<String, Integer> kept = server.store.moduleCounts.get(user.UserId);
            for (String module : MODULES) {
                counts.put(module, kept == null || kept.get(module) == null ? 0 : kept.get(module));
            }
            return ApiServer.ok(counts);
        });
    }
}
