/*
 * Drives the splash, the main menu and the high-score name form with the keys and commands a
 * player uses. It then checks the menu's private row index (curIndex), screen status (curStatus)
 * and score list, read through Phone's reflection helpers. Each test starts a fresh MIDlet with
 * Phone.start or Phone.startAtMenu, so the statics on BlackJackMIDlet (menu, HighScore, game,
 * user) belong to that run. Key presses go straight to the menu's keyPressed on the test thread,
 * while screen changes are awaited with Phone.showing or Phone.waitFor. All tests but the last use
 * the in-memory record store; the last uses the file store to see scores outlast a restart.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.FullCanvas;

/** The splash, the main menu, the high scores and the name form, as a player reaches them. */
public class MenuTest {
    private static void press(int keyCode) {
        BlackJackMIDlet.menu.keyPressed(keyCode);
    }

    private static int curIndex() {
        return (Integer) Phone.get(BlackJackMIDlet.menu, "curIndex");
    }

    private static int curStatus() {
        return (Integer) Phone.get(BlackJackMIDlet.menu, "curStatus");
    }

    private static String[] shownScores() {
        // The list may still be null just after the row opens, so it is read only once it exists;
        // waitFor fails the test after ten seconds if it never does.
        Phone.waitFor("the high scores", () -> Phone.get(BlackJackMIDlet.menu, "list") != null);
        return (String[]) Phone.get(BlackJackMIDlet.menu, "list");
    }

    /** From a new game, back to the menu and onto its last row, Exit: the name form shows. */
    private static HighScoreName exitWithGame() {
        // Coming back from a game adds the Continue row and puts the indicator on row 0, so one UP
        // wraps it to the last row. The name form appears because the game's 200 earns a place in
        // the empty store.
        Phone.toMenu(Phone.newGame());
        press(FullCanvas.KEY_UP_ARROW);
        press(FullCanvas.KEY_SOFTKEY1);
        Phone.showing(Phone.get(BlackJackMIDlet.HighScore, "loginForm"));
        return BlackJackMIDlet.HighScore;
    }

