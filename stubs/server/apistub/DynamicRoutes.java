/* The API stand-in server: the Dynamic area's routes. */
package apistub;

final class DynamicRoutes {
    DynamicRoutes(ApiServer server) {
        server.route("/api/Dynamic/Share", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            server.store.shares.add(new Store.Share(user.UserId, req.intParam("shareCode", 0),
                    Long.parseLong(req.param("fkeyValue", "0"))));
            return ApiServer.ok(null);
        });
    }
}
