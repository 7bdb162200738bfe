package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's paths for the app's start screens: users and refer codes, settings,
 * languages and countries, the interview questions with their audio, templates, qualities and the
 * expert audio. Tables: users (what the app registers), settings, versions, languages, countries,
 * questions, templates, qualities, expert_audios; server_errors (what the app reports).
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StubServer server) {
        // Registers the signed-in user (by Gmail or Facebook id) and answers the User with its
        // status: "created" for a new user, for the same device again, or when the user moves the
        // account here ("upgrade" asked); "upgrade" when the account is active on another
        // device; "illegal" for a deactivated account; "expire" when the version has ended.
        server.on("/app/major_user.php", request -> {
            JsonObject version = server.row("versions", "versionCode", request.str("versionCode"));
            if (version != null && version.get("versionLastDate").getAsLong() < System.currentTimeMillis()) {
                return Collections.singletonMap("userStatus", "expire");
            }
            JsonObject user = findUser(server, "userGmailId", request.str("userGmailId"));
            if (user == null) {
                user = findUser(server, "userFbId", request.str("userFbId"));
            }
            String status = "created";
            if (user == null) {
                user = request.json.deepCopy();
                String userId = String.valueOf(server.table("users").size() + 1);
                user.addProperty("userId", userId);
                user.addProperty("referenceCode", "TF" + (1000 + Integer.parseInt(userId)));
                user.addProperty("points", setting(server).get("joiningPoints").getAsInt());
                user.addProperty("userStatus", "activate");
                server.add("users", user);
            } else if ("deactivated".equals(str(user, "userStatus"))) {
                status = "illegal";
            } else if ("upgrade".equals(request.str("userStatus"))
                    || String.valueOf(request.str("userDeviceId")).equals(str(user, "userDeviceId"))) {
                user.addProperty("userDeviceId", request.str("userDeviceId"));
                user.add("versionCode", request.json.get("versionCode"));
            } else {
                status = "upgrade";
            }
            JsonObject reply = user.deepCopy();
            reply.addProperty("userStatus", status);
            return reply;
        });

        // Checks a refer code: an empty one (skipped) is accepted; another user's code credits
        // its owner with the referral points once per new user.
        server.on("/app/check_reference_code.php", request -> {
            String code = request.str("referenceCode");
            if (code == null || code.trim().isEmpty()) {
                return StubServer.OK;
            }
            JsonObject user = server.row("users", "userId", request.str("userId"));
            JsonObject owner = server.row("users", "referenceCode", code.trim());
            if (user == null || owner == null || owner == user || user.has("referredBy")) {
                return "INVALID";
            }
            owner.addProperty("points", owner.get("points").getAsInt() + setting(server).get("referralPoints").getAsInt());
            user.addProperty("referredBy", code.trim());
            return StubServer.OK;
        });

        server.on("/app/create_reference_code.php", request -> {
            JsonObject user = server.row("users", "userId", request.str("userId"));
            return user == null ? null : Collections.singletonMap("referenceCode", str(user, "referenceCode"));
        });

        // The points the user holds from refer codes.
        server.on("/app/send_redeem_data.php", request -> {
            JsonObject user = server.row("users", "userId", request.str("userId"));
            return user == null ? null : Collections.singletonMap("referralCodeTotal", user.get("points").getAsInt());
        });

        server.on("/app/send_user_status.php", request -> {
            JsonObject user = server.row("users", "userId", request.str("userId"));
            return user == null ? null : Collections.singletonMap("userStatus", str(user, "userStatus"));
        });

        server.on("/app/request_version_change.php", request -> {
            JsonObject user = server.row("users", "userId", request.str("userId"));
            if (user == null) {
                return "NO_USER";
            }
            user.add("versionCode", request.json.get("newVersion"));
            return StubServer.OK;
        });

        server.on("/app/send_language_list.php", request -> Collections.singletonMap("languageList", server.table("languages")));

        server.on("/app/send_country_list.php", request -> Collections.singletonMap("countryList", server.table("countries")));

        // The settings row with the server's address in its links, linkJson and the functional
        // areas as the JSON strings the app stores, and the language, country and version lists.
        server.on("/app/send_settings.php", request -> {
            JsonObject reply = JsonParser.parseString(setting(server).toString().replace("{server}", server.address()))
                    .getAsJsonObject();
            reply.addProperty("linkJson", reply.get("linkJson").toString());
            reply.addProperty("functionalArea", reply.get("functionalArea").toString());
            reply.add("languageList", server.table("languages"));
            reply.add("countryList", server.table("countries"));
            reply.add("versionList", server.table("versions"));
            return reply;
        });

        // The questions of a language and country created after lastDate.
        server.on("/app/major_request_interview.php", request -> {
            long lastDate = request.json.has("lastDate") ? request.json.get("lastDate").getAsLong() : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject question : questions(server, request)) {
                if (question.get("createDate").getAsLong() > lastDate) {
                    list.add(question);
                }
            }
            return Collections.singletonMap("questionList", list);
        });

        server.on("/app/template_request.php", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject template : server.rows("templates", "languageId", request.str("languageId"))) {
                if (template.get("countryId").getAsString().equals(request.str("countryId"))) {
                    list.add(template);
                }
            }
            return Collections.singletonMap("templateList", list);
        });

        // The audio of every question statement of a language and country.
        server.on("/app/send_interview_audio.php", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject question : questions(server, request)) {
                for (JsonElement statement : question.getAsJsonArray("questionStatementList")) {
                    list.add(audio(server, statement.getAsJsonObject()));
                }
            }
            return Collections.singletonMap("audioList", list);
        });

        // The audio of the question statements asked by id (intId).
        server.on("/app/send_question_audios.php", request -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : request.json.getAsJsonArray("intId")) {
                ids.add(id.getAsString());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement question : server.table("questions")) {
                for (JsonElement statement : question.getAsJsonObject().getAsJsonArray("questionStatementList")) {
                    if (ids.contains(statement.getAsJsonObject().get("questionStatementId").getAsString())) {
                        list.add(audio(server, statement.getAsJsonObject()));
                    }
                }
            }
            return Collections.singletonMap("audioList", list);
        });

        server.on("/app/send_expert_audio.php", request -> {
            for (JsonObject row : server.rows("expert_audios", "languageId", request.str("languageId"))) {
                if (row.get("countryId").getAsString().equals(request.str("countryId"))) {
                    return Collections.singletonMap("audioUrl", server.fileUrl(row.get("audioFile").getAsString()));
                }
            }
            return null;
        });

        // The training's quality list of each language, a plain JSON array.
        for (JsonElement language : server.table("languages")) {
            String code = language.getAsJsonObject().get("languageCode").getAsString();
            server.on("/wa/training/" + code + "/ql.txt", request -> server.rows("qualities", "languageCode", code));
        }

        server.on("/app/save_server_error.php", request -> {
            for (JsonElement error : request.json.getAsJsonArray("errorList")) {
                JsonObject row = error.getAsJsonObject().deepCopy();
                row.addProperty("userId", request.str("userId"));
                server.add("server_errors", row);
            }
            return StubServer.OK;
        });
    }

    private static JsonObject setting(StubServer server) {
        return server.table("settings").get(0).getAsJsonObject();
    }

    private static JsonObject findUser(StubServer server, String field, String value) {
        return value == null || value.isEmpty() ? null : server.row("users", field, value);
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The questions of the request's languageId and countryId. */
    private static List<JsonObject> questions(StubServer server, StubServer.Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : server.rows("questions", "languageId", request.str("languageId"))) {
            if (question.get("countryId").getAsString().equals(request.str("countryId"))) {
                list.add(question);
            }
        }
        return list;
    }

    private static Map<String, Object> audio(StubServer server, JsonObject statement) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("questionStatementId", statement.get("questionStatementId").getAsInt());
        audio.put("audioUrl", server.fileUrl(statement.get("audioFile").getAsString()));
        return audio;
    }
}
