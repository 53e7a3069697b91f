/*
 * Runs each test's MIDlet inside MicroEmulator's Headless launcher and gives the tests blocking
 * waits, reflective access to private fields and methods, and a scripted card source. start resets
 * the shared BlackJackMIDlet statics and swaps GameCanvas's static random for one fed from the
 * draws queue. cards and roll fill that queue before the action that draws. Screen changes land on
 * the emulator's event thread, so every helper that switches a screen waits on the result through
 * waitFor. start must come first; newGame, deal and toMenu assume the menu or the table is already
 * showing.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

import com.nokia.mid.ui.FullCanvas;

/**
 * Test helper: starts BlackJackMIDlet in MicroEmulator's Headless as the phone does, waits on the
 * game's timers, reads the screens' private fields, and scripts the table's own Random.
 */
class Phone {
    /**
     * Filled by the test thread and drained by whichever thread the game draws on, hence a
     * concurrent queue.
     */
    private static final Queue<Integer> draws = new ConcurrentLinkedQueue<Integer>();
    /**
     * The time by which the last splash's timer should have fired; 0 means there is nothing to
     * wait for.
     */
    private static long splashTimerDue = 0;

    /** Starts a new MIDlet with the given record store ("memory" or "file"): the splash shows. */
    static BlackJackMIDlet start(String rms) {
        // The splash of a MIDlet that ended before its menu came still brings the menu through
        // the shared statics; let it fire before the next MIDlet starts.
        waitFor("the last splash's timer", () -> System.currentTimeMillis() > splashTimerDue);
        // 2500 ms is this helper's allowance for the splash's timer, not a value read from the
        // game.
        splashTimerDue = System.currentTimeMillis() + 2500;
        // A phone starts each MIDlet in a fresh VM, where the table does not exist yet.
        BlackJackMIDlet.game = null;
        BlackJackMIDlet.display = null;
        // Values left over from an earlier test would otherwise be dealt as this test's first
        // cards.
        draws.clear();
        set(GameCanvas.class, null, "random", new Random() {
            public int nextInt() {
                // Doubling undoes the >>> 1 that getRandomInt applies: card 5 is queued as 4,
                // nextInt gives 8, 8 >>> 1 is 4, and 4 % range + min is 5 when min is 1 and range
                // exceeds 4. Only nextInt() is scripted; Random's other methods still give
                // unscripted values.
                Integer draw = draws.poll();
                // An empty queue throws, so a draw the test did not script stops with an exception
                // instead of dealing a real random card.
                if (draw == null) {
                    throw new IllegalStateException("no draw queued");
                }
                // GameCanvas.getRandomInt takes (nextInt() >>> 1) % range + min.
                return draw * 2;
            }
        });
        // Loading the MIDlet with the system class loader makes BlackJackMIDlet here and in the
        // emulator one class, so the statics these helpers read are the running MIDlet's.
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "BlackJackMIDlet"});
        // display was cleared above, so this waits for the new MIDlet's own display, not the last
        // one's.
        waitFor("the splash", () -> BlackJackMIDlet.display != null && BlackJackMIDlet.display.getCurrent() != null);
        return BlackJackMIDlet.instance;
    }

    static BlackJackMIDlet startAtMenu(String rms) {
        BlackJackMIDlet midlet = start(rms);
        showing(BlackJackMIDlet.menu);
        // The menu is showing, so the splash's timer has already fired and the next start need not
        // wait.
        splashTimerDue = 0;
        return midlet;
    }

    /** Queues the next cards (1 to 52) that the table's Random gives. */
    static void cards(int... cards) {
        for (int card : cards) {
            // One is taken off because the draw adds its min back, and cards count from 1.
            draws.add(card - 1);
        }
    }

    /** Queues the next 0..10000 roll that picks how a card is drawn. */
    static void roll(int roll) {
        // Queued as given, unlike cards, since a roll starts at 0.
        draws.add(roll);
    }

    /** Opens New game from the main menu, where the indicator must be on it. */
    static GameCanvas newGame() {
        BlackJackMIDlet.menu.keyPressed(FullCanvas.KEY_SOFTKEY1);
        showing(BlackJackMIDlet.game);
        return BlackJackMIDlet.game;
    }

    /** Deals the given four cards (player, dealer, player, dealer) and waits for the deal to end. */
    static void deal(GameCanvas game, int... cards) {
        cards(cards);
        game.commandAction(command(game, "dealCommand"), game);
        // Returns only once isUserTurn is set, so the four cards are already on the table when the
        // test goes on.
        waitFor("the deal", () -> game.isUserTurn);
    }

    static Displayable current() {
        return BlackJackMIDlet.display.getCurrent();
    }

    /** Waits for the phone to show the screen: Display.setCurrent takes effect on the event thread. */
    static void showing(Object screen) {
        // Compared by identity, so this waits for that very object to be current.
        waitFor("the screen " + screen, () -> current() == screen);
    }

    /** Takes the table back to the main menu and waits for the menu to paint its Continue row. */
    static void toMenu(GameCanvas game) {
        game.commandAction(command(game, "menuCommand"), game);
        waitFor("the Continue row", () -> (Boolean) get(BlackJackMIDlet.menu, "bContinue"));
    }

    static void waitFor(String what, BooleanSupplier done) {
        // Polls every 50 ms for at most ten seconds. A timeout or an interrupt becomes an
        // AssertionError, so JUnit reports a failure naming what was awaited.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Object get(Object owner, String name) {
        try {
            // Looks only at fields declared by the owner's own runtime class, not inherited ones;
            // any lookup or access failure fails the test.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            // The class is passed explicitly so a static field can be set with a null owner, as
            // start does for GameCanvas.random.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Command command(Object owner, String name) {
        return (Command) get(owner, name);
    }

    /** The commands the phone shows on the screen's soft keys. */
    static Vector<?> commands(Displayable d) {
        try {
            // Found on Displayable itself with getDeclaredMethod and opened with setAccessible, so
            // it is reached whatever its access. The Vector keeps the order in which the screen
            // holds its commands, which MenuTest compares.
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<?>) m.invoke(d);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
