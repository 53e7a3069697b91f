/*
 * Checks the hand count, the settling of a round and the high-score table by direct calls, without
 * pressing keys. Hands are built with Cards.addACard. A table is made with new GameCanvas, given
 * hands, and settled by calling GameResult. The settling and high-score tests start an in-memory
 * MIDlet first, so BlackJackMIDlet.user and the other statics exist.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules the table and the high scores rest on. */
public class RulesTest {
    private static Cards hand(int... cards) {
        Cards hand = new Cards();
        for (int card : cards) {
            hand.addACard(card);
        }
        return hand;
    }

    @Test
    public void acesCountElevenUntilOverTwentyOneAndBlackjackNeedsTwoCards() {
        // Card 14 is an ace like card 1, so 1, 14, 9 is 11 + 1 + 9 = 21. In 1, 13, 1 one ace at 11
        // would make 22, so both aces count 1, giving 12.
        assertEquals(21, hand(1, 14, 9).countResult());
        assertEquals(12, hand(1, 13, 1).countResult());
        assertEquals(20, hand(12, 26).countResult());
        // Ace and king in two cards are blackjack; three sevens reach 21 but are not.
        assertTrue(hand(1, 13).isBlackJack());
        assertFalse(hand(7, 7, 7).isBlackJack());
    }

    /** Settles a round of stake 10 between the two hands on a new table. */
    private static GameCanvas settle(int money, int[] user, int[] dealer) {
        // The stake is the new table's 10; only money is set here.
        GameCanvas game = new GameCanvas();
        game.money = money;
        for (int card : user) {
            game.userCard.addACard(card);
        }
        for (int card : dealer) {
            game.mobileCard.addACard(card);
        }
        game.GameResult();
        return game;
    }

    @Test
    public void resultPaysWinsAndBlackjackAndTakesLossesAndTies() {
        Phone.start("memory");
        // A player bust loses even when the dealer busts too (23 against 25). Equal blackjacks
        // lose, a blackjack against 19 adds twice the stake, and a three-card 21 loses to a
        // blackjack.
        assertEquals(190, settle(200, new int[] {10, 8, 5}, new int[] {10, 7}).money);
        assertEquals(210, settle(200, new int[] {10, 8}, new int[] {10, 6, 9}).money);
        assertEquals(190, settle(200, new int[] {10, 8, 5}, new int[] {10, 6, 9}).money);
        assertEquals(190, settle(200, new int[] {1, 13}, new int[] {14, 12}).money);
        assertEquals(220, settle(200, new int[] {1, 13}, new int[] {10, 9}).money);
        assertEquals(190, settle(200, new int[] {7, 7, 7}, new int[] {1, 11}).money);
        // A tie on 18 counts as a loss and shows the losing message.
        GameCanvas tie = settle(200, new int[] {10, 8}, new int[] {9, 9});
        assertEquals(190, tie.money);
        assertEquals("你输了！", Phone.get(tie, "resultMessage"));
        // Losing 10 from 15 leaves 5, and the stake is cut to that 5 rather than staying at 10.
        GameCanvas trimmed = settle(15, new int[] {10, 7}, new int[] {10, 9});
        assertEquals(5, trimmed.money);
        assertEquals(5, Phone.get(trimmed, "bets"));
    }

    @Test
    public void highScoresKeepTheTopThreeInOrderOnceEach() {
        Phone.start("memory");
        UserDB db = BlackJackMIDlet.user;
        // An empty table takes any score, even 0.
        assertTrue(db.needAddHighScore(0));
        db.addHighScore("甲", 90);
        db.addHighScore("乙", 50);
        db.addHighScore("丙", 70);
        assertArrayEquals(new String[] {"1: 甲   90", "2: 丙   70", "3: 乙   50"}, db.listScore());
        // 70 is already listed and is refused though it beats the lowest, 50.
        assertFalse(db.needAddHighScore(70));
        db.addHighScore("丁", 70);
        // With three entries, 40 is below them all, while 80 earns a place and pushes 50 out,
        // leaving 丙's 70 third.
        assertFalse(db.needAddHighScore(40));
        assertTrue(db.needAddHighScore(80));
        db.addHighScore("戊", 80);
        assertArrayEquals(new String[] {"1: 甲   90", "2: 戊   80", "3: 丙   70"}, db.listScore());
    }
}
