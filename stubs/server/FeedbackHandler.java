// Stand-in for the vendor's contact page (/app/contact): the feedback form, its submissions kept in memory.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.obj;

/**
 * GET /app/contact answers the form (inputs: content, name, phone; the page alerts the answer of its submit).
 * POST /app/contact (form fields content, name, phone) keeps a message with text and answers a page that
 * alerts "提交成功！"; one without text is refused with an alert that says so. GET /app/contact/messages lists
 * the kept messages.
 */
final class FeedbackHandler extends ReplacementServer.Api {
    static final String EMPTY = "请填写反馈内容";
    private final List<Map<String, Object>> messages = new ArrayList<>();

    String[] paths() {
        return new String[]{"/app/contact"};
    }

    Object serve(ReplacementServer.Req r) {
        if (r.path.equals("/app/contact/messages")) return messages;
        if (!r.path.equals("/app/contact")) return notFound();
        if (r.method.equals("POST")) {
            Map<String, String> form = r.form();
            String content = form.getOrDefault("content", "").trim();
            if (content.isEmpty()) return page("<script>alert('" + EMPTY + "')</script>");
            messages.add(obj("content", content, "name", form.getOrDefault("name", ""), "phone", form.getOrDefault("phone", "")));
            return page("<script>alert('提交成功！')</script>");
        }
        return page("<form method=\"post\" action=\"/app/contact\"><textarea name=\"content\"></textarea>"
                + "<input name=\"content_title\"><input name=\"name\"><input name=\"phone\"><button>Submit</button></form>");
    }

    private static ReplacementServer.Reply page(String body) {
        return new ReplacementServer.Reply(200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