    private static boolean ended(BlackJackMIDlet midlet) {
        // A MIDlet counts as ended once MicroEmulator no longer reports it as the current MIDlet.
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    @Test
    public void splashThenMenu() {
        Phone.start("memory");
        // Checked right after start returns, before the splash's timer brings the menu.
        assertTrue(Phone.current() instanceof LogoCanvas);
        Phone.waitFor("the main menu", () -> Phone.current() == BlackJackMIDlet.menu);
    }

    @Test
    public void splashExitQuitsAndEnterIsHandled() {
        BlackJackMIDlet midlet = Phone.start("memory");
        LogoCanvas logo = (LogoCanvas) Phone.current();
        // The Vector is compared in order, so exit must be added to the splash before start.
        assertEquals(Arrays.asList(Phone.command(midlet, "exitCommand"), Phone.command(midlet, "startCommand")),
                Phone.commands(logo));
        assertEquals("退出", Phone.command(midlet, "exitCommand").getLabel());
        assertEquals("进入", Phone.command(midlet, "startCommand").getLabel());
        // Entering from the splash clears the MIDlet's logo field.
        midlet.commandAction(Phone.command(midlet, "startCommand"), logo);
        assertNull(Phone.get(midlet, "logo"));

        midlet = Phone.start("memory");
        // A second MIDlet is needed because the first has already left its splash; here exit is
        // chosen on the splash itself.
        midlet.commandAction(Phone.command(midlet, "exitCommand"), Phone.current());
        assertTrue(ended(midlet));
    }

    @Test
    public void menuRowsWrapAndSoftKeyOpensTheRow() {
        Phone.startAtMenu("memory");
        // Without a game the menu has five rows: UP from row 0 wraps to row 4, and DOWN from row 4
        // wraps back to 0.
        press(FullCanvas.KEY_UP_ARROW);
        assertEquals(4, curIndex());
        press(FullCanvas.KEY_DOWN_ARROW);
        assertEquals(0, curIndex());

        // Once a game exists the menu gains the Continue row, so the same UP from row 0 now
        // reaches row 5.
        Phone.toMenu(Phone.newGame());
        press(FullCanvas.KEY_UP_ARROW);
        assertEquals(5, curIndex());
        press(FullCanvas.KEY_DOWN_ARROW);
        assertEquals(0, curIndex());
    }

    @Test
    public void highScoresShowTheTopThreeAndGoBack() {
        Phone.startAtMenu("memory");
        // The score goes straight into the store before the row opens, so the list must already
        // hold it.
        BlackJackMIDlet.user.addHighScore("甲", 300);
        // With no game, row 1 is the high scores, which the menu shows as status 1.
        press(FullCanvas.KEY_DOWN_ARROW);
        press(FullCanvas.KEY_SOFTKEY1);
        assertEquals(1, curStatus());
        // Only one score exists, so rows 2 and 3 show the empty marker, with no space after the
        // colon, unlike the filled row.
        assertArrayEquals(new String[] {"1: 甲   300", "2:空", "3:空"}, shownScores());
        press(FullCanvas.KEY_SOFTKEY1);
        assertEquals(0, curStatus());
    }

    @Test
    public void helpAndKeyHelpOpenAndGoBack() {
        Phone.startAtMenu("memory");
        press(FullCanvas.KEY_DOWN_ARROW);
        press(FullCanvas.KEY_DOWN_ARROW);
        press(FullCanvas.KEY_SOFTKEY1);
        assertEquals(2, curStatus());
        press(FullCanvas.KEY_SOFTKEY1);
        assertEquals(0, curStatus());
        // The indicator stays on row 2 after going back, so one DOWN reaches row 3.
        press(FullCanvas.KEY_DOWN_ARROW);
        press(FullCanvas.KEY_SOFTKEY1);
        assertEquals(3, curStatus());
        press(FullCanvas.KEY_SOFTKEY1);
        assertEquals(0, curStatus());
    }

    @Test
    public void exitAsksForANameOnlyWhenTheGameEarnsAPlace() {
        BlackJackMIDlet midlet = Phone.startAtMenu("memory");
        exitWithGame();
        assertFalse(ended(midlet));

        midlet = Phone.startAtMenu("memory");
        // With no game there is no Continue row, so UP wraps to row 4, Exit, and the MIDlet ends
        // at once without a name form.
        press(FullCanvas.KEY_UP_ARROW);
        press(FullCanvas.KEY_SOFTKEY1);
        assertTrue(ended(midlet));
    }

    @Test
    public void nameFormStoresTheScoreOrExits() {
        Phone.startAtMenu("memory");
        HighScoreName form = exitWithGame();
        // OK with the name field untouched stores 200 under no visible name. It also drops the
        // table and brings back the menu on its high-score screen.
        form.commandAction(Phone.command(form, "okCommand"), (Form) Phone.current());
        assertNull(BlackJackMIDlet.game);
        Phone.showing(BlackJackMIDlet.menu);
        assertEquals(1, curStatus());
        assertArrayEquals(new String[] {"1:    200", "2:空", "3:空"}, shownScores());

        BlackJackMIDlet midlet = Phone.startAtMenu("memory");
        form = exitWithGame();
        // Exit on the name form ends the MIDlet instead of returning to the menu.
        form.commandAction(Phone.command(form, "exitCommand"), (Form) Phone.current());
        assertTrue(ended(midlet));
    }

    @Test
    public void highScoresOutlastTheProgram() {
        // Clearing this folder first leaves the file store empty, so the score listed later can
        // only come from this run.
        File store = new File(System.getProperty("user.home"), ".microemulator");
        delete(store);
        Phone.startAtMenu("file");
        HighScoreName form = exitWithGame();
        ((TextField) Phone.get(form, "username")).setString("乙");
        form.commandAction(Phone.command(form, "okCommand"), (Form) Phone.current());

        // A new MIDlet on the same file store must read back the name and score the first one
        // saved.
        Phone.startAtMenu("file");
        press(FullCanvas.KEY_DOWN_ARROW);
        press(FullCanvas.KEY_SOFTKEY1);
        assertArrayEquals(new String[] {"1: 乙   200", "2:空", "3:空"}, shownScores());
    }

    private static void delete(File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete fails on a folder that still holds entries; any
        // failure is ignored.
        File[] inside = f.listFiles();
        if (inside != null) {
            for (File g : inside) {
                delete(g);
            }
        }
        f.delete();
    }
}
