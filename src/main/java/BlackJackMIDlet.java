/*
 * Starts the blackjack MIDlet: the constructor fills the static fields shared with the other
 * screens, and startApp shows a logo screen that carries two commands. Commands from the logo go
 * to commandAction, where Exit leads to quitApp. quitApp checks the current game's money against
 * the high-score table and shows the high-score screen instead of exiting when it qualifies.
 * showMessage and showAlert put a Form or an Alert on the shared Display.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * 手机21点游戏。
 */
public class BlackJackMIDlet extends MIDlet implements CommandListener {
    public static BlackJackMIDlet instance;
    private LogoCanvas logo = null;
    public static Display display = null;
    public static GameCanvas game = null;
    public static UserDB   user = null;
    public static MulLan   sysString = null;
    public static MenuCanvas menu = null;
    public static HighScoreName HighScore = null;
    private Command exitCommand;
    private Command startCommand;

    public BlackJackMIDlet() {
        // Set first so the static quitApp can reach this MIDlet through instance.
        BlackJackMIDlet.instance = this;
        // Must run before the commands are built, since their labels come from this object's
        // strings.
        sysString = new MulLan();
        menu = new MenuCanvas();
        display = Display.getDisplay(this);
        logo = new LogoCanvas();

        user = new UserDB();
        HighScore = new HighScoreName();
        exitCommand = new Command(sysString.sExit, Command.EXIT, 1);
        startCommand = new Command(sysString.sLogin, Command.SCREEN, 1);
        logo.addCommand(exitCommand);
        logo.addCommand(startCommand);
        logo.setCommandListener(this);
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        display.setCurrent(logo);
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Only commands from the logo screen are handled; commands from any other screen are ignored
     * here.
     */
    public void commandAction(Command c, Displayable s) {
        if (s == logo) {
            if (c == exitCommand) {
                quitApp();
            }
            else if (c == startCommand) {
                logo = null;
            }
        }
    }

    /**
     *  退出此Application，结束程序。
     */
    public static void quitApp() {

        /**
         *  退出之前先看看有没有进入排行榜。
         */
        if (game != null)
        {
            // Only checked once a game exists; when the money qualifies, the high-score screen is
            // shown and the method returns without ending the MIDlet.
            if(user.needAddHighScore(game.money) )
            {
                HighScore.show();
                return;
            }
        }
        instance.destroyApp(true);

        instance.notifyDestroyed();
    }

    public void showMessage(String title, String msg, CommandListener listener,
                            Command ok, Command cancel) {
        Form f = new Form(title);
        // The message also goes to the console as well as onto the form.
        System.out.println(msg);
        f.append(msg);
        // Either command may be null, so the form can have zero, one or two commands.
        if (ok != null) {
            f.addCommand(ok);

        }
        if (cancel != null) {
            f.addCommand(cancel);

        }
        f.setCommandListener(listener);
        display.setCurrent(f);
    }

    /**
     *  显示一个Alert；有returnTo时5秒后返回该画面，否则一直显示。
     */
    public void showAlert(String title, String msg, AlertType type,
                          Displayable returnTo) {
        Alert a = new Alert(title, msg, null, null);
        a.setType(type);
        try {
            if (returnTo != null) {
                // Timeout is in milliseconds: 5000 gives five seconds before the display moves to
                // returnTo.
                a.setTimeout(5000);
                display.setCurrent(a, returnTo);
            }
            else {
                a.setTimeout(Alert.FOREVER);
                display.setCurrent(a);
            }
        }
        catch (Exception e) {
            System.out.println("error in kqqmidlet-showAlert");
            System.out.println(e);
        }
    }

}
