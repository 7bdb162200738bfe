/*
 * Drives the profile screens under Robolectric and checks the results in the local database, on
 * the fake server and in the files the app writes. popup() taps an opener and fill() types into
 * the dialog that is open last, so nested popups have to be filled in the order they open. In the
 * full-profile tests, the popups write into a ProfileComplete that is stored as JSON when the
 * screen stops. The half-day and full-day intent services then send the profile and the picture.
 * The resume test goes from a template through a refusal, the profile fix and generation to a PDF,
 * and the digital-profile tests record answers to questions, replay them and submit everything.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.data.DigitalProfileResponse;
import com.telroFen.interview.data.Profile;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.DigitalProfileResponseDAO;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.ResumeDAO;
import com.telroFen.interview.util.ProfileValidator;
import com.telroFen.interview.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The profile screens: the full profile edited section by section through its popups and sent
 * to the server, the digital profile recorded and replayed, and resumes made from a template.
 */
public class ProfileJobsTest extends AppTest {

    /** Taps the item of Home's drawer. */
    private static void drawer(HomeScreenActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The started screen, created, started and resumed, with its controller. */
    private <T extends Activity> ActivityController<T> started(Class<T> screen) throws InterruptedException {
        // Returns the controller rather than the activity so the test can call pause().stop()
        // later, which is when the profile screen stores its data.
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup();
    }

    /** Clicks the view, then fills the popup that opened. */
    private static Dialog popup(View opener, Object... idsAndTexts) {
        opener.performClick();
        // Works for nested popups too: the opener may sit in an open popup, and fill then works on
        // the new popup that opened on top.
        return fill(idsAndTexts);
    }

    /** Types each text into the field with the id before it in the open popup, then clicks the last id. */
    private static Dialog fill(Object... idsAndTexts) {
        // Always the most recent dialog, so when a popup opens another one, the inner dialog is
        // the one filled.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Arguments alternate id and text and end with the id to click, so the count must be odd;
        // (a, "x", b, "y", ok) has 5 items, last is 4, the loop sets a and b, and ok is clicked. A
        // single id skips the loop and only clicks.
        int last = idsAndTexts.length - 1;
        for (int i = 0; i < last; i += 2) {
            ((TextView) popup.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        popup.findViewById((Integer) idsAndTexts[last]).performClick();
        return popup;
    }

    /** Picks the date in the date dialog the view opens. */
    private static void pickDate(View field, int year, int month) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker, and the day is always 1.
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's work finish before the caller goes on.
        idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Fills the contact popup with a name, e-mail, phone and address. */
    private static void fillContact(FullProfileActivity profile) {
        Dialog contact = popup(profile.findViewById(R.id.contactLayout), R.id.nameEditText, "Asha Rao",
                R.id.contectEmailIdEditText, "asha@mail", R.id.contectPhoneNumber, "9876543210", R.id.contactPopOkButton);
        // An e-mail without a domain is refused: the popup stays with its error.
        assertTrue(contact.isShowing());
        // The refused click leaves the popup open with the error message in errorMsg.
        assertEquals(profile.getString(R.string.correctErrorMsg), text(contact.findViewById(R.id.errorMsg)));
        ((TextView) contact.findViewById(R.id.contectEmailIdEditText)).setText("asha.rao@mail.example");
        // The address field opens its own popup on top of the contact popup; after its OK, the
        // contact popup is the latest again.
        popup(contact.findViewById(R.id.addressEditText), R.id.addressLine1EditText, "12 MG Road",
                R.id.addressStateEditText, "Karnataka", R.id.addressCountryEditText, "India", R.id.profileAddressPopUpOk);
        // OK is pressed again by hand, because the first OK was refused and the corrected fields
        // still have to be confirmed.
        contact.findViewById(R.id.contactPopOkButton).performClick();
        assertFalse(contact.isShowing());
    }

    @Test
    public void everySectionIsEditedThroughItsPopupAndKept() throws Exception {
        drawer(startApp(), R.id.profileMenuItem);
        ActivityController<FullProfileActivity> controller = started(FullProfileActivity.class);
        FullProfileActivity profile = controller.get();
        // Before any section is filled, the stored profile fails the upload check.
        assertFalse(new ProfileValidator(true).checkProfileForUpload(app));

        popup(profile.findViewById(R.id.aboutMeLayout), R.id.aboutMeEditText, "I build Android apps.",
                R.id.objectiveEditText, "A developer role.", R.id.aboutMePopupOk);
        fillContact(profile);

        // The last id given is the address field, so this call only opens the address popup; the
        // following fill completes it, and then the education OK is pressed.
        Dialog education = popup(profile.findViewById(R.id.educationHedding), R.id.educationCourse, "B.Tech",
                R.id.educationInstituteNameEditText, "IIT Delhi", R.id.educationInstituteAddressEditText);
        fill(R.id.addressStateEditText, "Delhi",
                R.id.addressCountryEditText, "India", R.id.profileAddressPopUpOk);
        education.findViewById(R.id.profileEducationPopUpOk).performClick();

        // The responsibility field likewise opens its own popup, filled by the next call, before
        // the experience popup goes on.
        Dialog experience = popup(profile.findViewById(R.id.experienceHedding), R.id.experenceCommanyNameEditText, "Infosys",
                R.id.experenceLastRollEditText, "Engineer", R.id.experenceResponsablityEditText);
        fill(R.id.responsibilityEditText,
                "Built the billing app", R.id.responsibilityPopupOk);
        // The project is added from inside the open experience popup.
        popup(experience.findViewById(R.id.experinceAddproject), R.id.popUpProjectNameEditText, "Billing", R.id.projectPopupOk);
        popup(experience.findViewById(R.id.companyAddress), R.id.addressStateEditText, "Karnataka",
                R.id.addressCountryEditText, "India", R.id.profileAddressPopUpOk);
        pickDate(experience.findViewById(R.id.experenceStartEdltText), 2019, 6);
        experience.findViewById(R.id.experincePopUpOk).performClick();

        popup(profile.findViewById(R.id.otherProjectHading), R.id.popUpProjectNameEditText, "Chess engine", R.id.projectPopupOk);
        popup(profile.findViewById(R.id.skillHedding), R.id.SkillEditText, "Java, SQL", R.id.skillPopupOk);
        popup(profile.findViewById(R.id.languageHedding), R.id.languageEditText, "English, Hindi", R.id.languagePopupOk);
        popup(profile.findViewById(R.id.hobbieHedding), R.id.hobbieEditText, "Chess", R.id.hobbiePopupOk);
        popup(profile.findViewById(R.id.certificationHading), R.id.certificationTitleEditText, "OCJP",
                R.id.issuingAuthorityEditText, "Oracle", R.id.certificationPopOkButton);
        // A tapped skill row opens its popup to edit it: deleting it leaves the other.
        popup(((LinearLayout) profile.findViewById(R.id.skillList)).getChildAt(0), R.id.skillPopupDelete);
        // Stopping the screen stores the profile, so the database is read only after this point.
        controller.pause().stop();

        ProfileComplete kept = new Gson().fromJson(new ProfileDAO(app).getProfile().getProfileJson(), ProfileComplete.class);
        assertEquals("I build Android apps.", kept.getAboutMe());
        assertEquals("asha.rao@mail.example", kept.getEmailId());
        assertEquals("12 MG Road", kept.getAddress().getLine1());
        assertEquals("IIT Delhi", kept.getUserEducation().getUserCollegeList().get(0).getInstituteName());
        assertEquals("Delhi", kept.getUserEducation().getUserCollegeList().get(0).getInstituteAddress().getState());
        assertEquals("Billing", kept.getUserExperienceList().get(0).getProjectDetails().get(0).getName());
        assertEquals("Built the billing app", kept.getUserExperienceList().get(0).getResponsibilityList().get(0).getExperienceResponsibility());
        assertEquals("Chess engine", kept.getOtherProjects().get(0).getName());
        // "Java, SQL" became two skill rows; deleting the first row leaves only SQL.
        assertEquals(1, kept.getProfileSkill().size());
        assertEquals("SQL", kept.getProfileSkill().get(0).getSkillText());
        // "English, Hindi" is likewise split into two languages.
        assertEquals(2, kept.getUserLanguageList().size());
        assertEquals("Oracle", kept.getUserCertificationList().get(0).getIssuingAuthority());
        // With the sections filled, the same check now passes.
        assertTrue(new ProfileValidator(true).checkProfileForUpload(app));

        // Opened again, the screen shows what was kept.
        profile.findViewById(R.id.home).performClick();
        // A fresh Home and profile screen must show the stored data, not leftovers from the old
        // views.
        drawer(open(HomeScreenActivity.class), R.id.profileMenuItem);
        profile = open(FullProfileActivity.class);
        assertEquals("Asha Rao", text(profile.findViewById(R.id.nameTextView)));
        assertEquals("I build Android apps.", text(profile.findViewById(R.id.aboutMeText)));
        assertEquals(1, ((LinearLayout) profile.findViewById(R.id.experienceList)).getChildCount());
        assertEquals(2, ((LinearLayout) profile.findViewById(R.id.languageList)).getChildCount());
        assertEquals(1, ((LinearLayout) profile.findViewById(R.id.certificationList)).getChildCount());
    }

    @Test
    public void aFilledProjectRowIsValidAndCloseClosesItsPopup() throws Exception {
        startApp();
        // Checked, as the resume screen opens the profile.
        FullProfileActivity profile = Robolectric.buildActivity(FullProfileActivity.class,
                new Intent(app, FullProfileActivity.class).putExtra("PROFILE_CHECK_FLAG", true)).setup().get();
        // PROFILE_CHECK_FLAG makes the screen mark incomplete parts; a project with a name counts
        // as complete.
        popup(profile.findViewById(R.id.otherProjectHading), R.id.popUpProjectNameEditText, "Chess engine", R.id.projectPopupOk);
        View row = ((LinearLayout) profile.findViewById(R.id.otherProjectList)).getChildAt(0);
        // Incomplete rows get a ColorDrawable background (see the contact check in the resume
        // test), so any other background means the row is valid.
        assertFalse(row.getBackground() instanceof ColorDrawable);
        // Tapping the row reopens its popup, and its close button dismisses it.
        assertFalse(popup(row, R.id.projectPopupClose).isShowing());
        // A project saved in an experience that is not saved yet.
        Dialog experience = popup(profile.findViewById(R.id.experienceHedding), R.id.experinceAddproject);
        fill(R.id.popUpProjectNameEditText, "Churn model", R.id.projectPopupOk);
        // The project row is placed in the experience popup's own list, and is checked while the
        // experience is still unsaved.
        row = ((LinearLayout) experience.findViewById(R.id.projectList)).getChildAt(0);
        assertFalse(row.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void theProfileAndItsPictureAreSentToTheServer() throws Exception {
        drawer(startApp(), R.id.profileMenuItem);
        ActivityController<FullProfileActivity> controller = started(FullProfileActivity.class);
        FullProfileActivity profile = controller.get();
        fillContact(profile);
        File picture = new File(app.getCacheDir(), "me.png");
        // The path is relative to the module folder, where the test runs; any real image file
        // serves as the picked picture.
        Files.copy(Paths.get("src/main/res/drawable/default_assessment_icon.png"), picture.toPath());
        profile.findViewById(R.id.profileImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Tapping the picture must start a result request with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file Uri is delivered as if a picker had returned it.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controller.pause().stop();
        Profile local = new ProfileDAO(app).getProfile();
        assertEquals(AppConsents.PROFILE_NOT_SENT, local.getProfileStatus());
        assertEquals(AppConsents.PROFILE_NOT_SENT, local.getProfileImageStatus());
        // The picture is stored at the app's own path with the same byte length, and both the
        // profile and the picture are marked not sent.
        assertEquals(picture.length(), new File(local.getProfileImagePath()).length());

        // The half-day service sends the profile, the full-day one the picture.
        Robolectric.buildIntentService(HelfDayService.class, new Intent()).create().handleIntent();
        Robolectric.buildIntentService(FullDayService.class, new Intent()).create().handleIntent();
        String userId = Utility.getUserID(app);
        JsonObject sent = server.row("profiles", "userId", userId).getAsJsonObject("profile");
        assertEquals("Asha Rao", sent.get("userName").getAsString());
        assertEquals("asha.rao@mail.example", sent.get("emailId").getAsString());
        assertEquals("12 MG Road", sent.getAsJsonObject("address").get("line1").getAsString());
        assertNotNull(server.row("profile_images", "userId", userId));
        local = new ProfileDAO(app).getProfile();
        // After sending, neither status stays at not sent.
        assertNotEquals(AppConsents.PROFILE_NOT_SENT, local.getProfileStatus());
        assertNotEquals(AppConsents.PROFILE_NOT_SENT, local.getProfileImageStatus());
    }

    @Test
    public void aResumeRequestedFromATemplateIsMadeFromTheStoredProfile() throws Exception {
        HomeScreenActivity home = startApp();
        // The full-day service brings the templates.
        Robolectric.buildIntentService(FullDayService.class, new Intent()).create().handleIntent();
        drawer(home, R.id.resumeMenuItem);
        ResumeListActivity resumes = open(ResumeListActivity.class);
        ListView templates = resumes.findViewById(R.id.resumeTemplateList);
        // One list row per template the server holds.
        assertEquals(server.table("resume_templates").size(), templates.getAdapter().getCount());
        // A template's image and a made resume open in a viewer through the app's file provider.
        templates.getAdapter().getView(1, null, templates).findViewById(R.id.templateView).performClick();
        // Viewers get a content: Uri, not a file path.
        assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme());
        // Position 1 is selected; the request below names templateId 2 for it.
        templates.getAdapter().getView(1, null, templates).findViewById(R.id.checkbox).performClick();
        ((TextView) resumes.findViewById(R.id.resumeName)).setText("My resume");
        View generate = resumes.findViewById(R.id.generateAction);

        // The profile is incomplete: the request is refused and leads to the profile, which
        // marks its contact part incomplete until it is filled.
        generate.performClick();
        // The incomplete profile gets an alert titled with the incompletProfile text; its positive
        // button starts the profile screen.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(resumes.getString(R.string.incompletProfile), shadowOf(refused).getTitle().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ActivityController<FullProfileActivity> controller = started(FullProfileActivity.class);
        View contact = controller.get().findViewById(R.id.contactLayout);
        // The contact part carries the incompleteProfile color until fillContact completes it, and
        // then the ColorDrawable is gone.
        assertEquals(resumes.getColor(R.color.incompleteProfile), ((ColorDrawable) contact.getBackground()).getColor());
        fillContact(controller.get());
        assertFalse(contact.getBackground() instanceof ColorDrawable);
        // Stopping stores the filled profile before the second request.
        controller.pause().stop();

        generate.performClick();
        // Generation runs asynchronously; the resumeArived toast marks that it is done.
        waitFor("the resume", () -> resumes.getString(R.string.resumeArived).equals(ShadowToast.getTextOfLatestToast()));
        ResumeItem resume = new ResumeDAO(app).getAllResumes().get(0);
        assertEquals("My resume", resume.getResumeName());
        assertEquals(ResumeItem.CONFIRMED, resume.getStatus());
        // The PDF is read as ASCII, and the name and address must appear in it as plain bytes.
        String pdf = new String(Files.readAllBytes(Paths.get(resume.getResumePath())), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Asha Rao"));
        assertTrue(pdf.contains("12 MG Road"));
        JsonObject request = server.row("resume_requests", "userId", Utility.getUserID(app)).getAsJsonObject("request");
        assertEquals(2, request.get("templateId").getAsInt());
        // The request stored on the server carries the same confirmed status as the local resume.
        assertEquals(ResumeItem.CONFIRMED, request.get("status").getAsInt());
        ListView list = resumes.findViewById(R.id.resumeList);
        assertEquals("My resume", text(list.getAdapter().getView(0, null, list).findViewById(R.id.resumeName)));
        // Tapping a made resume also opens a viewer with a content: Uri.
        list.getAdapter().getView(0, null, list).findViewById(R.id.resumeItem).performClick();
        assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void aJobAreaTickedAndUntickedLeavesTheDigitalProfileWithoutJobTypes() throws Exception {
        drawer(startApp(), R.id.digitalProfileMenuItem);
        DigitalProfileActivity digital = open(DigitalProfileActivity.class);
        // The same first area is tapped in both passes: the first pass ticks it and the second
        // unticks it, so the field ends empty.
        for (int pick = 0; pick < 2; pick++) {
            digital.findViewById(R.id.jobTypeEditText).performClick();
            Dialog areas = ShadowDialog.getLatestDialog();
            ListView list = areas.findViewById(R.id.functionalAreasList);
            list.getAdapter().getView(0, null, list).findViewById(R.id.item).performClick();
            areas.findViewById(R.id.jobOkButton).performClick();
        }
        assertEquals("", text(digital.findViewById(R.id.jobTypeEditText)));
    }

    @Test
    @Config(shadows = AppTest.CameraRecorder.class)
    public void aDigitalProfileIsRecordedQuestionByQuestionReplayedAndSent() throws Exception {
        camera();
        drawer(startApp(), R.id.digitalProfileMenuItem);
        DigitalProfileActivity digital = open(DigitalProfileActivity.class);
        // The submit button stays hidden until an interview exists.
        assertEquals(View.GONE, digital.findViewById(R.id.submitInterviewButton).getVisibility());
        ((TextView) digital.findViewById(R.id.nameEditText)).setText("Asha Rao");
        ((TextView) digital.findViewById(R.id.collageEditText)).setText("IIT Delhi");
        ((TextView) digital.findViewById(R.id.cityEditText)).setText("Delhi");
        digital.findViewById(R.id.jobTypeEditText).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView list = areas.findViewById(R.id.functionalAreasList);
        View area = list.getAdapter().getView(0, null, list);
        area.findViewById(R.id.item).performClick();
        areas.findViewById(R.id.jobOkButton).performClick();
        // Name, college, city and one job area are set before the interview starts.
        digital.findViewById(R.id.startInterviewButton).performClick();

        // A fresher is asked two questions, each answered in turn.
        Activity recording = open(DigitalVideoInterviewActivity.class);
        View answer = recording.findViewById(R.id.user);
        for (int question : new int[]{R.string.digital_profile_question1, R.string.digital_profile_question2}) {
            // Each question is ready once the answer view is enabled; play waits for that under
            // the label.
            play("question asked", answer::isEnabled);
            assertEquals(recording.getString(question), text(recording.findViewById(R.id.questionStatement)));
            // Waits 1.5 s before the tap that answers, giving the recording time to collect the
            // audio the size check below needs.
            Thread.sleep(1500);
            answer.performClick();
        }
        List<DigitalProfileResponse> responses = new DigitalProfileResponseDAO(app).getAllDigitalUserResponse();
        // One response per question, each with an audio file above 8000 bytes and a video file.
        assertEquals(2, responses.size());
        for (DigitalProfileResponse response : responses) {
            assertTrue(new File(response.getAudioResponsePath()).length() > 8000);
            assertTrue(new File(response.getVideoResponsePath()).isFile());
        }
        digital = open(DigitalProfileActivity.class);

        // The replay shows each question with its answer video.
        digital.findViewById(R.id.viewInterviewButton).performClick();
        Activity replay = open(PlayDigitalInterviewActivity.class);
        ShadowVideoView video = shadowOf((VideoView) replay.findViewById(R.id.videoView));
        TextView statement = replay.findViewById(R.id.questionText);
        for (DigitalProfileResponse response : responses) {
            // Question id 1 maps to the first prompt and any other id to the second.
            String question = replay.getString(response.getQuestionId() == 1 ? R.string.digital_profile_question1 : R.string.digital_profile_question2);
            play("answer shown", () -> response.getVideoResponsePath().equals(video.getVideoPath())
                    && question.contentEquals(statement.getText()));
            // The shadow video view does not play, so the prepared and completion callbacks are
            // fired by hand; completion moves the replay to the next answer.
            video.getOnPreparedListener().onPrepared(new MediaPlayer());
            video.getOnCompletionListener().onCompletion(new MediaPlayer());
        }
        // After the last answer, the replay shows the lastQuestion toast.
        assertEquals(replay.getString(R.string.lastQuestion), ShadowToast.getTextOfLatestToast());

        // Submitted, the details and every answer reach the server.
        digital.findViewById(R.id.submitInterviewButton).performClick();
        // Submission asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The lambda below needs an effectively final variable, and digital was reassigned above.
        DigitalProfileActivity submitted = digital;
        waitFor("sent", () -> submitted.getString(R.string.digital_profile_successful).equals(ShadowToast.getTextOfLatestToast()));
        String userId = Utility.getUserID(app);
        JsonObject sent = server.row("digital_profiles", "userId", userId).getAsJsonObject("profile");
        assertEquals("Asha Rao", sent.get("name").getAsString());
        // The job type sent is the text of the area row picked earlier.
        assertEquals(text(area.findViewById(R.id.questionText)), sent.getAsJsonArray("jobTypeList").get(0).getAsString());
        // Four media rows: an audio and a video file for each of the two answers.
        assertEquals(4, server.rows("digital_profile_media", "userId", userId).size());
        assertEquals(AppConsents.DIGITAL_PROFILE_SENT, new DigitalProfileDAO(app).getProfile().getProfileStatus());
    }
}
