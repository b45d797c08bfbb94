/*
 * Drives the app's screens under Robolectric, from the splash through the form to the result
 * screen, and checks each job by the intents each screen starts and the state it leaves behind.
 * The helpers chain together: form fills in a name, picks a gender and clicks scan, then returns
 * the intent it started. result feeds that intent into a ResultDisplay and can set its photo file
 * before the lifecycle runs. nextStarted polls because a screen may start the next one late. Each
 * intent it returns is consumed, so later calls only see later starts.
 */
package com.dalleza.uji.mirip.artis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Each job of the app, run from its start as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Before
    public void knowTheSound() {
        // Every media source reports a 500 ms duration and no preparation delay. Without this, the
        // shadow player has no info for the splash's sound and cannot reach PREPARED or STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Checks up to 101 times, 50 ms apart, so about five seconds in all. It returns null if
     * nothing started, and the caller's later assertions then fail.
     */
    private Intent nextStarted() throws InterruptedException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = 0; intent == null && i < 100; i++) {
            Thread.sleep(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void splashPlaysTheSoundThenOpensTheFormAndReleasesThePlayer() throws Exception {
        // setup runs create, start and resume, so the sound is expected to be playing already when
        // it returns.
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        assertEquals(State.STARTED, shadowOf(splash.mysong).getState());
        Intent intent = nextStarted();
        assertEquals(FormActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
        // Pausing must release the player, which the shadow reports as END.
        controller.pause();
        assertEquals(State.END, shadowOf(splash.mysong).getState());
    }

    @Test
    public void splashLeftDuringTheDelayOpensNoForm() throws Exception {
        // Pausing right after setup and then waiting two seconds must leave no started activity.
        // So pausing has to cancel the pending start, not just the sound.
        Robolectric.buildActivity(Splash.class).setup().pause();
        Thread.sleep(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashCheckboxOffKeepsTheSoundOff() throws Exception {
        // commit writes synchronously, so the Splash built next already reads false. Its player is
        // then prepared but never started, and the form still opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox", false).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(State.PREPARED, shadowOf(splash.mysong).getState());
        assertNotNull(nextStarted());
    }

    /**
     * gender is the id of a radio button, R.id.cowok or R.id.cewek. Clicking it checks it in the
     * group before scan reads the group.
     */
    private Intent form(int gender) throws Exception {
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.nama)).setText("Budi");
        form.findViewById(gender).performClick();
        form.findViewById(R.id.scan).performClick();
        assertTrue(form.isFinishing());
        return nextStarted();
    }

    @Test
    public void formSendsTheNameAndGenderToTheResult() throws Exception {
        Intent intent = form(R.id.cewek);
        assertEquals(ResultDisplay.class.getName(), intent.getComponent().getClassName());
        assertEquals("Budi", intent.getStringExtra("nama"));
        // cewek maps to "0", and cowok, on a second fresh form, maps to "1".
        assertEquals("0", intent.getStringExtra("jkl"));
        assertEquals("1", form(R.id.cowok).getStringExtra("jkl"));
    }

    private ResultDisplay result(int gender, File photo) throws Exception {
        // Building with the form's intent gives ResultDisplay its nama and jkl extras. Setting
        // imgFile on the instance before setup lets onCreate see the photo.
        ActivityController<ResultDisplay> controller =
                Robolectric.buildActivity(ResultDisplay.class, form(gender));
        if (photo != null) {
            controller.get().imgFile = photo;
        }
        return controller.setup().get();
    }

    private static String text(ResultDisplay result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    private void assertCelebrity(ResultDisplay result, int names, int photos) {
        // Finds the shown name in the gender's name array. The photo array at the same index names
        // a drawable, and that drawable's id must match karakter2's image. So the two arrays must
        // stay parallel.
        int index = Arrays.asList(res.getStringArray(names)).indexOf(text(result, R.id.tvjk));
        assertTrue(index >= 0);
        int photo = res.getIdentifier(res.getStringArray(photos)[index], "drawable", app.getPackageName());
        ImageView karakter2 = result.findViewById(R.id.karakter2);
        assertEquals(photo, shadowOf(karakter2.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resultShowsNameScoreAndACelebrityOfTheChosenGender() throws Exception {
        ResultDisplay result = result(R.id.cowok, null);
        assertEquals("Budi", text(result, R.id.tvNama));
        String score = text(result, R.id.result);
        // Two digits with the first from 5 to 9, then '%', as in "73%", so the score is 50 to 99.
        assertTrue(score, score.matches("[5-9]\\d%"));
        assertCelebrity(result, R.array.namacowok, R.array.fotocowok);
        assertCelebrity(result(R.id.cewek, null), R.array.namacewek, R.array.fotocewek);
    }

    @Test
    public void resultShowsTheUsersPhotoWhenItExists() throws Exception {
        File photo = File.createTempFile("image", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 7×5 JPEG in a temp file. A width of 7 proves the file itself was decoded and
            // shown.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView karakter = result(R.id.cowok, photo).findViewById(R.id.karakter);
        assertEquals(7, ((BitmapDrawable) karakter.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rescanOpensTheFormThroughTheLoadedAdOrAtOnce() throws Exception {
        // In the first pass the screen keeps its own interstitial. In the second it gets a new one
        // on which loadAd was never called, so isLoaded is false and no listener is set. Both
        // passes must start the form and finish the result screen.
        for (boolean loaded : new boolean[] {true, false}) {
            ResultDisplay result = result(R.id.cowok, null);
            if (!loaded) {
                result.interstitial = new InterstitialAd(result);
            }
            result.findViewById(R.id.rescan).performClick();
            assertEquals(FormActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void shareSendsTheStoredImageAndTheMessage() throws Exception {
        ResultDisplay result = result(R.id.cowok, null);
        result.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The image must go out as a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        // The message must include the shown score and end with the screen's nilai.
        assertTrue(message, message.contains(text(result, R.id.result)) && message.endsWith(result.nilai));
    }

    @Test
    public void rateOpensTheStoreLink() throws Exception {
        ResultDisplay result = result(R.id.cowok, null);
        result.findViewById(R.id.rate).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The rate link is that same nilai, parsed as a URI.
        assertEquals(Uri.parse(result.nilai), view.getData());
    }

    private AlertDialog back(ResultDisplay result) {
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back key down must raise a dialog titled "Exit". getLatestDialog returns the newest
        // one shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void backAsksBeforeExitNoStaysYesCloses() throws Exception {
        ResultDisplay result = result(R.id.cowok, null);
        back(result).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted click and dismiss work before checking. Negative must leave the screen
        // open, and positive must finish it.
        ShadowLooper.idleMainLooper();
        assertFalse(result.isFinishing());
        back(result).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(result.isFinishing());
    }
}
