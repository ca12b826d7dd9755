/*
 * Robolectric tests of NamesListActivity against the local NamesServer. The server is started once
 * for the class, on the port of ProjectMethods.SERVER, with a temporary copy of the sheet files.
 * Each test opens the screen with a category as its type extra and lets Screen.settle wait until
 * the progress dialog closes. It then reads both lists row by row as colour plus shown texts. The
 * tests check headers and names per category, header taps, the toasts for no network, a missing
 * sheet and an empty one, saving and removing favourites, and the share text.
 */
package com.selnotra.babynamestelugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.NetworkDispatcher;
import com.selnotra.babynamestelugu.Activity.NamesListActivity;
import com.selnotra.babynamestelugu.Database.DatabaseHelper;
import com.selnotra.babynamestelugu.ProjectUtils.ProjectMethods;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.NamesServer;

@RunWith(RobolectricTestRunner.class)
public class NamesListTest {

    /**
     * Shared by every test in the class and stopped after the last one.
     */
    private static HttpServer server;

    /**
     * The stand-in server at the app's address, with the boy and girl sheets, an empty twin boys
     * sheet and no twin girls sheet.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // A temporary folder keeps the test's sheets apart. Only boy and girl are copied;
        // twinboys.tsv is empty and twingirls.tsv is absent, which NamesServer answers with 404.
        Path data = Files.createTempDirectory("sheets");
        for (String sheet : new String[]{"boy.tsv", "girl.tsv"}) {
            Files.copy(Path.of("stubs/server/data", sheet), data.resolve(sheet));
        }
        Files.createFile(data.resolve("twinboys.tsv"));
        // The port comes from the app's own server address, so the app reaches this server
        // unchanged; with the default address it is 8089.
        server = NamesServer.start(URI.create(ProjectMethods.SERVER).getPort(), data.toFile());
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Before
    public void install() throws Exception {
        Screen.install();
    }

    private NamesListActivity open(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NamesListActivity.class).putExtra("type", type);
        NamesListActivity names = Robolectric.buildActivity(NamesListActivity.class, intent).setup().get();
        // Returns once the progress dialog has closed, or after Screen.settle's ten-second limit.
        Screen.settle();
        return names;
    }

    /**
     * Each row of the list: its card's colour, then the texts it shows.
     */
    private static List<String> rows(NamesListActivity names, int list) {
        List<String> rows = new ArrayList<>();
        ViewGroup recyclerView = names.findViewById(list);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            CardView card = (CardView) recyclerView.getChildAt(i);
            // Alpha is masked, so an opaque 0xFFBBDEFB card becomes #BBDEFB.
            StringBuilder row = new StringBuilder(String.format("#%06X", card.getCardBackgroundColor().getDefaultColor() & 0xFFFFFF));
            for (int id : new int[]{R.id.txtAlphabetName, R.id.txtName, R.id.txtMeaning}) {
                TextView text = card.findViewById(id);
                // Only shown texts count, so a row whose view is hidden adds no blank.
                if (text != null && text.isShown()) {
                    row.append(' ').append(text.getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static View find(NamesListActivity names, String label) {
        return Screen.find(names.getWindow().getDecorView(), label);
    }

    @Test
    public void categoryShowsHeadersAndFirstHeaderNames() throws Exception {
        NamesListActivity names = open("Boy Names");
        assertEquals("Boy Names", names.getSupportActionBar().getTitle());
        assertEquals(0xFF1565C0, Screen.barColour(names));
        // The first header is selected: its row takes the bar colour while the others stay white,
        // and the names below are that header's.
        assertEquals(List.of("#1565C0 A", "#FFFFFF B", "#FFFFFF C"), rows(names, R.id.recyclerViewAlphabets));
        assertEquals(List.of("#BBDEFB AADI Beginning", "#BBDEFB ARJUN Bright, shining", "#BBDEFB AKHIL Complete"),
                rows(names, R.id.recyclerViewNames));

        // The rows' favourite lookups close their cursors, and both requests share one Volley queue.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        }
        // A Volley RequestQueue starts four NetworkDispatcher threads by default, so exactly four
        // means both requests went through one queue.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void headerTapShowsItsNamesFromTheFetchedSheet() throws Exception {
        NamesListActivity names = open("Girl Names");
        assertEquals(0xFFD81B60, Screen.barColour(names));
        assertEquals(List.of("#F8BBD0 ANJALI Offering", "#F8BBD0 AISHWARYA Prosperity"), rows(names, R.id.recyclerViewNames));
        // Kept so the B tap can be shown to open no new progress dialog; B's names come from the
        // sheet already fetched.
        Dialog lastRequest = ShadowDialog.getLatestDialog();
        Screen.tap(find(names, "B"));
        assertSame(lastRequest, ShadowDialog.getLatestDialog());
        assertEquals(List.of("#FFFFFF A", "#D81B60 B", "#FFFFFF D"), rows(names, R.id.recyclerViewAlphabets));
        // BINDU shows no meaning: its meaning view is not shown, otherwise the row would end in a
        // space.
        assertEquals(List.of("#F8BBD0 BHAVANA Feeling", "#F8BBD0 BINDU", "#F8BBD0 BHARGAVI Goddess Lakshmi"),
                rows(names, R.id.recyclerViewNames));
    }

    @Test
    public void errorsToast() throws Exception {
        // Offline, opening the screen shows a toast; B can still be selected, but it lists no
        // names.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NamesListActivity names = open("Boy Names");
        assertEquals("No internet connection !", ShadowToast.getTextOfLatestToast());
        Screen.tap(find(names, "B"));
        assertEquals(List.of("#FFFFFF A", "#1565C0 B", "#FFFFFF C"), rows(names, R.id.recyclerViewAlphabets));
        assertEquals(0, rows(names, R.id.recyclerViewNames).size());

        // The twin girls sheet has no file, so the server answers 404; the empty twin boys file
        // gives an empty header list and the no-data toast.
        open("Twin Girls");
        assertEquals("Something went wrong..!", ShadowToast.getTextOfLatestToast());
        open("Twin Boys");
        assertEquals("No data found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteIsSavedListedAndRemoved() throws Exception {
        NamesListActivity names = open("Boy Names");
        // The search is depth-first, so the first Favorite icon found belongs to the first row,
        // AADI.
        View save = find(names, "Favorite");
        Screen.tap(save);
        assertEquals("Added To Favorite List..!", ShadowToast.getTextOfLatestToast());
        // Saving swaps the icons: Favorite hides and imgUnFavorite, in the same parent, shows.
        assertFalse(save.isShown());
        assertTrue(((View) save.getParent()).findViewById(R.id.imgUnFavorite).isShown());
        // A second click on the now hidden icon must not save a duplicate: the table still holds
        // exactly one row.
        save.performClick();
        Cursor saved = new DatabaseHelper(names).getAllBabyNames();
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        // The database keeps the name as Aadi, while the list row shows AADI.
        assertEquals("Aadi Beginning", saved.getString(saved.getColumnIndexOrThrow("name")) + " "
                + saved.getString(saved.getColumnIndexOrThrow("meaning")));

        NamesListActivity favourites = open("Favorites");
        assertEquals(0xFFF9A825, Screen.barColour(favourites));
        // Favorites shows no header list; its only row is the name saved above.
        assertFalse(favourites.findViewById(R.id.recyclerViewAlphabets).isShown());
        assertEquals(List.of("#FFF59D AADI Beginning"), rows(favourites, R.id.recyclerViewNames));
        // Saved is the content description of the icon that removes a favourite.
        Screen.tap(find(favourites, "Saved"));
        assertEquals("Removed From Favorite List..!", ShadowToast.getTextOfLatestToast());
        assertTrue(find(favourites, "Favorite").isShown());
        assertEquals(0, new DatabaseHelper(names).getAllBabyNames().getCount());
        // Reopening Favorites with an empty table gives the no-data toast.
        open("Favorites");
        assertEquals("No data found !", ShadowToast.getTextOfLatestToast());
    }

    private static String shared() {
        // Takes the next started intent, which must be a chooser, and returns the text of the
        // intent it wraps.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void rowShareSendsNameAndMeaning() throws Exception {
        NamesListActivity names = open("Girl Names");
        Screen.tap(find(names, "Share"));
        // The text has the name as Anjali rather than the shown ANJALI, then a blank line and the
        // meaning.
        assertEquals("Anjali\n\nOffering", shared());
        Screen.tap(find(names, "B"));
        // The name's parent holds that row's icons, so this is BINDU's own share icon.
        Screen.tap(((View) find(names, "BINDU").getParent()).findViewById(R.id.imgShare));
        // With an empty meaning, only the name is sent, with no blank line after it.
        assertEquals("Bindu", shared());
    }
}
