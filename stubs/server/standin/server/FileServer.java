// Stand-in for the maker's file server (/file/, network.AIAnalysisService and the ephemeris calls of
// QueryDeviceInfoService): POST chatGpt/chat answers the AI health analysis from the numbers in the
// text it is sent (AiAnalysis); GET ELPO_*.DAT gives the AGPS ephemeris files held in data/file.
package standin.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

final class FileServer {
    private final File root;

    FileServer(File root) {
        this.root = root;
    }

    void handle(Call call) throws IOException {
        if (call.path.equals("chatGpt/chat")) {
            String content = Call.str(call.json(), "content");
            JsonObject rsp = new JsonObject();
            if (content == null || content.trim().isEmpty()) {
                rsp.addProperty("code", 400);
                rsp.addProperty("msg", "no content");
            } else {
                rsp.addProperty("code", 200);
                rsp.addProperty("msg", "ok");
                rsp.addProperty("info", AiAnalysis.answer(content));
            }
            call.sendJson(rsp);
            return;
        }
        File file = new File(root, call.path);
        if (call.path.matches("ELPO_\\w+\\.DAT") && file.isFile()) {
            call.sendFile(file);
        } else {
            call.notFound();
        }
    }
}
