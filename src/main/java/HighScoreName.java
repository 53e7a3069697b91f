/*
 * Asks for a player name and files it, with the game's final money, as a high score. The
 * constructor builds a form holding one text field of up to 10 characters, plus OK and Exit; show
 * puts that form on screen. OK stores the entry, drops the finished game, and opens the menu on
 * its high-score page; Exit shuts the application down.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**用于当筹码被输完的时候
 * 保存用户的姓名和分数
 * 用于排行榜
 */

public class HighScoreName implements CommandListener{	//实现输入游戏者名称的类
	private Form loginForm = null;
	private Command okCommand = null;
	private Command exitCommand = null;
	private TextField username = null;	
	
	public HighScoreName(){
		loginForm = new Form(BlackJackMIDlet.sysString.sUserinfo);
		username = new TextField(BlackJackMIDlet.sysString.sUserName, null, 10,TextField.ANY);
		loginForm.append(username);
		okCommand = new Command(BlackJackMIDlet.sysString.sOK, Command.OK, 1);
		exitCommand = new Command(BlackJackMIDlet.sysString.sExit, Command.BACK, 1);
		
		loginForm.addCommand(okCommand);
		loginForm.addCommand(exitCommand);
		
		loginForm.setCommandListener(this);
	}

	public void show(){
		BlackJackMIDlet.display.setCurrent(loginForm);
	}
	public void commandAction(Command c,Displayable d){
		if(c==okCommand){
			BlackJackMIDlet.user.addHighScore(username.getString(), BlackJackMIDlet.game.money);
			// The score is read from the game before this field is cleared, so these two steps
			// must keep their order.
			BlackJackMIDlet.game = null;
			BlackJackMIDlet.menu.setCurStatus(MenuCanvas.C_MENU_HIGHSCORE);
			BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.menu);
		}
		else if(c==exitCommand){
			BlackJackMIDlet.instance.destroyApp(true);
			BlackJackMIDlet.instance.notifyDestroyed();
		}
	}
}
