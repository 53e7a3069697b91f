import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen: draws the logo centred, then hands the display to the main menu after a delay.
 */
public class LogoCanvas extends Canvas
{
  private Command exitCommand   = null;
  private Command startCommand  = null;    
  private Timer   timer         = null;
  private TimerTask task        = null;
  
  Image    logoImage  = null;      //logo image
  public LogoCanvas()
  {
      try
      {
    	  logoImage = Image.createImage("/logo.png");
      }
      catch(Exception e)
      {
    	 System.out.println("exception on creat logo image" + e.toString());  
      } 
  }
  protected void paint(Graphics g)
  {
	  g.drawImage(logoImage, this.getWidth()/2, this.getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
	  
	  // The menu switch is scheduled from the first paint, so the two-second wait counts from when
	  // the logo is first drawn, not from construction.
	  if(timer==null){
		  startTimer();
	  }
  }
  public void startTimer(){ 
	  timer = new Timer();
	  task = new TimerTask(){
	      public void run(){
	    	  // Runs on the Timer thread, not the UI thread.
	    	  BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.menu);
	      }
	    };
	  	//delay 2 sec to start
	    timer.schedule(task, 2000); 
	  } 
}
