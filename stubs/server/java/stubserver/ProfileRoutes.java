package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's paths for the app's profile screens: the profile, its image and the CV,
 * the digital profile (details and recorded answers), resume templates, and resumes, which are
 * made as PDF documents from the profile the app uploaded.
 */
final class ProfileRoutes {

    private static final int RESUME_REQUESTED = 2;
    private static final int RESUME_RECEIVED = 3;
    private static final int RESUME_CONFIRMED = 4;
    private static final int RESUME_ERROR = 5;

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        // The full profile (ProfileComplete with userId); the newest replaces the stored one.
        server.on("/app/user_details_save.php", request -> {
            keep(server, "profiles", request.str("userId"), null, "profile", request.json);
            return StubServer.OK;
        });
        // The profile image (part "image") and the CV (part "cv"), kept as URLs per user.
        server.on("/app/upload_image.php", request -> saveFile(server, request, "profile_images", "image"));
        server.on("/app/user_resume_upload.php", request -> saveFile(server, request, "user_cvs", "cv"));
        // The digital profile details, and the audio and video answer to each of its questions.
        server.on("/app/digital_profile_detail_save.php", request -> {
            keep(server, "digital_profiles", request.str("userId"), null, "profile", request.json);
            return StubServer.OK;
        });
        server.on("/app/user_digital_profile_audio.php", request -> saveFile(server, request, "digital_profile_media", "audio"));
        server.on("/app/user_digital_profile_video.php", request -> saveFile(server, request, "digital_profile_media", "video"));
        // The templates created after lastDate, their image as a URL.
        server.on("/app/resume_template_request.php", request -> {
            long lastDate = request.json.has("lastDate") ? request.json.get("lastDate").getAsLong() : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.table("resume_templates")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("createDate").getAsLong() > lastDate) {
                    JsonObject template = row.deepCopy();
                    template.addProperty("templateImagePath", server.fileUrl(row.get("templateImagePath").getAsString()));
                    list.add(template);
                }
            }
            return Collections.singletonMap("templateList", list);
        });
        // A resume request (ResumeItem fields with userId): accepted when the user's profile is
        // here, refused (ERROR) otherwise. The answer is the stored request.
        server.on("/app/user_resume_request.php", request -> {
            String userId = request.str("userId");
            JsonObject row = request.json.deepCopy();
            row.addProperty("status", profile(server, userId) == null ? RESUME_ERROR : RESUME_REQUESTED);
            keep(server, "resume_requests", userId, request.str("clientRequestId"), "request", row);
            return row;
        });
        // The asked requests (intId: client request ids): a refused one with its status, an
        // accepted one made now from the stored profile, as a PDF in base64 under "resume".
        server.on("/app/send_requested_resume.php", request -> {
            String userId = request.str("userId");
            JsonArray answer = new JsonArray();
            for (JsonElement id : request.json.getAsJsonArray("intId")) {
                JsonObject row = find(server, "resume_requests", userId, id.getAsString());
                if (row == null) {
                    continue;
                }
                JsonObject resume = row.getAsJsonObject("request");
                JsonObject item = new JsonObject();
                item.add("clientRequestId", resume.get("clientRequestId"));
                item.add("resumeName", resume.get("resumeName"));
                if (resume.get("status").getAsInt() == RESUME_ERROR || profile(server, userId) == null) {
                    item.addProperty("status", RESUME_ERROR);
                } else {
                    JsonObject template = server.row("resume_templates", "templateId", resume.get("templateId").getAsString());
                    item.addProperty("status", RESUME_RECEIVED);
                    item.addProperty("resumePath", "resume_" + id.getAsString() + ".pdf");
                    item.addProperty("resume", Base64.getEncoder().encodeToString(pdf(resumeLines(profile(server, userId)),
                            template == null ? "Helvetica" : template.get("font").getAsString())));
                    resume.addProperty("status", RESUME_RECEIVED);
                }
                answer.add(item);
            }
            return answer;
        });
        // The app got these resumes (intId).
        server.on("/app/resume_received_confirmation.php", request -> {
            for (JsonElement id : request.json.getAsJsonArray("intId")) {
                JsonObject row = find(server, "resume_requests", request.str("userId"), id.getAsString());
                if (row != null) {
                    row.getAsJsonObject("request").addProperty("status", RESUME_CONFIRMED);
                }
            }
            return StubServer.OK;
        });
    }

    /** Stores the file part under the user (and questionId, for answers) as a URL. */
    private static Object saveFile(StubServer server, StubServer.Request request, String table, String part) {
        File file = request.files.get(part);
        if (file == null) {
            throw new IllegalArgumentException("no " + part + " part");
        }
        String key = request.json.has("questionId") ? request.str("questionId") + " " + part : part;
        JsonObject value = new JsonObject();
        value.addProperty("url", server.fileUrl(file));
        keep(server, table, request.str("userId"), key, part, value);
        return StubServer.OK;
    }

    /** The row of the user with this key (null key: the user's only row). */
    private static JsonObject find(StubServer server, String table, String userId, String key) {
        for (JsonObject row : server.rows(table, "userId", userId == null ? "" : userId)) {
            if (key == null || key.equals(row.get("key").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Puts the value under field in the user's row with this key, adding the row when new. */
    private static void keep(StubServer server, String table, String userId, String key, String field, JsonElement value) {
        synchronized (server) {
            JsonObject row = find(server, table, userId, key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId == null ? "" : userId);
                row.addProperty("key", key == null ? "" : key);
                server.add(table, row);
            }
            row.add(field, value);
        }
    }

    private static JsonObject profile(StubServer server, String userId) {
        JsonObject row = find(server, "profiles", userId, null);
        return row == null ? null : row.getAsJsonObject("profile");
    }

    // ------------------------------------------------------------------ the resume document

    /** The resume's lines from the profile; a line starting with "#" is a heading. */
    static List<String> resumeLines(JsonObject p) {
        List<String> lines = new ArrayList<>();
        lines.add("#" + text(p, "userName"));
        add(lines, text(p, "designation"));
        JsonObject a = p.has("address") ? p.getAsJsonObject("address") : new JsonObject();
        add(lines, join(", ", text(a, "line1"), text(a, "line2"), text(a, "city"), text(a, "state"), text(a, "country"), text(a, "postalCode")));
        add(lines, join("   ", text(p, "emailId"), join(" ", text(p, "isdCode"), text(p, "phoneNumber"))));
        long dob = p.has("dateOfBirth") ? p.get("dateOfBirth").getAsLong() : 0;
        add(lines, join("   ", dob > 0 ? "Born " + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(dob) : "",
                text(p, "gender"), text(p, "nationality"), text(p, "fatherName").isEmpty() ? "" : "Father: " + text(p, "fatherName")));
        section(lines, "Objective", text(p, "objective"));
        section(lines, "Summary", text(p, "aboutMe"));
        List<String> part = new ArrayList<>();
        for (JsonObject e : list(p, "userExperienceList")) {
            part.add(join(", ", text(e, "lastRole"), text(e, "department"), text(e, "companyName")) + "  " + period(e, "startTime", "endTime"));
            for (JsonObject r : list(e, "responsibilityList")) {
                add(part, "  - " + text(r, "experienceResponsibility"));
            }
            for (JsonObject project : list(e, "projectDetails")) {
                add(part, "  Project: " + join(" - ", text(project, "name"), text(project, "description")));
            }
        }
        section(lines, "Experience", part);
        part = new ArrayList<>();
        JsonObject education = p.has("userEducation") ? p.getAsJsonObject("userEducation") : new JsonObject();
        for (JsonObject c : list(education, "userCollegeList")) {
            add(part, join(", ", text(c, "course"), text(c, "subject"), text(c, "instituteName")) + "  " + period(c, "startYear", "endYear"));
            add(part, text(c, "grades").isEmpty() ? "" : "  Grades: " + text(c, "grades"));
        }
        section(lines, "Education", part);
        part = new ArrayList<>();
        for (JsonObject project : list(p, "otherProjects")) {
            add(part, join(" - ", text(project, "name"), text(project, "role"), text(project, "technology")) + "  " + period(project, "startTime", "endTime"));
            add(part, text(project, "description").isEmpty() ? "" : "  " + text(project, "description"));
        }
        section(lines, "Projects", part);
        section(lines, "Skills", names(p, "profileSkill", "skillText"));
        part = new ArrayList<>();
        for (JsonObject c : list(p, "userCertificationList")) {
            long time = c.has("time") ? c.get("time").getAsLong() : 0;
            add(part, join(", ", text(c, "name"), text(c, "issuingAuthority"), time > 0 ? new SimpleDateFormat("MMM yyyy", Locale.US).format(time) : ""));
        }
        section(lines, "Certifications", part);
        section(lines, "Languages", names(p, "userLanguageList", "languageText"));
        section(lines, "Hobbies", names(p, "userHobbiesList", "hobbieText"));
        return lines;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String names(JsonObject o, String key, String field) {
        List<String> names = new ArrayList<>();
        for (JsonObject item : list(o, key)) {
            names.add(text(item, field));
        }
        return join(", ", names.toArray(new String[0]));
    }

    /** "Mar 2015 - Till now": a time above zero is a date, -1 is ongoing. */
    private static String period(JsonObject o, String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.US);
        long from = o.has(start) ? o.get(start).getAsLong() : 0;
        long to = o.has(end) ? o.get(end).getAsLong() : 0;
        String toText = to == -1 ? "Till now" : to > 0 ? format.format(to) : "";
        return from > 0 || !toText.isEmpty() ? (from > 0 ? format.format(from) : "") + " - " + toText : "";
    }

    private static String join(String separator, String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (!part.trim().isEmpty()) {
                out.append(out.length() == 0 ? "" : separator).append(part.trim());
            }
        }
        return out.toString();
    }

    private static void add(List<String> lines, String line) {
        if (!line.trim().isEmpty()) {
            lines.add(line);
        }
    }

    private static void section(List<String> lines, String heading, String text) {
        section(lines, heading, text.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(text));
    }

    private static void section(List<String> lines, String heading, List<String> part) {
        if (!part.isEmpty()) {
            lines.add("");
            lines.add("#" + heading);
            lines.addAll(part);
        }
    }

    /**
     * A plain PDF (A4, standard Type 1 font and its bold face for headings), long lines wrapped,
     * 50 lines a page. Characters outside printable ASCII show as "?".
     */
    static byte[] pdf(List<String> lines, String font) {
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            String rest = line.replaceAll("[^\\x20-\\x7e]", "?");
            while (rest.length() > 90) {
                int cut = rest.lastIndexOf(' ', 90);
                cut = cut > 20 ? cut : 90;
                wrapped.add(rest.substring(0, cut));
                rest = (rest.startsWith("#") ? "#" : "  ") + rest.substring(cut).trim();
            }
            wrapped.add(rest);
        }
        int pages = (wrapped.size() + 49) / 50;
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(5 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /" + font + " /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /" + font.replace("-Roman", "") + "-Bold /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages; i++) {
            StringBuilder content = new StringBuilder("BT 16 TL 50 800 Td\n");
            for (String line : wrapped.subList(i * 50, Math.min(wrapped.size(), i * 50 + 50))) {
                boolean heading = line.startsWith("#");
                String shown = (heading ? line.substring(1) : line).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
                content.append(heading ? "/F2 12 Tf" : "/F1 10 Tf").append(" (").append(shown).append(") '\n");
            }
            content.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
