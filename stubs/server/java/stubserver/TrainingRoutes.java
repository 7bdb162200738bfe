package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's paths for the app's training screens: the training pages, the user's
 * interviews, cars, experiences and training progress, expert reviews of interviews and cars, and
 * cars made from experiences. Requests that cost points take them from the user's row in `users`.
 */
final class TrainingRoutes {

    private static final String[] TRAINING_FLAGS = {"takeInterviewFlag", "identifyQualitiesFlag", "makeCarFlag",
            "makeAnswerFlag", "practiseFlag"};

    private TrainingRoutes() {
    }

    static void register(StubServer server) {
        // The training pages the training fragments fetch, one row per language and page.
        for (JsonElement e : server.table("training_pages")) {
            JsonObject page = e.getAsJsonObject();
            String html = page.get("html").getAsString();
            server.on("/wa/training/" + page.get("lang").getAsString() + "/" + page.get("page").getAsString(), request -> html);
        }
        server.on("/app/update_training_info.php", request -> {
            JsonObject row = find(server, "training_progress", request.str("userId"), null, null);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", request.str("userId"));
                server.add("training_progress", row);
            }
            for (String flag : TRAINING_FLAGS) {
                boolean done = row.has(flag) && row.get(flag).getAsBoolean();
                row.addProperty(flag, done || request.json.has(flag) && request.json.get(flag).getAsBoolean());
            }
            return StubServer.OK;
        });
        server.on("/app/user_interview_response.php", request -> {
            for (JsonElement e : request.json.getAsJsonArray("userInterviewList")) {
                store(server, "interviews", request.str("userId"), "interviewId", e.getAsJsonObject());
            }
            return StubServer.OK;
        });
        server.on("/app/interview_review_request.php", request -> {
            String userId = request.str("userId");
            if (find(server, "interviews", userId, "interviewId", request.str("interviewId")) == null) {
                return "NO_INTERVIEW";
            }
            String refused = pay(server, userId, request.json.get("redeemUsed").getAsInt());
            if (refused != null) {
                return refused;
            }
            JsonObject review = new JsonObject();
            review.addProperty("interviewId", request.json.get("interviewId").getAsInt());
            review.addProperty("status", "requested");
            review.addProperty("requestTime", System.currentTimeMillis());
            store(server, "expert_reviews", userId, "interviewId", review);
            return StubServer.OK;
        });

        server.on("/app/processCar.php", request -> {
            File audio = request.files.get("audio");
            if (audio != null) {
                request.json.addProperty("audioUrl", server.fileUrl(audio));
            }
            store(server, "cars", request.str("userId"), "carId", request.json);
            return StubServer.OK;
        });
        server.on("/app/processCars.php", request -> {
            for (JsonElement e : request.json.getAsJsonArray("carList")) {
                store(server, "cars", request.str("userId"), "carId", e.getAsJsonObject());
            }
            return StubServer.OK;
        });
        server.on("/app/processExperience.php", request -> {
            File audio = request.files.get("audio");
            if (audio != null) {
                request.json.addProperty("audioUrl", server.fileUrl(audio));
            }
            store(server, "experiences", request.str("userId"), "experienceId", request.json);
            return StubServer.OK;
        });
        server.on("/app/processExperiences.php", request -> {
            for (JsonElement e : request.json.getAsJsonArray("experienceList")) {
                store(server, "experiences", request.str("userId"), "experienceId", e.getAsJsonObject());
            }
            return StubServer.OK;
        });
        server.on("/app/processQuestionCar.php", request -> {
            JsonObject row = new JsonObject();
            row.add("questionCarList", JsonParser.parseString(request.str("questionCarText")));
            store(server, "question_cars", request.str("userId"), null, row);
            return StubServer.OK;
        });

