// Stand-in for the vendor's forum site (/app, and /en/outdoor/ for the cloud build: the page the forum tab shows): posts published with POST, shown as one plain page.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/** POST /app {title, text} publishes a post; GET /app or /en/outdoor/ answers a page with the posts, newest first. */
final class ForumHandler extends ReplacementServer.Api {
    private final List<Map<String, Object>> posts = new ArrayList<>();

    String[] paths() {
        return new String[]{"/app", "/en/outdoor/"};
    }

    Object serve(ReplacementServer.Req r) {
        if (!r.path.equals("/app") && !r.path.equals("/app/") && !r.path.equals("/en/outdoor/")) return notFound();
        if (r.method.equals("POST")) {
            JsonObject b = r.json();
            Map<String, Object> post = obj("id", posts.size() + 1, "title", str(b, "title"), "text", str(b, "text"));
            posts.add(0, post);
            return post;
        }
        StringBuilder body = new StringBuilder("<h2>Forum</h2>");
        if (posts.isEmpty()) body.append("<p>No posts yet.</p>");
        for (Map<String, Object> post : posts) body.append("<h3>").append(post.get("title")).append("</h3><p>").append(post.get("text")).append("</p>");
        return new ReplacementServer.Reply(200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
