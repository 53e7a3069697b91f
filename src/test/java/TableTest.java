/*
 * Plays the table as a player would. Each test starts a fresh MIDlet at the main menu, opens New
 * game, then uses game-action keys and soft-key commands. Before each action that draws,
 * Phone.cards and Phone.roll queue every value the table's Random will give. UP and DOWN move the
 * stake, LEFT hits and RIGHT doubles. Results come from public fields and, through reflection,
 * from private ones such as bets, resultMessage and standState. The dealer plays out after the
 * player stands or doubles, so tests wait on endState before checking money.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import com.nokia.mid.ui.FullCanvas;

/** The table, played from New game with the keys and soft-key commands a player uses. */
public class TableTest {
    private GameCanvas game;

    @Before
    public void newGame() {
        Phone.startAtMenu("memory");
        game = Phone.newGame();
    }

    private void press(int gameAction) {
        // getKeyCode gives the key code this phone sends for the game action, so no key number is
        // hard-coded.
        game.keyPressed(game.getKeyCode(gameAction));
    }

    private void command(String name) {
        game.commandAction(Phone.command(game, name), game);
    }

    private int bets() {
        return (Integer) Phone.get(game, "bets");
    }

    private boolean shows(String command) {
        return Phone.commands(game).contains(Phone.command(game, command));
    }

    private static int[] hand(Cards cards) {
        // Only the first cardsNum entries of card are dealt cards.
        return Arrays.copyOf(cards.card, cards.cardsNum);
    }

    private void settled() {
        // endState turns true once the round is settled, which can come after the call that set it
        // off.
        Phone.waitFor("the round's result", () -> game.endState);
    }

    @Test
    public void newGameStartsAtTwoHundredAndASecondResetsTheTable() throws InterruptedException {
        assertEquals(200, game.money);
        assertEquals(10, bets());
        assertTrue(shows("dealCommand") && shows("menuCommand"));
        // The stake goes up to 20, so the later check sees it reset to 10.
        press(Canvas.UP);
        // Money is lowered so the later check sees it reset to 200.
        game.money = 50;
        Phone.deal(game, 10, 10, 7, 6);
        Phone.roll(0);
        Phone.cards(5);
        // The dealer is left to draw the queued card later, while the test goes straight to the
        // menu.
        command("standCommand");
        Phone.toMenu(game);
        // Row 0 is Continue once a game exists, so one DOWN puts the indicator on New game.
        BlackJackMIDlet.menu.keyPressed(FullCanvas.KEY_DOWN_ARROW);
        // New game reuses the same table object and resets its money and stake.
        assertSame(game, Phone.newGame());
        assertEquals(200, game.money);
        assertEquals(10, bets());
        // The dealer left drawing on the old table draws nothing on the new one.
        Thread.sleep(1500);
        assertEquals(0, game.mobileCard.cardsNum);
    }

    @Test
    public void menuKeepsTheGameAndContinueReturnsToIt() {
        Phone.deal(game, 10, 7, 9, 8);
        Phone.toMenu(game);
        // The indicator is on row 0, Continue, so the soft key must return to this very table with
        // its hand and its stand command.
        BlackJackMIDlet.menu.keyPressed(FullCanvas.KEY_SOFTKEY1);
        Phone.showing(game);
        assertArrayEquals(new int[] {10, 9}, hand(game.userCard));
        assertTrue(shows("standCommand"));
    }

    @Test
    public void stakeStepsByTenBetweenTenAndTheLesserOfMoneyAndTwoHundred() {
        // 10 + 19 × 10 already reaches 200, so the remaining presses change nothing.
        for (int i = 0; i < 25; i++) {
            press(Canvas.UP);
        }
        assertEquals(200, bets());
        for (int i = 0; i < 25; i++) {
            press(Canvas.DOWN);
        }
        assertEquals(10, bets());
        // With 50 money the stake stops at 50, below the 200 cap.
        game.money = 50;
        for (int i = 0; i < 10; i++) {
            press(Canvas.UP);
        }
        assertEquals(50, bets());
    }

    @Test
    public void dealGivesTwoCardsEachInTurnAndSwapsDealForStand() {
        // Cards go player, dealer, player, dealer: 10 and 9 to the player, 7 and 8 to the dealer.
        Phone.deal(game, 10, 7, 9, 8);
        assertArrayEquals(new int[] {10, 9}, hand(game.userCard));
        assertArrayEquals(new int[] {7, 8}, hand(game.mobileCard));
        assertFalse(game.endState);
        // No double is offered on 19; the double test gets one on 11.
        assertFalse(game.ifCanDouble);
        assertTrue(shows("standCommand") && !shows("dealCommand"));
        // The stake is fixed once dealt, so UP leaves it at 10.
        press(Canvas.UP);
        assertEquals(10, bets());
    }

    @Test
    public void playerBlackjackSettlesAtOnceAndTakesNoMoreCards() {
        // The player's 1 and 13 are a blackjack, settled at once for twice the stake: 200 + 20.
        Phone.deal(game, 1, 5, 13, 6);
        assertTrue(game.endState);
        assertEquals(220, game.money);
        assertEquals("21点！", Phone.get(game, "resultMessage"));
        assertTrue(shows("againCommand") && !shows("standCommand"));
        // A hit after the round is settled adds no card and changes no money.
        press(Canvas.LEFT);
        assertEquals(2, game.userCard.cardsNum);
        assertEquals(220, game.money);
    }