        // Car reviews: requested, answered at the next poll, then confirmed by the app.
        server.on("/app/car_review_request.php", request -> request(server, request, "cars", "carId", "car_reviews"));
        server.on("/app/car_review_response.php", request -> Collections.singletonMap("carList",
                answers(server, request, "car_reviews", "carId", "cars", TrainingRoutes::reviewCar)));
        server.on("/app/car_review_confirmation.php", request -> confirm(server, request, "car_reviews", "carId"));
        // Cars made from experiences, the same way.
        server.on("/app/experience_car_create_request.php", request ->
                request(server, request, "experiences", "experienceId", "make_car_requests"));
        server.on("/app/experience_car_response.php", request -> Collections.singletonMap("experienceList",
                answers(server, request, "make_car_requests", "experienceId", "experiences", TrainingRoutes::makeCar)));
        server.on("/app/experience_car_confirmation.php", request -> confirm(server, request, "make_car_requests", "experienceId"));
    }

    /** The user's row of a table whose key field has the value (any row of the user when key is null). */
    private static JsonObject find(StubServer server, String table, String userId, String key, String value) {
        for (JsonObject row : server.rows(table, "userId", String.valueOf(userId))) {
            if (key == null || row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Adds the row for the user, or overwrites the fields of the user's row with the same key. */
    private static void store(StubServer server, String table, String userId, String key, JsonObject data) {
        JsonObject row = find(server, table, userId, key, key == null ? null : data.get(key).getAsString());
        if (row == null) {
            row = new JsonObject();
            server.add(table, row);
        }
        for (Map.Entry<String, JsonElement> field : data.entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        row.addProperty("userId", userId);
    }

    /**
     * Spends points of the user's row ("points" is the total the app is told, "spent" what is
     * used of it; the app counts its spending itself); the refusal reply, or null when paid.
     */
    private static String pay(StubServer server, String userId, int cost) {
        JsonObject user = server.row("users", "userId", String.valueOf(userId));
        if (user == null) {
            return "NO_USER";
        }
        int points = user.has("points") ? user.get("points").getAsInt() : 0;
        int spent = user.has("spent") ? user.get("spent").getAsInt() : 0;
        if (points - spent < cost) {
            return "LESS_POINTS";
        }
        user.addProperty("spent", spent + cost);
        return null;
    }

    /** A point-costing request (MakeCarRequest) about an item the app has sent before. */
    private static String request(StubServer server, StubServer.Request request, String items, String key, String table) {
        String userId = request.str("userId");
        if (find(server, items, userId, key, request.str(key)) == null) {
            return "NOT_SENT";
        }
        String refused = pay(server, userId, request.json.get("consumePoint").getAsInt());
        if (refused != null) {
            return refused;
        }
        JsonObject row = new JsonObject();
        row.addProperty(key, request.json.get(key).getAsInt());
        row.addProperty("actionType", request.json.get("actionType").getAsInt());
        row.addProperty("status", "requested");
        row.add("answer", null);
        store(server, table, userId, key, row);
        return StubServer.OK;
    }

    interface Work {
        JsonObject answer(JsonObject item);
    }

    /** Answers the user's open requests (working out the new ones) until the app confirms them. */
    private static List<JsonObject> answers(StubServer server, StubServer.Request request, String table, String key,
                                            String items, Work work) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject row : server.rows(table, "userId", String.valueOf(request.str("userId")))) {
            String status = row.get("status").getAsString();
            if ("requested".equals(status)) {
                JsonObject item = find(server, items, request.str("userId"), key, row.get(key).getAsString());
                if (item == null) {
                    continue;
                }
                JsonObject answer = work.answer(item);
                answer.addProperty(key, row.get(key).getAsInt());
                row.add("answer", answer);
                row.addProperty("status", "answered");
            } else if (!"answered".equals(status)) {
                continue;
            }
            answers.add(row.getAsJsonObject("answer"));
        }
        return answers;
    }

    private static String confirm(StubServer server, StubServer.Request request, String table, String key) {
        for (JsonElement id : request.json.getAsJsonArray("intId")) {
            JsonObject row = find(server, table, request.str("userId"), key, id.getAsString());
            if (row != null && "answered".equals(row.get("status").getAsString())) {
                row.addProperty("status", "confirmed");
            }
        }
        return StubServer.OK;
    }

    /** Reviews a car: each part tidied into a sentence, or refused naming the missing parts. */
    private static JsonObject reviewCar(JsonObject car) {
        JsonObject answer = new JsonObject();
        List<String> missing = new ArrayList<>();
        for (String part : new String[]{"context", "action", "result"}) {
            String text = sentence(car.has(part) && !car.get(part).isJsonNull() ? car.get(part).getAsString() : "");
            if (text.isEmpty()) {
                missing.add(part);
            }
            answer.addProperty(part, text);
        }
        answer.add("qualities", car.get("qualities"));
        if (!missing.isEmpty()) {
            return reject(answer, "Please write the " + String.join(", ", missing) + " of this car and ask again.");
        }
        answer.addProperty("status", "confirm");
        return answer;
    }

    /**
     * Makes a car from an experience's text: the first sentence is the context, the last the
     * result and those between the action; fewer than three sentences are refused.
     */
    private static JsonObject makeCar(JsonObject experience) {
        JsonObject answer = new JsonObject();
        answer.add("carList", new JsonArray());
        String text = experience.has("experienceText") && !experience.get("experienceText").isJsonNull()
                ? experience.get("experienceText").getAsString().trim() : "";
        List<String> sentences = new ArrayList<>();
        for (String s : text.split("(?<=[.!?\u0964])\\s+|\\n+")) {
            if (!sentence(s).isEmpty()) {
                sentences.add(sentence(s));
            }
        }
        if (sentences.size() < 3) {
            return reject(answer, "Tell the situation, what you did and how it ended, in at least three sentences.");
        }
        JsonObject car = new JsonObject();
        car.addProperty("context", sentences.get(0));
        car.addProperty("action", String.join(" ", sentences.subList(1, sentences.size() - 1)));
        car.addProperty("result", sentences.get(sentences.size() - 1));
        car.add("qualities", experience.get("qualities"));
        answer.getAsJsonArray("carList").add(car);
        answer.addProperty("status", "confirm");
        answer.addProperty("rejectMsg", "");
        return answer;
    }

    private static JsonObject reject(JsonObject answer, String message) {
        answer.addProperty("status", "reject");
        answer.addProperty("rejectMsg", message);
        return answer;
    }

    /** The text as one sentence: spaces collapsed, first letter capital, closing full stop. */
    private static String sentence(String text) {
        String s = text.trim().replaceAll("\\s+", " ");
        if (s.isEmpty()) {
            return s;
        }
        s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        return s.matches(".*[.!?\u0964]$") ? s : s + ".";
    }
}
