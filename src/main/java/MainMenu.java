/*
 * Builds the List-based menu screens and a Form shared by help and high scores, and reacts to
 * their commands. showMenu fills a List for a given menu id and records in aMenuIDs which menu id
 * each row stands for. commandAction passes OK and list selection to listAction, which looks up
 * the selected row's id there. That id then opens another screen through showMenu, switches to the
 * game canvas or asks to quit. Because listAction reads aMenuIDs by row, the table has to be
 * rewritten together with every list showMenu builds. Game state is read and replaced through
 * BlackJackMIDlet's static fields.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public class MainMenu implements CommandListener{
	
    /**
     * Menu ids. Each is both a showMenu argument and a value stored in aMenuIDs, so listAction's
     * switch can dispatch on it.
     */
    private final int C_Menu_Main      = 0;
    private final int C_Menu_Continue  = C_Menu_Main + 1;
    private final int C_Menu_New       = C_Menu_Main + 2;
    /**
     * -1 lies outside the range 1..8 that the main menu writes into aMenuIDs.
     */
    private final int C_Menu_Setting   = -1;    
    public final int C_Menu_Highscore = C_Menu_Main + 3;
    private final int C_Menu_Help      = C_Menu_Main + 4;
    private final int C_Menu_Exit      = C_Menu_Main + 5;
    private final int C_Menu_Sound     = C_Menu_Main + 6;
    private final int C_Menu_Sound_On  = C_Menu_Main + 7;
    private final int C_Menu_Sound_Off = C_Menu_Main + 8;
   
    
    /**
     * okCommand and yesToExitCommand carry the same label and type but are distinct objects.
     * commandAction tells them apart by identity, so one must not be reused in place of the other.
     */
    private Command		okCommand 			= null;
    /**
     * Used as Back on the help, high-score, setting and sound screens, and as the "no" answer of
     * the exit confirmation. Each of these leads to the main menu.
     */
    private Command		backCommand 		= null;
    private Command		yesToExitCommand 	= null;    


    private String[]     mainItem           	= null;
    private List        menuList           		= null;

    private Form                         form             = null;

    /**
     * Maps a List row index to a menu id. With a running game the main menu writes indices 0..7 as
     * ids 1..8. Without one it writes indices 0..6 as ids 2..8, so index 7 keeps whatever was
     * there before.
     */
    private int[]        aMenuIDs           = new int[8];
    
    public MainMenu()
    {

        //create command
    	okCommand        		= new Command(BlackJackMIDlet.sysString.sOK,  Command.SCREEN,  1);
    	backCommand      		= new Command(BlackJackMIDlet.sysString.sBack,  Command.BACK, 1);
    	yesToExitCommand      	= new Command(BlackJackMIDlet.sysString.sOK,  Command.SCREEN, 1);
    }
    
    
    public void commandAction(Command c, Displayable s)
    {
        // OK and the list's own SELECT_COMMAND both act on the highlighted row.
        if (c == this.okCommand)
        {
            listAction();
        }
        else if (c == this.backCommand)
        {
            showMenu(C_Menu_Main);
        }
        else if (c == this.yesToExitCommand)
    	{
    		BlackJackMIDlet.quitApp();
    	}
        else if(c == List.SELECT_COMMAND)
        {
        	listAction();
        }
        
    }
    /**
     * Dispatches on the menu id of the selected row rather than on the row index, so the same
     * handler serves every list built by showMenu.
     */
    private void listAction()
    {
        int cMenuId = this.aMenuIDs[this.menuList.getSelectedIndex()];
        

                switch(cMenuId)
                {
                    case C_Menu_Setting:
                        {
                            System.out.println("menu setting ");
                            showMenu(C_Menu_Setting);    
                        }
                        break;

                    case C_Menu_Main:
                        
                        System.out.println("menu main");
                        showMenu(C_Menu_Main);
                        break;

                    case C_Menu_Highscore:
                        System.out.println("C_Menu_Highscore");
                        showMenu(C_Menu_Highscore);
                        break;
                        
                    // Shows the existing game canvas unchanged.
                    case C_Menu_Continue:

                        System.out.println("menu continue");
                        BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.game);
                        break;

                    case C_Menu_New:
                        
                        // Discards the current game and starts a fresh GameCanvas. After this the
                        // main menu counts as having a game and offers Continue.
                        BlackJackMIDlet.game = null;
                        BlackJackMIDlet.game = new GameCanvas();
                        BlackJackMIDlet.display.setCurrent(BlackJackMIDlet.game);
                        break;

                    case C_Menu_Help://help display
                    	// The form is shared with the high-score screen. It is reused by retitling
                    	// it and deleting every item from the last index down, so earlier indices
                    	// stay valid while deleting. Its Back command and listener were attached
                    	// when it was first created.
                    	if(form!=null)
    					{
    						form.setTitle(BlackJackMIDlet.sysString.sHelp);
    						for(int i=form.size()-1;i>=0;i--)
    						{
    							form.delete(i);
    						}
    							
    						form.append(BlackJackMIDlet.sysString.sHelpContent);
    					}
                    	else{
                    		form = new Form(BlackJackMIDlet.sysString.sHelp);
        					form.append(BlackJackMIDlet.sysString.sHelpContent);
        					form.addCommand(backCommand);
        		            form.setCommandListener(this);
                    	}
                    	
    		            BlackJackMIDlet.display.setCurrent(form);
                        System.out.println("menu help");
                        break;

                    case C_Menu_Exit:
                        
                        System.out.println("menu exit");
                        // The confirmation reports back to this listener: yesToExitCommand quits
                        // and backCommand rebuilds the main menu.
                        BlackJackMIDlet.instance.showMessage(BlackJackMIDlet.sysString.sExit, 
                                      BlackJackMIDlet.sysString.sConfirmExit, this, 
                                      this.yesToExitCommand, this.backCommand);
                        break;
                        
                    // Only logs; no sound state is changed in this class.
                    case C_Menu_Sound:
                        
                        System.out.println("menu sound");
                        
                        break;                        

                    case C_Menu_Sound_On:
                        
                        System.out.println("menu soound on");
                        // Only raises a confirmation alert, passing the shared form. No sound
                        // setting is stored here, and the same happens for Off.
                        BlackJackMIDlet.instance.showAlert("",BlackJackMIDlet.sysString.sConfirmAlert,
                          AlertType.CONFIRMATION, this.form);
                        
                        break;

                    case C_Menu_Sound_Off:
                        
                        System.out.println("menu sound off");
                        BlackJackMIDlet.instance.showAlert("",BlackJackMIDlet.sysString.sConfirmAlert,
                          AlertType.CONFIRMATION, this.form);

                        break;

                    default:
                      break;
                }
    }
    public void show()
    {
        showMenu(C_Menu_Main);
    }

    /**
     * Rebuilds menuList for the given id and shows it with the first row selected. The high-score
     * page returns early with the form instead.
     */
    public void showMenu(int cMenuId)
    {
int MenuOffset = 0;
        switch (cMenuId)
        {
            case C_Menu_Setting:
                menuList = new List(BlackJackMIDlet.sysString.sSetting, List.IMPLICIT);
                menuList.append(BlackJackMIDlet.sysString.sSound,  null);
                menuList.addCommand(backCommand);
                menuList.setCommandListener(this);
                this.aMenuIDs[0] = C_Menu_Sound;
                break;

            case C_Menu_Main:
                // With a game present, row 0 is Continue, so rows map to ids from 1. Trace: rows
                // 0..4 become ids 1..5, which are Continue, New, Highscore, Help and Exit.
                if(BlackJackMIDlet.game!=null)
                {
                    String[] aMenutemp = {BlackJackMIDlet.sysString.sContinue, BlackJackMIDlet.sysString.sNewGame, BlackJackMIDlet.sysString.sHighScore, BlackJackMIDlet.sysString.sHelp, BlackJackMIDlet.sysString.sExit};
                    MenuOffset = 1;
                    mainItem = aMenutemp;
                                        
                	// ids run from the offset up to the last menu id
                	for (int i=0; MenuOffset + i <= C_Menu_Sound_Off; i++)
                    {
                        this.aMenuIDs[i] = MenuOffset + i;
                    }		                            	
                }
                else
                {
                	// Without a game the list starts at New Game, so an offset of 2 keeps the ids
                	// aligned. Row 0 becomes id 2 (New), and row 3 becomes id 5 (Exit).
                	String[] aMenutemp = {BlackJackMIDlet.sysString.sNewGame, BlackJackMIDlet.sysString.sHighScore, BlackJackMIDlet.sysString.sHelp, BlackJackMIDlet.sysString.sExit};
                    MenuOffset = 2;
                	mainItem = aMenutemp;
                                        
                	for (int i=0; MenuOffset + i <= C_Menu_Sound_Off; i++)
                    {
                        this.aMenuIDs[i] = MenuOffset + i;
                    }
                }
                menuList = new List(BlackJackMIDlet.sysString.sMainMenu, 
                                     List.IMPLICIT, mainItem, null);
                menuList.addCommand(okCommand);
                
                menuList.setCommandListener(this);
                break;

            case C_Menu_Highscore:
            {
            	System.out.println("show highscore");
            	// Clears the shared form for reuse; a new form gets Back and this listener once.
            	if(form!=null)
				{
					form.setTitle(BlackJackMIDlet.sysString.sHighScore);
					for(int i=form.size()-1;i>=0;i--)
					{
						form.delete(i);
					}
				}
            	else{
        			form = new Form(BlackJackMIDlet.sysString.sHighScore);
        			System.out.println(BlackJackMIDlet.user.listScore());
        			form.addCommand(backCommand);
		            form.setCommandListener(this);
		        	System.out.println("here?");
        		}
            	// Scores are re-read on every visit, so the page reflects the current list.
            	String[] list = BlackJackMIDlet.user.listScore();
            	for(int i=0;i<list.length;i++)
            	{
            		form.append(list[i]);
            	}
            	BlackJackMIDlet.display.setCurrent(form);
            	// Returns here because the common code below would show menuList instead of the
            	// form.
            	return;
            }
            case C_Menu_Sound:
                menuList = new List(BlackJackMIDlet.sysString.sSound, List.IMPLICIT);
                menuList.append(BlackJackMIDlet.sysString.sOn,  null);
                menuList.append(BlackJackMIDlet.sysString.sOff,  null);
                menuList.addCommand(okCommand);
                menuList.addCommand(backCommand);
                menuList.setCommandListener(this);
                // Two rows, On and Off, mapped to ids 7 and 8 for listAction.
                this.aMenuIDs[0] = C_Menu_Sound_On;
                this.aMenuIDs[1] = C_Menu_Sound_Off;
                break;


            default:
            	break;
        }
        // Runs for every id except high score. For an unmatched id the existing menuList is shown
        // again.
        menuList.setSelectedIndex(0, true);
        BlackJackMIDlet.display.setCurrent(menuList);
    }
}