    @Test
    public void hitDrawsACardAndABustSettles() {
        // The player holds 5 + 6 = 11, and here the roll of 9999 is followed by card 5, which the
        // hit gives, making 16.
        Phone.deal(game, 5, 7, 6, 8);
        Phone.roll(9999);
        Phone.cards(5);
        press(Canvas.LEFT);
        assertArrayEquals(new int[] {5, 6, 5}, hand(game.userCard));
        // RIGHT on three cards doubles nothing, so the stake stays 10.
        press(Canvas.RIGHT);
        assertEquals(10, bets());
        // At 16 the favoured card is a 1..5 of any suit: suit 2, rank 3 is card 29.
        Phone.roll(0);
        Phone.roll(2);
        Phone.roll(2);
        press(Canvas.LEFT);
        assertArrayEquals(new int[] {5, 6, 5, 29}, hand(game.userCard));
        assertFalse(game.endState);
        // The 19 plus a 10 busts at 29 and settles as a loss of 10.
        Phone.roll(9999);
        Phone.cards(10);
        press(Canvas.LEFT);
        assertTrue(game.endState);
        assertEquals(190, game.money);
        assertEquals("你输了！", Phone.get(game, "resultMessage"));
    }

    @Test
    public void doubleIsOfferedAtElevenDrawsOneCardAndTheDealerPlays() {
        // Both are set directly: 600 is beyond the 200 the stake keys allow.
        game.money = 2000;
        Phone.set(GameCanvas.class, game, "bets", 600);
        // The player has 5 + 6 = 11, which offers a double; the dealer has 10 + 8 = 18.
        Phone.deal(game, 5, 10, 6, 8);
        assertTrue(game.ifCanDouble);
        command("standCommand");
        // With the double on offer, the stand command leaves standState false, and the round goes
        // on to the double.
        assertEquals(false, Phone.get(game, "standState"));
        Phone.roll(9999);
        Phone.cards(9);
        press(Canvas.RIGHT);
        assertEquals(1050, bets());
        assertArrayEquals(new int[] {5, 6, 9}, hand(game.userCard));
        // The dealer's 18 draws nothing and loses to the player's 20.
        settled();
        assertArrayEquals(new int[] {10, 8}, hand(game.mobileCard));
        // The win adds the doubled stake: 2000 + 1050 = 3050.
        assertEquals(3050, game.money);
        assertEquals("你赢了！", Phone.get(game, "resultMessage"));
    }

    @Test
    public void doubleToElevenOrLessStillLetsTheDealerPlayOut() {
        // Player 2 + 3 = 5 and dealer 10 + 5 = 15; the queued 4 makes the doubled hand 9.
        Phone.deal(game, 2, 10, 3, 5);
        Phone.roll(9999);
        Phone.cards(4);
        press(Canvas.RIGHT);
        // The dealer's 15 draws to beat the player's 9: a 2..6, here suit 1, rank 4, card 17.
        Phone.roll(9999);
        Phone.roll(1);
        Phone.roll(2);
        settled();
        assertArrayEquals(new int[] {10, 5, 17}, hand(game.mobileCard));
        // The doubled stake of 20 is lost: 200 - 20.
        assertEquals(180, game.money);
    }

    @Test
    public void standLetsTheDealerDrawPastSixteenThenSettles() {
        // Player 10 + 7 = 17 and dealer 10 + 6 = 16, so the dealer draws; roll 0 then card 5 gives
        // it 21.
        Phone.deal(game, 10, 10, 7, 6);
        Phone.roll(0);
        Phone.cards(5);
        command("standCommand");
        settled();
        assertArrayEquals(new int[] {10, 6, 5}, hand(game.mobileCard));
        assertEquals(190, game.money);
        assertEquals("你输了！", Phone.get(game, "resultMessage"));
        assertTrue(shows("againCommand") && !shows("standCommand"));
    }

    @Test
    public void againOpensANewRoundWithTheStakeTrimmedToMoney() {
        // The stake rises to 10 + 14 × 10 = 150.
        for (int i = 0; i < 14; i++) {
            press(Canvas.UP);
        }
        Phone.deal(game, 10, 10, 7, 9);
        // The dealer's 10 + 9 = 19 draws nothing, so no draw is queued; losing 150 leaves 50.
        command("standCommand");
        settled();
        assertEquals(50, game.money);
        command("againCommand");
        // The stake is cut from 150 to the 50 left, and UP cannot lift it past that.
        assertEquals(50, bets());
        assertEquals(0, game.userCard.cardsNum + game.mobileCard.cardsNum);
        assertTrue(shows("dealCommand") && !shows("againCommand"));
        press(Canvas.UP);
        assertEquals(50, bets());
        press(Canvas.DOWN);
        assertEquals(40, bets());
    }

    @Test
    public void gameOverDropsAgainAndReturnsToTheMenuWithoutContinue() {
        // The stake rises to 10 + 19 × 10 = 200, all the money.
        for (int i = 0; i < 19; i++) {
            press(Canvas.UP);
        }
        Phone.toMenu(game);
        BlackJackMIDlet.menu.keyPressed(FullCanvas.KEY_SOFTKEY1);
        Phone.showing(game);
        Phone.deal(game, 10, 10, 7, 9);
        command("standCommand");
        settled();
        assertEquals(0, game.money);
        assertTrue(game.gameOver);
        // With no money left the game is over. Again is not offered, the table hands back to the
        // menu by itself, and the menu then drops its Continue row.
        assertFalse(shows("againCommand"));
        Phone.showing(BlackJackMIDlet.menu);
        Phone.waitFor("the menu without Continue", () -> !(Boolean) Phone.get(BlackJackMIDlet.menu, "bContinue"));
    }
}
