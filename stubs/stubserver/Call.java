/* Part of a stand-in for the app's server, which can't be had: one request (its fields, files and caller). */
package stubserver;

import java.util.List;
import java.util.Map;

public final class Call {
    private final ChatServer server;
    private final Map<String, String> params;
    private final List<Upload> files;

    /** A multipart part that has a filename. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    Call(ChatServer server, Map<String, String> params, List<Upload> files) {
        this.server = server;
        this.params = params;
        this.files = files;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public String need(String name) throws Reply {
        String v = params.get(name);
        if (v == null || v.isEmpty()) throw new Reply("200001", "缺少参数 " + name);
        return v;
    }

    /** pageNum, from 1; pages hold 10 rows. */
    public int page() {
        try {
            return Math.max(1, Integer.parseInt(param("pageNum", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public List<Upload> files() {
        return files;
    }

    public Account user() throws Reply {
        Account a = server.store.accounts.get(param("userId", ""));
        String token = param("authToken");
        if (a == null || token == null || token.isEmpty()) throw new Reply("200001", "请先登录");
        if (!token.equals(a.token)) {
            if (a.id.equals(server.store.tokenOwners.get(token))) throw new Reply("300001", "您的账号已在其他设备登录");
            throw new Reply("200001", "请先登录");
        }
        if ("5".equals(a.status)) throw new Reply("400001", "您的账号已被封禁");
        return a;
    }

    public Account userOrNull() {
        try {
            return user();
        } catch (Reply r) {
            return null;
        }
    }

    public ChatServer server() {
        return server;
    }
}
