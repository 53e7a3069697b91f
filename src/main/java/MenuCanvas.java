/*
 * Draws a full-screen menu whose page is chosen by curStatus: the main menu, high scores, help or
 * key help. Keys change curIndex or curStatus and then repaint. paint decides whether the main
 * menu offers Continue, which happens when a game exists and is not over, and records this in
 * bContinue. keyPressed relies on that value from the last paint to turn the highlighted row into
 * an action. The items' text and the score list come from BlackJackMIDlet's shared objects.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends FullCanvas
{
	
	/**
	 * define values
	 */
	private final static int C_MENU_MAIN			= 0;
	/**
	 * Page ids held in curStatus, also passed in from outside through setCurStatus.
	 */
	final static int C_MENU_HIGHSCORE		= 1;
	private final static int C_MENU_HELP			= 2;
	private final static int C_MENU_KEYHELP		= 3;
	
	/**
	 * positions for drawing menu items
	 */	
	private final int MENU_X = 42;
	/**
	 * Row step for the six-item main menu. The five-item layout adds 3 pixels per row, giving 22.
	 */
	private final int MENU_Y = 10;
	private final int MENU_SPACE = 19;
	
	/**
	 * Origin and row step for the help pages' text lines.
	 */
	private final int TEXT_X = 7;
	private final int TEXT_Y = 10;
	private final int TEXT_SPACE = 18;

	/**
	 * set to true if has paused game
	 */
	private boolean bContinue = false;
	
	/**
	 * Score lines as last read for the high-score page.
	 */
	private String[] list;
	
	/**
	 * current menu status
	 */
	private int curStatus = 0;
	/**
	 * index of the selected menu item
	 */
	private int curIndex = 0;

	/**
	 * indicator image
	 */
	private Image indicator = null;

	/**
	 * ok image
	 */
	private Image okImg = null;

	/**
	 * back image
	 */
	private Image backImg = null;

	public MenuCanvas()
{
//creat indicator
		try
		{
			indicator = Image.createImage("/logo1.png");
  }
		catch(Exception e)
		{
			System.out.println("MenuCanvas() exception:" + e.toString());
		}
	}
	protected void paint(Graphics g)
	{
		// clear background  
		g.setColor(0x000090FF);
		// The whole screen is refilled first, so nothing from the previous page remains.
		g.fillRect(0, 0, getWidth(), getHeight());

		// set font and color
		g.setColor( 255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// draw menu items
		System.out.println("curIndex="+curIndex);
		switch (curStatus)
		{
			case C_MENU_MAIN:
			
				// Five items without Continue, at y = 10 + 22k. The clamp keeps curIndex valid
				// when a game has just ended while row 5 was highlighted (5 becomes 4). The
				// indicator sits at x = 15 beside the row, for example y = 54 for curIndex 2.
				if (BlackJackMIDlet.game==null||BlackJackMIDlet.game.gameOver)
				{
					bContinue = false;
				g.drawString(BlackJackMIDlet.sysString.sNewGame, MENU_X, MENU_Y, Graphics.LEFT|Graphics.TOP);
				g.drawString(BlackJackMIDlet.sysString.sHighScore, MENU_X, MENU_Y+MENU_SPACE+3, Graphics.LEFT|Graphics.TOP);
				g.drawString(BlackJackMIDlet.sysString.sHelp, MENU_X, MENU_Y+MENU_SPACE*2+6, Graphics.LEFT|Graphics.TOP);
				g.drawString(BlackJackMIDlet.sysString.sKeyHelp, MENU_X, MENU_Y+MENU_SPACE*3+9, Graphics.LEFT|Graphics.TOP);
				g.drawString(BlackJackMIDlet.sysString.sExit, MENU_X, MENU_Y+MENU_SPACE*4+12, Graphics.LEFT|Graphics.TOP);
					// draw indicator
			  	if (curIndex >4) curIndex = 4;
					g.drawImage(indicator, MENU_X-27, MENU_Y+(MENU_SPACE+3)*curIndex, Graphics.LEFT|Graphics.TOP);
				}
				else
				{
					// Six items at y = 10 + 19k. For example, curIndex 5 puts the indicator at y =
					// 105 beside Exit.
					bContinue = true;
					g.drawString(BlackJackMIDlet.sysString.sContinue, MENU_X, MENU_Y, Graphics.LEFT|Graphics.TOP);
					g.drawString(BlackJackMIDlet.sysString.sNewGame, MENU_X, MENU_Y+MENU_SPACE, Graphics.LEFT|Graphics.TOP);
					g.drawString(BlackJackMIDlet.sysString.sHighScore, MENU_X, MENU_Y+MENU_SPACE*2, Graphics.LEFT|Graphics.TOP);
					g.drawString(BlackJackMIDlet.sysString.sHelp, MENU_X, MENU_Y+MENU_SPACE*3, Graphics.LEFT|Graphics.TOP);
					g.drawString(BlackJackMIDlet.sysString.sKeyHelp, MENU_X, MENU_Y+MENU_SPACE*4, Graphics.LEFT|Graphics.TOP);
					g.drawString(BlackJackMIDlet.sysString.sExit, MENU_X, MENU_Y+MENU_SPACE*5, Graphics.LEFT|Graphics.TOP);
					// draw indicator
			  	if (curIndex >5) curIndex = 5;
					g.drawImage(indicator, MENU_X-27, MENU_Y+MENU_SPACE*curIndex, Graphics.LEFT|Graphics.TOP);
				}
				break;
			case C_MENU_HELP:	
				// helpY is advanced inside each drawString call, so the lines fall at 10, 28 and
				// 46.
				int helpY = MENU_Y;
				System.out.println("help menu");
				g.setColor(0x00AA0000);
				g.drawString("经典的21点游戏，", TEXT_X, helpY, Graphics.LEFT|Graphics.TOP);
				g.drawString("话不多说，", TEXT_X, helpY=helpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);
				g.drawString("赶紧赌上一把吧！", TEXT_X, helpY=helpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);		
				break;
			case C_MENU_KEYHELP:
				int keyHelpY = MENU_Y;
				System.out.println("keyhelp menu");
				g.setColor(0x00AA0000);
				g.drawString("左键要牌、右键翻倍", TEXT_X, keyHelpY, Graphics.LEFT|Graphics.TOP);
				g.drawString("上下键增减赌注", TEXT_X, keyHelpY=keyHelpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);
				g.drawString("数字键2对应上键", TEXT_X, keyHelpY=keyHelpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);
				g.drawString("数字键8对应下键", TEXT_X, keyHelpY=keyHelpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);
				g.drawString("数字键4对应左键", TEXT_X, keyHelpY=keyHelpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);
				g.drawString("数字键6对应右键", TEXT_X, keyHelpY=keyHelpY+TEXT_SPACE, Graphics.LEFT|Graphics.TOP);
				break;
			case C_MENU_HIGHSCORE:
				System.out.println("highscore menu");
				
				g.drawString("高手排行榜", 35, 15, Graphics.LEFT | Graphics.TOP);

				// The score list is fetched on every repaint, with rows 25 pixels apart starting
				// at y = 42.
				list = BlackJackMIDlet.user.listScore();

				for( int i=0; i<list.length; i++)
				{
					g.drawString(list[i], 30, 42+25*i, Graphics.LEFT | Graphics.TOP);
				}
					break;
			default:
				break;
		}
	}

	protected void keyPressed( int keyCode)
	{
		switch (keyCode)
		{
			case FullCanvas.KEY_SOFTKEY1:
				// Without Continue the rows are shifted by one so they share the action numbers.
				// For example, curIndex 0 gives 1 (new game) and curIndex 4 gives 5 (exit).
				if (curStatus == C_MENU_MAIN)
				{
					int curM;
					if (bContinue)
					{
						curM = curIndex;
					}
					else
					{
						curM = curIndex+1;
					}
					switch (curM)
					{
						case 0:
							System.out.println("menu continue");
							BlackJackMIDlet.game.havePressMenu = false;
							BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.game);
					
							break;
						case 1:
							// Creates a game the first time and resets the existing one after
							// that.
							if (BlackJackMIDlet.game==null)
							{
								BlackJackMIDlet.game = new GameCanvas();
							}
							else
							{
								BlackJackMIDlet.game.reset();
							}
							BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.game);
							System.out.println("menu new game");
							break;
						case 2:
							curStatus = C_MENU_HIGHSCORE;
							break;
						case 3:
							curStatus = C_MENU_HELP;
							break;
						case 4:
							curStatus = C_MENU_KEYHELP;
							break;
						case 5:
							System.out.println("menu exit");
							BlackJackMIDlet.quitApp();
							break;
						default:
							break;
					}
				}
				else
				{
					// On any other page this key returns to the main menu; curIndex is kept.
					curStatus = C_MENU_MAIN;
				}
				break;
			
			case FullCanvas.KEY_DOWN_ARROW:
				// to control the menu
				System.out.println("down key pressed !");
					
				if(bContinue)
				{
					// Moving down wraps around over the six or five items currently offered.
					curIndex = (curIndex+1)%6;
				}
				else
				{
					curIndex = (curIndex+1)%5;
				}
				break;
				
			case FullCanvas.KEY_UP_ARROW:
				// to control the menu
				System.out.println("down key pressed !");
					
				if(bContinue)
				{
					// The item count is added before subtracting 1 so the modulo never sees a
					// negative value. For example, moving up from 0 with five items gives (0+4)%5
					// = 4.
					curIndex = (curIndex+6-1)%6;
				}
				else
				{
					curIndex = (curIndex+5-1)%5;
				}
				break;
		}	
		// Repaints after every key, including keys no case handles.
		repaint();
	}
	public void setCurStatus(int status)
	{
		curStatus = status;
	}
}
