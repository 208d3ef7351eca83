// Stand-in for the vendor's product account backend (/sight/api/v1/user[s], /account/api/v1, the sign-up and reset-password pages, the account page /home): accounts, passwords, access and refresh tokens, cloud access codes.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static server.ReplacementServer.blank;
import static server.ReplacementServer.decrypt;
import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * Passwords arrive RSA-encrypted with this server's public key and are compared after decryption.
 * A success answer carries no "code"; a failure carries the code the app checks (101001 wrong
 * account or password, 101002 account exists, 101012 refresh token invalid). A missing or expired
 * access token is refused with HTTP 401.
 * The sign-up and reset-password pages (app-pages' signUpUrl, resetPasswordUrl) are plain forms that post
 * account and password to the registration and password-resetting endpoints; a form's password comes
 * plain, and the answer is a page that says what happened.
 * The account page (/home, which the app's account centre loads) shows the name and email of the account
 * whose session cookie (given by obtain-session) it carries.
 */
final class AccountHandler extends ReplacementServer.Api {
    static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;
    static final String SIGN_UP = "/account/sign-up", RESET_PASSWORD = "/account/reset-password", HOME = "/home";
    static final int BAD_REQUEST = 100400, LOGIN_FAILED = 101001, ACCOUNT_EXISTS = 101002, REFRESH_INVALID = 101012;

    static final class Account {
        final long id;
        final String email, ssoUserId;
        String password;
        final Map<String, String> profile = new HashMap<>();

        Account(long id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.ssoUserId = UUID.randomUUID().toString();
        }
    }

    private static final class Token {
        final Account account;
        final long expires;
        final String refresh;

        Token(Account account, long expires, String refresh) {
            this.account = account;
            this.expires = expires;
            this.refresh = refresh;
        }
    }

    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Account> accessCodes = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private long nextId = 1;

    String[] paths() {
        return new String[]{"/sight/api/v1/users/", "/sight/api/v1/user/", "/account/api/v1/", SIGN_UP, RESET_PASSWORD, HOME};
    }

    /** The account with this email and password, or null. */
    Account check(String email, String password) {
        Account account = email == null ? null : byEmail.get(email.toLowerCase(Locale.ROOT));
        return account != null && account.password.equals(password) ? account : null;
    }

    /** The account an access code was issued to; each code is good for one login. */
    Account redeem(String accessCode) {
        return accessCode == null ? null : accessCodes.remove(accessCode);
    }

    /** The account whose unexpired access token the request carries, or null. */
    Account signedIn(ReplacementServer.Req r) {
        Token token = r.bearer() == null ? null : accessTokens.get(r.bearer());
        return token != null && token.expires > System.currentTimeMillis() ? token.account : null;
    }

    static ReplacementServer.Reply error(int status, int code, String message) {
        return ReplacementServer.Reply.json(status, obj("code", code, "message", message));
    }

    Object serve(ReplacementServer.Req r) {
        JsonObject body = r.json();
        boolean fromPage = String.valueOf(r.headers.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
        Map<String, String> form = r.form();
        switch (r.path) {
            case SIGN_UP:
                return page("Create an account", "<form method=\"post\" action=\"/sight/api/v1/user/end-user/registration\">"
                        + "<p>Email<br><input type=\"email\" name=\"account\"></p><p>Password<br><input type=\"password\" name=\"password\"></p>"
                        + "<button>Create account</button></form>");
            case RESET_PASSWORD:
                return page("Reset your password", "<form method=\"post\" action=\"/sight/api/v1/user/password-resetting\">"
                        + "<p>Email<br><input type=\"email\" name=\"account\"></p><p>New password<br><input type=\"password\" name=\"password\"></p>"
                        + "<button>Reset password</button></form>");
            case "/sight/api/v1/user/end-user/registration": {
                String email = fromPage ? form.get("account") : str(body, "account") != null ? str(body, "account") : str(body, "email");
                String password = fromPage ? form.get("password") : decrypt(str(body, "password"));
                if (blank(email) || blank(password)) {
                    return fromPage ? page("Create an account", "<p>Enter an email and a password.</p>")
                            : error(400, BAD_REQUEST, "account and encrypted password required");
                }
                String key = email.trim().toLowerCase(Locale.ROOT);
                if (byEmail.containsKey(key)) {
                    return fromPage ? page("Create an account", "<p>An account with this email exists.</p>") : error(400, ACCOUNT_EXISTS, "account exists");
                }
                Account account = new Account(nextId++, email.trim(), password);
                byEmail.put(key, account);
                return fromPage ? page("Account created", "<p>Sign in with " + account.email + " in the app.</p>")
                        : obj("id", account.id, "email", account.email, "account", account.email);
            }
            case "/sight/api/v1/user/password-resetting": {
                String email = fromPage ? form.get("account") : str(body, "account");
                String password = fromPage ? form.get("password") : decrypt(str(body, "password"));
                Account account = email == null ? null : byEmail.get(email.trim().toLowerCase(Locale.ROOT));
                if (account == null || blank(password)) {
                    return fromPage ? page("Reset your password", "<p>No account with this email, or no new password.</p>")
                            : error(400, LOGIN_FAILED, "no such account or no password");
                }
                account.password = password;
                return fromPage ? page("Password reset", "<p>Sign in with the new password in the app.</p>") : obj();
            }
            case "/sight/api/v1/users/log-in": {
                Account account = check(str(body, "account"), decrypt(str(body, "password")));
                return account == null ? error(400, LOGIN_FAILED, "wrong account or password") : issue(account);
            }
            case "/sight/api/v1/users/refresh-token": {
                String access = refreshTokens.get(str(body, "refreshToken"));
                Token old = access == null ? null : accessTokens.get(access);
                if (old == null || !old.account.ssoUserId.equals(str(body, "ssoUserId"))) {
                    return error(400, REFRESH_INVALID, "refresh token invalid");
                }
                accessTokens.remove(access);
                refreshTokens.remove(old.refresh);
                return issue(old.account);
            }
            case "/sight/api/v1/users/token-expire-status":
                return obj("tokenExpireStatus", signedIn(r) == null);
            case HOME: {
                String cookies = String.valueOf(r.headers.getFirst("Cookie"));
                java.util.regex.Matcher session = java.util.regex.Pattern.compile("SESSION=([^;\\s]+)").matcher(cookies);
                Account account = session.find() ? sessions.get(session.group(1)) : null;
                if (account == null) return page("Your account", "<p>Log in in the app to see your account.</p>");
                return page("Your account", "<p>Name: " + account.profile.getOrDefault("nickname", account.email) + "</p><p>Email: " + account.email + "</p>");
            }
            case "/account/api/v1/info/app-pages":
                return obj("signUpUrl", r.url("/account/sign-up"), "resetPasswordUrl", r.url("/account/reset-password"),
                        "userHomeUrl", r.url("/account/home"), "jwtLoginUrl", r.url("/account/jwt-login"));
            default:
                break;
        }
        Account account = signedIn(r);
        if (account == null) return error(401, 100006, "access token invalid");
        switch (r.path) {
            case "/sight/api/v1/users/obtain-session": {
                ReplacementServer.Reply reply = ReplacementServer.Reply.json(200, obj("email", account.email));
                String session = UUID.randomUUID().toString();
                sessions.put(session, account);
                reply.headers.put("Set-Cookie", "SESSION=" + session + "; Path=/; HttpOnly");
                return reply;
            }
            case "/sight/api/v1/users/generate-sy-code": {
                String code = UUID.randomUUID().toString().replace("-", "");
                accessCodes.put(code, account);
                return obj("syCode", code, "isSyUser", true);
            }
            case "/sight/api/v1/users/log-out": {
                Token token = accessTokens.remove(r.bearer());
                refreshTokens.remove(token.refresh);
                return obj();
            }
            case "/sight/api/v1/user/user-info-modification":
                body.entrySet().forEach(e -> account.profile.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
                return obj();
            case "/account/api/v1/users/basic-info":
                return obj("uid", account.ssoUserId, "countryCode", account.profile.get("countryCode"), "state", account.profile.get("state"),
                        "city", account.profile.get("city"), "address", account.profile.get("address"),
                        "zipCode", account.profile.get("zipCode"), "email", account.email);
            default:
                return notFound();
        }
    }

    private static ReplacementServer.Reply page(String title, String body) {
        return new ReplacementServer.Reply(200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Object issue(Account account) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(account, System.currentTimeMillis() + TOKEN_LIFE_MS, refresh));
        refreshTokens.put(refresh, access);
        return obj("accessToken", access, "refreshToken", refresh, "ssoUserId", account.ssoUserId, "id", account.id,
                "email", account.email, "account", account.email, "nikcname", account.profile.getOrDefault("nickname", account.email));
    }
}
