// Stand-in for the app's static config host (/static/, network/*Service and JsonConfigUtils): serves the
// files in data/static (update info, watch-face catalogues, fonts, downloadUi, FAQ, device catalogue,
// mini-program upgrade, login whitelist, OTA config, device languages, function files, images and the
// files they name). The explanation pages (dataDesc/<name>.html) and the privacy pages
// (privacy_policy_<lang>.html) are written from dataDesc.json and privacy_policy.json in the language
// and theme asked; a FAQ or privacy page in a language it does not hold is answered in English.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StaticFiles {
    private static final Pattern DATA_DESC = Pattern.compile("dataDesc/(\\w+)\\.html");
    private static final Pattern PRIVACY = Pattern.compile("privacy_policy_(\\w+)\\.html");
    private static final Pattern FAQ = Pattern.compile("appQA_\\w+\\.json");

    /** Files published for this run in place of the held ones (StandInServer.publishStatic). */
    static final java.util.Map<String, String> PUBLISHED = new java.util.concurrent.ConcurrentHashMap<>();

    private final File root;

    StaticFiles(File root) {
        this.root = root;
    }

    void handle(Call call) throws IOException {
        String published = PUBLISHED.get(call.path);
        if (published != null) {
            call.sendText(200, "application/json; charset=utf-8", published);
            return;
        }
        Matcher m = DATA_DESC.matcher(call.path);
        if (m.matches()) {
            page(call, "dataDesc.json", m.group(1), call.query.get("lang"), call.query.get("theme"));
            return;
        }
        m = PRIVACY.matcher(call.path);
        if (m.matches()) {
            page(call, "privacy_policy.json", "policy", m.group(1), call.query.get("theme"));
            return;
        }
        File file = file(call.path);
        if (file == null && FAQ.matcher(call.path).matches()) {
            file = file("appQA_en.json");
        }
        if (file == null) {
            call.notFound();
            return;
        }
        call.sendFile(file);
    }

    /** A held file under the root, or null. */
    private File file(String path) throws IOException {
        File f = new File(root, path);
        if (!f.isFile() || !f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            return null;
        }
        return f;
    }

    /**
     * Writes the page `name` of a page file ({name: {lang: {title, paragraphs}}}) as HTML in the
     * language asked (English when it has none) and the theme asked (dark or light colours).
     */
    private void page(Call call, String pageFile, String name, String lang, String theme) throws IOException {
        JsonObject pages = Call.readJson(new File(root, pageFile)).getAsJsonObject();
        JsonObject byLang = Call.obj(pages, name);
        if (byLang == null) {
            call.notFound();
            return;
        }
        String code = lang == null ? "en" : lang.toLowerCase();
        if (code.startsWith("zh")) {
            code = "zh";
        }
        JsonObject page = Call.obj(byLang, code);
        if (page == null) {
            code = "en";
            page = Call.obj(byLang, code);
        }
        boolean dark = "dark".equalsIgnoreCase(theme);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html lang=\"").append(code).append("\"><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(Call.str(page, "title"))).append("</title>")
                .append("<style>body{font-family:sans-serif;margin:16px;line-height:1.5;")
                .append(dark ? "background:#121212;color:#e0e0e0" : "background:#ffffff;color:#212121")
                .append("}h1{font-size:20px}h2{font-size:16px}</style></head><body>\n<h1>")
                .append(escape(Call.str(page, "title"))).append("</h1>\n");
        for (JsonElement p : page.getAsJsonArray("paragraphs")) {
            String text = p.getAsString();
            if (text.startsWith("## ")) {
                html.append("<h2>").append(escape(text.substring(3))).append("</h2>\n");
            } else {
                html.append("<p>").append(escape(text)).append("</p>\n");
            }
        }
        html.append("</body></html>\n");
        call.sendText(200, "text/html; charset=utf-8", html.toString());
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
