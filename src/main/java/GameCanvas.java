/*
 * Runs one blackjack table on a phone canvas. The player sets a bet in steps of 10 with the up and
 * down keys. Deal starts a timer that hands two cards each to the player and the dealer; after
 * that, left draws a card, right doubles, and Stand starts a second timer that draws dealer cards
 * until the dealer's total passes 16. Card draws are weighted by the player's money, so richer
 * players get fewer helpful cards and a smaller chance of a forced dealer bust. GameResult settles
 * the money, swaps Stand for Again, and calls gameOver when the money runs out. Boolean flags
 * shared by the key, command and timer threads decide which input is accepted in each phase.
 */
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements CommandListener{

	private final int USER_WIDTH = 24;	//用户牌位置的动态宽度
	private final int USER_HEIGHT = 96;	//用户牌位置的动态高度
	private final int INFO_WIDTH = 79;	//用户信息的宽度
	private final int INFO_HEIGHT = 35;	//用户信息的高度
	private final int DESK_WIDTH = 79;	//桌面图片的宽
	private final int DESK_HEIGHT = 60;	//桌面图片的高
	
	private Displayable curDisplay;

	/**是否停止了发牌
	 */
	boolean endState = false;
	
	/**是否是黑杰克
	 */
	private boolean isBlackJack = false;
	
	private Image cardRear = null;
	
	private Image betDesk = null;
	
	private Image betDesk1 = null;
	
	private Image gameOverImg = null;	//显示"游戏结束"
	
	private Image betsImage = null;		//在手机上显示筹码
	
	private Image resultMessageImg = null;	//显示"胜利"、"失败"、"黑杰克"的图片
	
	/**
	 * Indexed by rank 1..13; slot 0 stays empty because the loading loop starts at 1.
	 */
	private Image[] cardImage = new Image[14];

	/**
	 * Indexed by suit 0..3; this image is drawn under the rank image.
	 */
	private Image[] cardColorImage = new Image[4];	//记录牌的颜色的图片
	
	/**记录是否可以停牌
	 * 用户牌点数大于11点后,用户可以停牌
	 */
	private boolean ifCanStand = false;
	
	/**记录玩家是否已经停牌
	 */
	private boolean standState = false;
	
	/**记录是否中断了发牌
	 */
	private boolean abort = false;
	
	/**记录庄家是否正在发牌
	 */
	boolean dealing = false;	//需要把玩家的操作暂停下来
	
	/**记录发牌状态
	 */
	private boolean startState = false;
	
	/**记录玩家是否可以双倍下注
	 */
	boolean ifCanDouble = false;	
	
	/**记录轮到玩家进行操作
	 */
	boolean isUserTurn = false;
	
	/**
	 * Set once the dealer's turn has been started, by Stand or by doubling, so a second Stand is
	 * ignored.
	 */
	private boolean havePressStand = false;
	
	/**
	 * True in the betting phase between rounds; it enables the bet keys and the chip display, and
	 * Deal clears it.
	 */
	private boolean canChip = false;
	
	private boolean startKeyRepeat = false;
	
	boolean havePressMenu = false;
	
	public boolean gameOver = false;
	
	/**
	 * Holds the pending switch to the menu after a lost game; the menu command cancels it.
	 */
	private Timer gameOverTimer = null;
	
	private Timer dealTimer = null;		//发牌的计时器
	
	private Timer mobileTimer = null;	//庄家抽牌的计时器
	
	/**筹码数目
	 */
	private int bets;	//注码最小要小于用户拥有的金钱
	
	/**
	 * Changed only by GameResult in this class; reset restores it to 200.
	 */
	public int money;
	
	private String resultMessage;
	
	Cards userCard;
	
	Cards mobileCard;
	
	private static Random random=new Random();	
	
	private Command startCommand = null;
	private Command standCommand = null;
	private Command menuCommand = null;
	private Command againCommand = null;
	private Command dealCommand = null;
	
	
	/**
	 * Starts with a bet of 10 and 200 money, in the betting phase. If any image fails to load, the
	 * catch also skips every image after it, so those stay null.
	 */
	public GameCanvas(){
		bets =10;
		money =200;
		canChip = true;
		userCard = new Cards();
		mobileCard = new Cards();
		
		try{
			cardRear = Image.createImage("/cardRear.png");
			betDesk = Image.createImage("/betDesk.png");
			betDesk1 = Image.createImage("/betDesk1.png");
			gameOverImg = Image.createImage("/gameOver.png");
			resultMessageImg = Image.createImage("/resultMessage.png");
			betsImage = Image.createImage("/bets.png");
			for(int i=0;i<=cardColorImage.length-1;i++){
				cardColorImage[i] = Image.createImage("/cardColor"+i+".png");
			}
			for(int i=1;i<=cardImage.length-1;i++){
				cardImage[i] = Image.createImage("/"+i+".png");
			}
		}
		catch(Exception e){
			System.out.println("exception on creat card image"+e.toString());
		}
		startCommand = new Command(BlackJackMIDlet.sysString.sStart,Command.SCREEN, 1);
		standCommand = new Command(BlackJackMIDlet.sysString.sStand, Command.SCREEN, 1);
		menuCommand = new Command(BlackJackMIDlet.sysString.sMainMenu,Command.BACK, 2);
		againCommand = new Command(BlackJackMIDlet.sysString.sAgain, Command.SCREEN, 1);
		dealCommand = new Command(BlackJackMIDlet.sysString.sDeal, Command.SCREEN, 1);
		// At first only Deal and Menu are shown; Stand and Again are swapped in as the round moves
		// on.
		this.addCommand(dealCommand);
		this.addCommand(menuCommand);
		this.setCommandListener(this);
	}
	
	/**
	 * Returns to a fresh table with 200 money, unlike reStart, which keeps the current money.
	 */
	public void reset(){
		bets = 10;
		money = 200;
		isUserTurn = false;

		endState = false;
		isBlackJack = false;
		ifCanStand = false;
		standState = false; 
		dealing = false;
		startState = false;
		ifCanDouble = false;
		gameOver = false;
		
		havePressMenu = false;
		// A deal or dealer draw still running from the left table stops with it.
		if(dealTimer!=null){
			dealTimer.cancel();
		}
		if(mobileTimer!=null){
			mobileTimer.cancel();
		}
		userCard.reset();
		mobileCard.reset();
		
		resultMessage = null;
		havePressStand = false;	//用来判断用户是否可以停牌
		canChip = true;
		startKeyRepeat = false;
		// Removing and re-adding the commands leaves only Deal and Menu shown, whatever phase the
		// round was in.
		this.removeCommand(againCommand);
		this.removeCommand(standCommand);
		this.addCommand(dealCommand);
		this.addCommand(menuCommand);
		this.setCommandListener(this);
	}

	/**
	 * Keys are ignored while the opening deal runs. Up raises the bet by 10 only while it is below
	 * both money and 200, so the highest bet reachable here is 200; down stops at 10. Right
	 * doubles only after the deal and before the round ends; left draws only during the player's
	 * turn.
	 */
	protected void keyPressed(int keyCode){//响应用户的按键
		
		if(!dealing){
			switch(this.getGameAction(keyCode)){
				case Canvas.UP:
					if(canChip){
						if(bets<money&&bets<200){
							bets =bets+10; 
							repaint();
						}
					}	
					break;
				case Canvas.DOWN:
					if(canChip){
						if(bets>10){
							bets=bets-10; 
							repaint();
						}
					}
					break;
				case Canvas.RIGHT:
					if(startState){
						if(!endState){
							if(ifCanDouble){
								if(bets<1000){
									doubleBets();
									repaint();	
								}
							}
						}
					}
					break;
				case Canvas.LEFT:
					if(startState&&!endState){
						if(isUserTurn){
							userGetACard();
							ifCanDouble = false;	//要牌后不能再加倍
							repaint();
						}
					}
					break;
			}//end of switch
		}//end of if
	}	//end of keyPressed
	
	/**
	 * Uses the same bet steps as the up and down keys, but raises only while the bet is below
	 * money, with no 200 limit.
	 */
	protected  void changeBets(int action){   	
		switch (action) {
		case Canvas.UP:
			if(canChip){
				if(bets<money){
					bets =bets+10; 	
					repaint();
				}
			}
			break;
		case Canvas.DOWN:
			if(canChip){
				if(bets>10){
					bets=bets-10; 
					repaint();
				}
			}
			break;
		}
	}
	
	protected void paint(Graphics g){
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Outside the betting phase the table background is drawn first, and money replaces the
        // bet in the bottom readout.
        if(!canChip){
        	 g.drawImage(betDesk,this.getWidth()/2,this.getHeight()/2,Graphics.HCENTER
       	         | Graphics.VCENTER);
        }
		g.setColor(0x00ffff);
		drawMobileCard(g);
		drawUserCard(g);

		//绘制用户信息
		if(userCard.haveCard){
			g.drawString(String.valueOf(userCard.countResult()) , 17,74,Graphics.TOP| Graphics.HCENTER);
		}
		// The dealer's total stays hidden until the player stands or the round ends, matching the
		// face-down second card.
		if(standState||endState){
			g.drawString(String.valueOf(mobileCard.countResult()) , 17,11,Graphics.TOP| Graphics.HCENTER);
		}
		
		if(endState==true){
			System.out.println("end a game");
			g.setColor(0xf26c4f);
			// With money left the result text is shown; at zero or below the game-over image is
			// shown instead.
			if(money>0){
				g.drawImage(resultMessageImg,40,38,Graphics.TOP
						| Graphics.LEFT);
				g.drawString(resultMessage, 67,42, Graphics.TOP| Graphics.HCENTER);
			}
			else{
				g.drawImage(gameOverImg,40,38,Graphics.TOP
						| Graphics.LEFT);
			}
		}
		if(canChip){
			g.drawImage(betDesk1,this.getWidth()/2,this.getHeight()/2,Graphics.HCENTER
	       	         | Graphics.VCENTER);
			g.drawImage(betsImage,43,83,Graphics.TOP
	       	         | Graphics.LEFT);
			g.setColor(0xc5ff5f);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString(BlackJackMIDlet.sysString.sChipMessage1, 100,20, Graphics.TOP| Graphics.HCENTER);
			g.drawString(BlackJackMIDlet.sysString.sChipMessage2, 100,40, Graphics.TOP| Graphics.HCENTER);
			g.drawString(BlackJackMIDlet.sysString.sChipMessage3, 100,60, Graphics.TOP| Graphics.HCENTER);
			
			// Chips are drawn in stacks of 15, each chip 3 pixels above the last, and each new
			// stack starts 10 pixels to the right; chipLine shifts the whole pile 10 pixels left
			// for every 30 chips. Example: a bet of 200 gives 20 chips and chipLine 0, and chip 16
			// starts the second stack at x 60, y 64.
			int chipQuantity = bets/10;
			int chipLine = ((chipQuantity-1)/30);
			for(int i=1;i<=chipQuantity;i++){
				g.drawImage(betsImage,50-chipLine*10+((i-1)/15)*10,64-((i-1)%15)*3,Graphics.TOP
		       	         | Graphics.LEFT);
				
			}
			g.setColor(0x00ffff);
			g.drawString(String.valueOf(bets), 68,82, Graphics.TOP| Graphics.HCENTER);
		}
		if(!canChip){
			g.setColor(0x00ffff);
			g.drawString(String.valueOf(money), 68,82, Graphics.TOP| Graphics.HCENTER);
		}
	} // end of paint
	
	public void commandAction(Command c,Displayable d){ //菜单事件响应
		if(c==standCommand){
			// Stand works only once the player's total has passed 11, only once per round, and not
			// during the opening deal; it ends the player's turn and starts the dealer's draws.
			if(ifCanStand==true){
				if(havePressStand==false&&dealing==false){
					havePressStand = true; 
					standState = true;
					isUserTurn = false;
					repaint();
					mobileGetCards();
				}
			}
		}
		else if(c==menuCommand){
			// Leaving for the menu cancels any pending game-over switch so that it cannot fire
			// later.
			BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.menu);
			havePressMenu = true;
			if(gameOverTimer!=null){
				gameOverTimer.cancel();
				gameOverTimer = null;
			}
			System.out.println("display3:"+BlackJackMIDlet.display.getCurrent());
		}
		//点击再来一局的菜单时触发事件发牌的响应
		else if(c==againCommand){
			// Again is accepted only after a result; it clears the hands, keeps the money, and
			// reopens betting.
			if(endState==true){
				reStart();
				this.removeCommand(againCommand);
				this.addCommand(dealCommand);
				canChip = true;
				repaint();
			}
		}
		else if(c==dealCommand){
			// Deal locks the bet, starts the dealing timer, and swaps Deal for Stand.
			canChip = false;
			repaint();
			deal();
			this.removeCommand(dealCommand);
			this.addCommand(standCommand);
		}
	}
	
	//画一张牌,传入的参数分别为x,y和牌号
	protected void drawCard(Graphics g,int x,int y,int cardNumber){
		
		// Cards are numbered 1..52 in four runs of 13; number is the rank 1..13 and color is the
		// suit 0..3. Example: card 27 gives rank 1 and suit 2.
		int number = (cardNumber-1)%13 +1;
		int color = (cardNumber-1)/13;
		g.drawImage(cardColorImage[color],x,y,Graphics.TOP
       	         | Graphics.LEFT);
		g.drawImage(cardImage[number],x,y,Graphics.TOP
       	         | Graphics.LEFT);
	}
	
	//画庄家和玩家的手牌
	protected void drawMobileCard(Graphics g){
		g.setColor(0xffffff);
		// Slots holding 0 are skipped. The second dealer card shows its back until the player
		// stands or the round ends.
		for(int i=0;i<mobileCard.card.length;i++){
			if(mobileCard.card[i]!=0){
				if(i==1&&!standState&&!endState){
					g.drawImage(cardRear,30+10*i,19,Graphics.TOP
			       	         | Graphics.LEFT);
				}
				else{
					drawCard(g,30+10*i,19,mobileCard.card[i]);	
				}
			}
		}
	}
	
	protected void drawUserCard(Graphics g){
		g.setColor(0xffffff);
		for(int i=0;i<userCard.card.length;i++){
			if(userCard.card[i]!=0){
				// Player cards sit 12 pixels apart on a lower row than the dealer's, which are 10
				// apart.
				drawCard(g,30+12*i,51,userCard.card[i]);
			}
		}
	}
	
	//创建一张随机的扑克牌（1-52）
	protected int createARanCard(){
		return getRandomInt(1,52);
	}
	
	/**
	 * 产生一个区间内的随机数
	 * @param maxNum 返回值小于或等于该值
	 * @param minNum 返回值大于或等于该值
	 */
	public static int getRandomInt(int minNum,int maxNum){
		// Both bounds are inclusive, and equal bounds return that value without drawing. The
		// unsigned shift clears the sign bit, so the remainder is never negative. For (1,52), the
		// remainder modulo 52 gives 0..51, and adding 1 gives 1..52.
		if(minNum > maxNum){
			throw new IllegalArgumentException("Parameter exception:["+ minNum + " must < ["+maxNum+"]");
		}
		else if(minNum == maxNum){
			return minNum;
		}
		else{
			return ((random.nextInt()>>>1)%(maxNum-minNum+1))+minNum;
		}
	}
	

	//重新游戏的时候重置一些参数
	protected void reStart(){
		// Prepares the next round without touching money; the bet is cut down to the money left if
		// a loss made it larger.
		isUserTurn = false;
		havePressStand = false;

		endState = false;
		isBlackJack = false;
		ifCanStand = false;
		standState = false; 
		dealing = false;
		startState = false;
		ifCanDouble = false;
		
		userCard.reset();
		mobileCard.reset();
		if(bets>money){
			bets = money;
		}
		resultMessage = null;
	}
	
	//返回一张随机花色、点数在区间内的牌(1-52)
	protected int getRandomCard(int min,int max){
		// Picks a suit 0..3, then a rank min..max. Example: (2,5) gives a 2..5 of any suit.
		return (getRandomInt(0,3)*13+getRandomInt(min,max));
	}
	
	//用户获得不会爆的牌,这个函数用来控制用户抽牌的概率
	protected void userGetNoBurstCard(){
		int userPoint = userCard.countResult();
		
		
		//判断用户点数在8-17的情况下应该如何要
		if(userPoint>7&&userPoint<18){
			// Applies only for totals 8..17; the lower bound is 17-total, at least 1, and the upper
			// bound is 21-total, capped at 10. Example: total 14 passes (3,7).
			int minGetPoint = 17-userPoint;
			if(minGetPoint<1){
				minGetPoint = 1;
			}
			int maxGetPoint = 21-userPoint;
			if(maxGetPoint>10){
				maxGetPoint = 10;
			}
			userCard.addACard(getRandomCard(minGetPoint,maxGetPoint));
		}
		else{
			// Totals below 8 or above 17 get a fully random card.
			userCard.addACard(createARanCard());
		}
	}
	
	/**
	 * A card is drawn only while the total is under 22. The first two cards are random; after
	 * that, the chance of a card from userGetNoBurstCard falls as money rises: about 80% up to
	 * 200, 70% up to 500, 50% up to 1000, 30% up to 2000, 10% up to 5000, and none above that.
	 */
	protected void userGetACard(){
		
		//如果没有爆,用户可以抽牌
		if(userCard.countResult()<22){

			if(userCard.cardsNum>=2){
				int cardProbability = getRandomInt(0,10000);
	
				//根据用户拥有的钱数量来判断
				if(money<=200){
					if(cardProbability<8000){
						userGetNoBurstCard();
					}
					else{
						userCard.addACard(createARanCard());
					}
					
				}
				else if(money>200&&money<=500){
					if(cardProbability<7000){
						userGetNoBurstCard();
					}
					else{
						userCard.addACard(createARanCard());
					}
				}
				else if(money>500&&money<=1000){
					if(cardProbability<5000){
						userGetNoBurstCard();
					}
					else{
						userCard.addACard(createARanCard());
					}
				}
				else if(money>1000&&money<=2000){
					if(cardProbability<3000){
						userGetNoBurstCard();
					}
					else{
						userCard.addACard(createARanCard());
					}
				}
				else if(money>2000&&money<=5000){
					if(cardProbability<1000){
						userGetNoBurstCard();
					}
					else{
						userCard.addACard(createARanCard());
					}
				}
				else{
					userCard.addACard(createARanCard());
				}
			}
			else{
				userCard.addACard(createARanCard());
			}
			//判断玩家点数,看玩家牌是否爆
			if(userCard.countResult()>11){
				ifCanStand = true;
			}
			if(userCard.countResult()>21){
				GameResult();	//判断玩家牌是否爆了来确定游戏结果
			}
		}
		
	}//end of function
	
	/**
	 * Each dealer draw picks one of four kinds by a roll of 0..10000: a random card, mobileBurst,
	 * mobileFewer or mobileMore, with shares set by the player's money. Example: with money up to
	 * 500, rolls below 1000 draw randomly, 1000..4999 push a bust, 5000..8999 aim below the
	 * player, and the rest aim above.
	 */
	protected void mobileGetACard(){
		int cardProbability = getRandomInt(0,10000);
		//根据用户拥有的钱数量来判断
		if(money<=500){
			if(cardProbability<1000){
				mobileCard.addACard(createARanCard());
			}
			else if(cardProbability>=1000&&cardProbability<5000){
				mobileBurst();
			}
			else if(cardProbability>=5000&&cardProbability<9000){
				mobileFewer();
			}
			else{
				mobileMore();
			}
		}
		else if(money>500&&money<=1500){
			if(cardProbability<2000){
				mobileCard.addACard(createARanCard());
			}
			else if(cardProbability>=2000&&cardProbability<5000){
				mobileBurst();
			}
			else if(cardProbability>=5000&&cardProbability<8000){
				mobileFewer();
			}
			else{
				mobileMore();
			}
		}
		else if(money>1500&&money<=3000){
			if(cardProbability<3000){
				mobileCard.addACard(createARanCard());
			}
			else if(cardProbability>=3000&&cardProbability<5000){
				mobileBurst();
			}
			else if(cardProbability>=5000&&cardProbability<7000){
				mobileFewer();
			}
			else{
				mobileMore();
			}
		}
		else if(money>3000&&money<=5000){
			if(cardProbability<4000){
				mobileCard.addACard(createARanCard());
			}
			else if(cardProbability>=4000&&cardProbability<5000){
				mobileBurst();
			}
			else if(cardProbability>=5000&&cardProbability<6000){
				mobileFewer();
			}
			else{
				mobileMore();
			}
		}
		else if(money>5000&&money<=10000){
			if(cardProbability<3000){
				mobileCard.addACard(createARanCard());
			}
			else if(cardProbability>=3000&&cardProbability<4000){
				mobileBurst();
			}
			else if(cardProbability>=4000&&cardProbability<5000){
				mobileFewer();
			}
			else{
				mobileMore();
			}
		}
		else{
			if(cardProbability<2000){
				mobileCard.addACard(createARanCard());
			}
			else if(cardProbability>=2000&&cardProbability<3000){
				mobileBurst();
			}
			else if(cardProbability>=3000&&cardProbability<4000){
				mobileFewer();
			}
			else{
				mobileMore();
			}
		}	
	}
	
	//让庄家爆牌
	protected void mobileBurst(){
		// Below 12 a random card is drawn; otherwise the rank is chosen from 22 minus the total up
		// to 13. Example: a total of 15 gives ranks 7..13.
		int mobilePoint = mobileCard.countResult();
		if(mobilePoint<12){
			mobileCard.addACard(createARanCard());
		}
		else{
			mobileCard.addACard(getRandomCard(22-mobilePoint,13));
		}
	}
	
	//让庄家的点数要比玩家的少
	protected void mobileFewer(){
		
		int mobilePoint = mobileCard.countResult();
		int userPoint = userCard.countResult();
		
		// The rank is bounded only when the player has more than 17, leads the dealer, and the
		// dealer has more than 6. It then runs from 17 minus the dealer's total up to one less
		// than the gap. Example: player 20 and dealer 10 give ranks 7..9.
		if(userPoint>17&&userPoint>mobilePoint&&mobilePoint>6){
			int maxGetPoint = userPoint-mobilePoint-1;
			if(maxGetPoint>10){
				maxGetPoint = 13;
			}
			mobileCard.addACard(getRandomCard(17-mobilePoint,maxGetPoint));
		}
		else{
			mobileCard.addACard(createARanCard());
		}
	}
	
	//让庄家的点数要比玩家的多
	protected void mobileMore(){
		
		int mobilePoint = mobileCard.countResult();
		int userPoint = userCard.countResult();
		int minGetPoint =0;
		
		// Applies when the player leads by less than 10 and the dealer has more than 7; the rank
		// ceiling is 21 minus the dealer's total. With the player below 17 the floor reaches 17,
		// at 21 it ties, and otherwise it beats the player by one. Example: player 19 and dealer
		// 12 give ranks 8..9.
		if(userPoint-mobilePoint<10&&17-mobilePoint<10){
			if(userPoint<17){
				minGetPoint = 17-mobilePoint;
			}
			else if(userPoint==21){
				minGetPoint = userPoint-mobilePoint;	//如果用户刚好是21点至少要一张点数相同的牌
			}
			else{
				minGetPoint = userPoint-mobilePoint+1;
			}
			mobileCard.addACard(getRandomCard(minGetPoint,21-mobilePoint));
		}
		else{
			mobileCard.addACard(createARanCard());
		}
	}
	
	//发牌功能的实现
	protected void deal(){
		// Marks the round as started so the draw and double keys work. The task runs every second
		// after a one-second wait, alternating player and dealer cards, and stops its timer after
		// the fourth run.
		startState = true;	
		TimerTask dealTask = new TimerTask() {
			boolean nextIsUser = true;			//记录下一张牌是否是给玩家的
			int ticks = 0;
			public void run(){
				
				if(!dealing){
					// While dealing is set, all key input is blocked until the four cards are out.
					dealing = true;
				}
				if(nextIsUser){
					userGetACard();
					nextIsUser = false;	
				}
				else{
					mobileCard.addACard(createARanCard());
					nextIsUser = true;
				}
				repaint();
				ticks++;		//记录时间
				if(ticks>3){
					dealTimer.cancel();
					// A player blackjack settles the round at once; a total of 11 or less opens
					// doubling; then the player's turn begins.
					if(userCard.isBlackJack()){
					GameResult();	//判断游戏结果
					}
					if(userCard.countResult()<=11){
						ifCanDouble = true;
					}
					dealing = false;
					isUserTurn = true;
				}
			}
		};	//end of timerTask
		dealTimer = new Timer();
		dealTimer.schedule(dealTask, 1000,1000);	//发牌
	}
	
	//控制庄家抽牌的任务
	protected void mobileGetCards(){
		// Starts the dealer's turn on a new timer: once a second the dealer draws until the total
		// is above 16, then GameResult settles the round.
		TimerTask mobileGetCardTask = new TimerTask() {
			
			public void run(){
				// If the round already ended, for example a bust after doubling, the task stops its
				// timer without drawing.
				if(!endState){
					System.out.println(mobileCard.countResult());
					if(mobileCard.countResult()>16){
						mobileTimer.cancel();
						System.out.println("Timer cancel");
						GameResult();
					}
					else{
						mobileGetACard();
						System.out.println("mobileGetACard");
					}
					repaint();
				}	
				else{
					mobileTimer.cancel();
				}
				System.out.println("a run end");
			}
		};	//end of timerTask
		mobileTimer = new Timer();
		mobileTimer.schedule(mobileGetCardTask, 1000,1000);	//庄家抽牌
	}
	
	
	
	/**判断游戏结果
	 * 游戏结果： 0 和; 1 玩家赢; -1 玩家输; 2 黑杰克
	 */
	protected void GameResult(){
		// Checks run in order: blackjacks first, then busts, then the higher total. Two blackjacks
		// or two busts count as result 0.
		int userPoint = userCard.countResult();
		int mobilePoint = mobileCard.countResult();
		boolean isUserBlackJack = userCard.isBlackJack();
		boolean isMobileBlackJack = mobileCard.isBlackJack();

		int gameResult = 0;	//默认游戏结果是和局
		
		//记录游戏结果
		if(isUserBlackJack&&isMobileBlackJack){
			gameResult = 0;	//和
		}
		else if(isUserBlackJack&&!isMobileBlackJack){
			gameResult = 2;	//用户赢，并且获得二倍奖励
		}
		else if(!isUserBlackJack&&isMobileBlackJack){
			gameResult = -1;
		}
		else if(userPoint>21&&mobilePoint>21){
			gameResult = 0;	//和
		}
		else if(userPoint>21&&mobilePoint<=21){
			gameResult = -1;	//输
		}
		else if(userPoint<=21&&mobilePoint>21){
			gameResult = 1;		//赢
		}
		else if(userPoint>mobilePoint){
			gameResult = 1;		//赢
		}
		else if(userPoint==mobilePoint){
			gameResult = 0;		//和
		}
		else{
			gameResult = -1;		//输
		}
		
		//判断游戏赢输的情况下,用户筹码的变化情况
		switch(gameResult){
		case -1:	//输
			resultMessage = BlackJackMIDlet.sysString.sLoseMessage;
			money = money - bets; 
			break;
		case 0:			//和
			resultMessage = BlackJackMIDlet.sysString.sLoseMessage;
			money = money - bets; 
			break;
		// A win adds the bet; a blackjack adds twice the bet.
		case 1:			//赢
			resultMessage = BlackJackMIDlet.sysString.sWinMessage;
			money = money + bets;
			break;
		case 2:
			resultMessage = BlackJackMIDlet.sysString.sBlackJackMessage;
			money = money +(bets+bets);
			break;
		}
		this.removeCommand(standCommand);	//删除停牌
		this.addCommand(againCommand);
		// The bet is clamped to the money left before the next round, and at zero or less the
		// game-over path starts. endState is set last, after the money and message are ready for
		// paint.
		if(bets>money){
			bets = money;
		}
		if(money<=0){
			gameOver();
		}
		endState = true;
	}

	/**
	 * Hides Again, then after four seconds switches to the menu unless the player has already
	 * chosen Menu. The current screen is kept in curDisplay.
	 */
	private void gameOver(){
		this.removeCommand(againCommand);
		repaint();
		gameOver = true;
		
		TimerTask gameOverTask = new TimerTask() {
			public void run() {
				if(!havePressMenu){
					System.out.println("display2:"+BlackJackMIDlet.display.getCurrent());
					BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.menu);
				}
			}
		};
		gameOverTimer = new Timer();
		
		curDisplay = BlackJackMIDlet.display.getCurrent();
		System.out.println("display1:"+curDisplay);
		gameOverTimer.schedule(gameOverTask, 4*1000);
	}
	
	
	//处理双倍下注
	private void doubleBets(){
		// Ends the player's turn so no further card can be drawn, and Stand cannot start the dealer
		// again.
		isUserTurn = false;
		havePressStand = true;
		ifCanDouble = false;

		// The 1050 cap applies before the cut to money. Example: a bet of 300 with 500 money
		// doubles to 600 and is then cut to 500.
		bets = bets + bets;
		if(bets>1050){
			bets = 1050;
		}
		if(bets>money){
			bets = money;
		}
		// One card is drawn, then the player stands and the dealer's turn starts.
		userGetACard();
		standState = true;
		repaint();	
		mobileGetCards();
	}
	
	
}
