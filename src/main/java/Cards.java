public class Cards {
  public int cardsNum; //现有的牌的张数
  public int[] card = new int[9]; //现有的牌，最多只能9张
  public boolean isSoft = true; //当前的牌是否可以拆A，只由这"点数"决定。
  public boolean haveCard = false; //是否已经至少拿到一张牌了。

  public Cards() {
    cardsNum = 0;
    for (int i = 0; i < card.length; i++) {
      card[i] = 0;
    }
  }

  public void reset() {
    isSoft = true; //开始时肯定是可以拆A的。
    haveCard = false;
    cardsNum = 0;
    for (int i = 0; i < card.length; i++) {
      card[i] = 0;
    }

  }

  /**
   *  拿到一张牌。
   */
  public void addACard(int num) {
    // The card fills the first 0 slot, so num must be non-zero. A 0 would be skipped by
    // countResult.
    for (int i = 0; i < card.length; i++) {
      if (card[i] == 0) {
        card[i] = num;
        break;
      }
    }
    cardsNum++; //加一
    if (!haveCard) {
      haveCard = true;
    }
  }

  /**
   *  计算当前总点数。
   */
  public int countResult() {
    int sum = 0;
    int A = 0; //手上A的个数。
    for (int i = 0; i < card.length; i++) {
      // Cards 1 to 52 map to ranks 1 to 13. For example, 27 gives ((27-1)%13)+1 = 1, an ace.
      if (card[i] != 0) {
        //牌面点数：1为A，11到13为J、Q、K
        int p = ( (card[i] - 1) % 13) + 1;
        if (p == 1) {
          sum += 11;
          A++;
        }
        else if (p > 10) {
          sum += 10;
        }
        else {
          sum += p;
        }
      }
    }
    // Aces count 11, then lose 10 each while the sum is over 21: A,A,9 is 31, then 21. isSoft stays
    // true only while an ace still counts 11, and only reset() sets it back once cleared.
    while (A > 0 && sum > 21) { //如果现在手上已经超过21点，轻要拆A
      sum -= 10; //以前算成是11点的A
      A--; //个数减一
      isSoft = A > 0; //没有算成11点的A时,以后不可能再拆A了。
    }

    return sum;
  }

  /**
   *  计算当前是否是一副黑杰克Blackjack(21点)，此概念同“对子”、“同花”。
   *  当且仅当两张牌之和等于21点时为true.
   */
  public boolean isBlackJack() {
    boolean f = false;
    // This calls countResult, so it may also clear isSoft.
    if(cardsNum == 2 && countResult() == 21)
      f = true;
    return f;
  }
}
