/**
 * Holds every user-visible text as a public field that other classes read directly. The
 * constructor records a language from the microedition.locale system property and then fills the
 * fields through setStrings. setStrings assigns texts only for C_Lan_Chinese. Any other value
 * leaves the fields as they are, which is null if nothing filled them before.
 */
public class MulLan {
	/**
	 * Codes compared by setStrings and stored in language.
	 */
	public static final int C_Lan_Chinese	= 1;
	public static final int C_Lan_English	= 0;
	/**
	 * language detected from the device locale
	 */
	public int language;
	
    // String for menu items
    public String sMainMenu     = null;
    public String sNewGame      = null;
    public String sAgain		= null;
    public String sDeal         = null;
    public String sLogin        = null;
    public String sLoad         = null;
    public String sSave         = null;
    public String sHighScore    = null;
    public String sHelp         = null;
    public String sKeyHelp      = null;
    public String sExit         = null;
    public String sStart        = null;
    public String sContinue     = null;
    public String sMenu         = null;
    public String sStand        = null;
    public String sOK           = null;
    public String sBack         = null;
    public String sSetting      = null;
    public String sNone         = null;

    /**
     * Error and user-prompt texts.
     */
    public String sInternalError = null;
    public String sUserinfo   	= null;
    public String sUserName		= null;
    
    public String sSound        = null;
    public String sOn           = null;
    public String sOff          = null;
    
    /**
     * Labels for the player's money and current stake.
     */
    public String sMoney		= null;
    public String sBets			= null;
        
    /**
     * Round-result messages.
     */
    public String sWinMessage	= null;
    public String sLoseMessage	= null;
    public String sBlackJackMessage	= null;
    
    /**
     * One prompt split into three one-character pieces, each held in its own field.
     */
    public String sChipMessage1	= null;
    public String sChipMessage2	= null;
    public String sChipMessage3	= null;
    
    /**
     * Long help text, built in buf and copied here as one string.
     */
    public String sHelpContent	= null;
    
    /**
     * Collects the help paragraphs before they are turned into sHelpContent.
     */
    private StringBuffer buf	= new StringBuffer();
    
    /**
     * Texts for the exit confirmation and the generic success alert.
     */
    public String sConfirmExit   = null;
    public String sConfirmAlert  = null;
    
    public String sForbidSave	 = null;

    /**
     * Only the exact value "ZH" selects Chinese. A value such as "zh-CN", or a missing property
     * read as null, gives English, since equals on a literal returns false for null.
     */
    public MulLan(){
    	/**
    	 * get language
    	 */
    	if("ZH".equals(System.getProperty("microedition.locale")))
        {
           language = C_Lan_Chinese;
        }
        else
        {
           language = C_Lan_English;
        }
    	
    	// The Chinese strings are loaded whatever language was detected.
    	this.setStrings(C_Lan_Chinese);
    }
    
	/**
	 * The parameter shadows the language field, so calling this changes the texts but not the
	 * recorded language.
	 */
	public void setStrings(int language)
	{
		switch (language)
		{
			
			case C_Lan_Chinese:
				//menu
				{
				
				    this.sMainMenu    	= "菜单";
				    this.sNewGame     	= "新游戏";
				    this.sAgain			= "再来";
				    this.sDeal        	= "发牌";
				    this.sLogin       	= "进入";
				    this.sLoad        	= "载入";
				    this.sSave        	= "保存";
				    this.sHighScore   	= "排行榜";
				    this.sHelp        	= "帮助";
				    this.sKeyHelp     	= "按键信息";
				    this.sExit        	= "退出";
				    this.sStart       	= "开始";
				    this.sContinue    	= "继续";
				    this.sMenu        	= "菜单";
				    this.sStand       	= "听牌";
				    this.sOK          	= "确定";
				    this.sBack        	= "返回";
				    this.sSetting 		= "设定";
				    this.sNone        	= "空";
				    this.sInternalError	= "内部错误";
				    this.sSound 		= "声音";
				    this.sOn			= "开";
				    this.sOff			= "关";
				    this.sMoney			= "金钱";
				    this.sBets			= "赌注";
				    this.sUserinfo    	= "用户信息";
				    this.sUserName		= "请输入用户名：";
				    this.sWinMessage	= "你赢了！";
				    this.sLoseMessage	= "你输了！";
				    this.sBlackJackMessage	= "21点！";
				    this.sChipMessage1 	= "请";
				    this.sChipMessage2	= "下";
				    this.sChipMessage3	= "注";
				    // The four numbered paragraphs are appended with no separator between them, so
				    // they form one continuous string.
				    this.buf.append("1.操作：按\"再来\"是重新一局，按\"听牌\"是停止叫牌(也就是开牌)，按左键或4要牌，右键或6加倍，上键或2加赌注，下键或8减注。")
				    .append("2.出牌过程：庄家持牌总点数少于16，则必须要牌，直到超过16或是\"爆牌\"(超过21点)。玩家如果首两张牌为11点以下时(包括11点)必须增牌。")
				    .append("3.加倍(J21D)。玩家手中首次所发的2张牌，只要不超过11点，可依照自己意愿加倍最初所下的赌注。这时只能补一张牌。")
				    .append("4.规定所下赌注的范围是0～200。想要下比大于200的赌注只能通过double，当赌注大于200后可以手动减，但不能增。");
				    this.sHelpContent   = buf.toString();
				    
				    this.sConfirmExit  	= "确定要退出游戏吗？";
				    this.sConfirmAlert  = "操作成功";
				    this.sForbidSave	= "还没有开始游戏，不能存盘";
				}
				break;
										
			default:
				break;
		}
	}
}
